/*
 * Connects PhotosFragment to its Hilt fragment component. generatedComponent creates one
 * FragmentComponentManager on demand, and ensureContextWrapper wraps the host context once.
 * Whichever onAttach overload runs first injects the fragment through PhotosFragmentInjector.
 * getContext and onGetLayoutInflater hand out fragment-bound wrappers. contextWrapper,
 * contextChecked and injected are shared by these paths and are never reset here.
 */
package app.photos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

// Hilt base for PhotosFragment: wraps the context and injects the fragment once on attach.
public abstract class HiltPhotosFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Fixed by the first ensureContextWrapper call; onAttach(Activity) checks each later activity
     * against it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set when the wrapper is made, from the Hilt flag read on the host context; true lets
     * getContext return the wrapper after detach.
     */
    public boolean contextChecked;
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards only the creation of componentManager; the other fields are written without it.
     */
    public final Object componentManagerLock = new Object();
    /**
     * Never cleared here, so attaching the same instance again skips injection.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field plus the lock give exactly one manager, even
        // when called from several threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        // The wrapper is made once, from whatever host context exists at the first call.
        if (contextWrapper==null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while unattached and before contextChecked has been set true.
        if (super.getContext()==null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory takes the framework's default factory as its delegate, so Hilt ViewModels
        // and plain ones both resolve here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper, so the check sees a wrapper from an earlier attach,
        // not one made now.
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Passes when there is no wrapper yet or the wrapper's activity is the one now attaching.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // The flag goes up before inject, so neither onAttach overload injects twice. The
            // subclass must be PhotosFragment or the cast fails.
            injected = true;
            ((PhotosFragmentInjector) generatedComponent()).injectPhotosFragment((PhotosFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Built before generatedComponent is reached, so the wrapper exists when injection runs.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((PhotosFragmentInjector) generatedComponent()).injectPhotosFragment((PhotosFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // cloneInContext keeps this inflater's configuration but swaps its context for the
        // wrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone carries a new wrapper each time, bound to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
