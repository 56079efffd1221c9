/*
 * Supplies the Hilt wiring beneath MainDataLoadFragment. It provides a lazily built component
 * manager, a context wrapper returned by getContext and used to clone the inflater, and Hilt's
 * view-model factory. Both onAttach overloads build the wrapper and inject through
 * DataLoadFragmentInjector. The injected flag limits injection to one run per instance, and the
 * Activity overload rejects a repeat attach to a different activity.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

// Hilt base for MainDataLoadFragment: wraps the context and injects the fragment once on attach.
public abstract class HiltDataLoadFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * This wrapper is what getContext returns, so DataLoadClickListener's cast to
     * FragmentContextWrapper relies on it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after the base context becomes null.
     */
    public boolean contextChecked;
    /**
     * Volatile with the lock below, so racing first calls to generatedComponent build only one
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting and never reset, so only the first attach injects.
     */
    public boolean injected = false;

    public HiltDataLoadFragment() {}

    public HiltDataLoadFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Builds the wrapper only once; onAttach calls it after the base context has been set.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, or after detach unless the flag is set.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the default factory to Hilt's fragment factory for this screen's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Fails with IllegalStateException if an existing wrapper belongs to a different activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // The flag is set first, then injection runs. The cast requires this instance to be a
            // MainDataLoadFragment.
            injected = true;
            ((DataLoadFragmentInjector) generatedComponent()).injectMainDataLoadFragment((MainDataLoadFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((DataLoadFragmentInjector) generatedComponent()).injectMainDataLoadFragment((MainDataLoadFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt wrapper, so views inflated here can reach the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
