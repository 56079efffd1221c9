/*
 * Supplies the Hilt wiring beneath MainBackUpAndRestoreFragment. It provides a lazily built
 * FragmentComponentManager, a context wrapper that getContext returns and the layout inflater is
 * cloned with, and Hilt's view-model factory. Both onAttach overloads build the wrapper and then
 * inject through BackUpRestoreFragmentInjector. The injected flag makes injection run at most once
 * per instance. The Activity overload also checks that a repeat attach uses the same activity as
 * the existing wrapper.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

// Hilt base for MainBackUpAndRestoreFragment: wraps the context and injects the fragment once on attach.
public abstract class HiltBackUpAndRestoreFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created on first need and then kept, so later attaches reuse it instead of wrapping a new
     * context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set together with the wrapper. When true, getContext returns the wrapper even after the base
     * context is gone.
     */
    public boolean contextChecked;
    /**
     * Volatile together with the lock below: the null check runs again inside the lock, so racing
     * first calls build only one manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting and never cleared, so a second attach skips injection.
     */
    public boolean injected = false;

    public HiltBackUpAndRestoreFragment() {}

    public HiltBackUpAndRestoreFragment(int contentLayoutId) {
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
     * Called from onAttach after super.onAttach, when the base context is already set.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach when the flag is false, this returns null instead of the
        // wrapper.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the default factory into Hilt's fragment factory, which supplies this screen's
        // view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // A repeat attach to a different activity fails here with IllegalStateException before the
        // wrapper is reused.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // The flag is set first, then injection runs. The cast requires this instance to be a
            // MainBackUpAndRestoreFragment.
            injected = true;
            ((BackUpRestoreFragmentInjector) generatedComponent()).injectMainBackUpAndRestoreFragment((MainBackUpAndRestoreFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((BackUpRestoreFragmentInjector) generatedComponent()).injectMainBackUpAndRestoreFragment((MainBackUpAndRestoreFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt context wrapper, so views inflated by this fragment can
        // reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
