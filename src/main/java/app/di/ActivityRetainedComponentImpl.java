/*
 * Retained component between the application component and activity components. It gives
 * activities a builder carrying both components, plus one lifecycle object that lasts as long as
 * this component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Retained component whose lifecycle object comes from activityRetainedLifecycleProvider.
 */
public final class ActivityRetainedComponentImpl extends BaseViewModelComponent {
    /**
     * Self reference passed to each ComponentPair so built activity components point back at this
     * retained component.
     */
    public final ActivityRetainedComponentImpl selfRef;

    public final AppComponent singletonComponent;

    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponent singletonComponent) {
        this.selfRef = this;
        this.singletonComponent = singletonComponent;
        // Must run in the constructor, because getActivityRetainedLifecycle() dereferences
        // activityRetainedLifecycleProvider.
        initialize();
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // DoubleCheck keeps the first object, so repeated calls on one component return the same
        // RetainedLifecycleImpl.
        return activityRetainedLifecycleProvider.get();
    }

    @Override
    public final ComponentPair activityComponentBuilder() {
        // Each call returns a new ComponentPair. The activity later passed to it is ignored.
        return new ComponentPair(singletonComponent, selfRef);
    }

    private void initialize() {
        // Wrapping in DoubleCheck turns the per-call ObjectProvider into a lazily created single
        // instance.
        this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ObjectProvider<>());
    }

    /**
     * Raw provider with no caching of its own. The unchecked cast expects T to be
     * RetainedLifecycleImpl or a supertype of it.
     */
    public static final class ObjectProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // Each call builds a new RetainedLifecycleImpl.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
