/*
 * Sits between Fragment and ScannedAudiosFragment so the subclass is injected during attach.
 * generatedComponent lazily builds one FragmentComponentManager, and on first attach its component
 * is cast to ScanInjectorR to inject the subclass. initContextWrapper wraps the host context once.
 * getContext and onGetLayoutInflater then hand out that wrapped context, so views and lookups go
 * through Hilt. Whichever onAttach overload runs first does the injection, and the shared injected
 * flag stops the other one.
 */
package app.deepscan.ui;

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

/** Hilt base class that injects {@link ScannedAudiosFragment} once it is attached. */
public abstract class HiltScannedAudiosFragment extends Fragment
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile, so the unlocked first read in generatedComponent() sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Used only on the slow path of generatedComponent.
   */
  public final Object componentLock = new Object();

  /**
   * Null until the first initContextWrapper call, and never reset afterwards.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Set before the inject call and never cleared, so a later re-attach injects nothing.
   */
  public boolean injected = false;

  /**
   * Filled from FragmentGetContextFix at the moment the wrapper is built, so it stays false until
   * then.
   */
  public boolean needsContextCheck;

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking means only one FragmentComponentManager is ever created, even if generatedComponent()
    // is called from several threads at once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /** Returns the wrapped context; null while detached unless {@code needsContextCheck} is set. */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !needsContextCheck) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's helper receives the fragment's default factory and returns the factory its view
    // models are built with.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Both onAttach overloads can run for one attach, so this flag keeps injection to a single
    // call.
    if (!injected) {
      injected = true;
      ((ScanInjectorR) generatedComponent()).injectScannedAudiosFragment((ScannedAudiosFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a context wrapper tied to this fragment instead of the bare host
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initContextWrapper, so the check compares against a wrapper made on an earlier
    // attach.
    ViewComponentManager.FragmentContextWrapper wrapper  = contextWrapper;
    // The wrapper and component stay bound to the first activity, so attaching to a different one
    // is rejected.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((ScanInjectorR) generatedComponent()).injectScannedAudiosFragment((ScannedAudiosFragment) this);
    }
  }
}
