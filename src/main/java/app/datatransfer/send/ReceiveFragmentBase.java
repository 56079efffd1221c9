/*
 * Fragment base that hooks the data receive screen into Hilt. It supplies a Hilt context wrapper
 * in place of the host context, creates a FragmentComponentManager lazily under a lock, and on the
 * first attach injects the fragment through the component cast to ReceiveCallback. The layout
 * inflater and default ViewModel factory are routed through Hilt as well. Since this is cast to
 * DataReceiveFragment, that fragment is the only class that can extend this base without a
 * ClassCastException.
 */
package app.datatransfer.send;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;



public abstract class ReceiveFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapper over the host context, created at most once and handed out by getContext.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile with the lock below, so a manager built by one thread is seen whole by the others.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Holds the FragmentGetContextFix flag state read from the host context when the wrapper is
     * built.
     */
    public boolean injected;
    public final Object lock = new Object();
    /**
     * Guards injection so it happens once per instance, whichever onAttach overload runs first.
     */
    public boolean injectedFlag = false;

    public ReceiveFragmentBase() {
    }

    public ReceiveFragmentBase(int i) {
        super(i);
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null is returned only when the fragment is detached and the flag is false; with the flag
        // true the old wrapper stays available.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            ((ReceiveCallback) generatedComponent()).injectDataReceiveFragment((DataReceiveFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean z;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // If no wrapper exists yet the check passes; a wrapper tied to another activity makes
        // Preconditions throw IllegalStateException.
        if (viewComponentManager$FragmentContextWrapper != null && FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) != activity) {
            z = false;
        } else {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            ((ReceiveCallback) generatedComponent()).injectDataReceiveFragment((DataReceiveFragment) this);
        }
    }
}
