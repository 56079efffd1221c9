package app.di;

import factories.SimpleScopeLifecycle;
import lifecycle.ScopeLifecycle;
import scope.ScopedProvider;

/**
 * Retained component whose lifecycle object comes from viewModelProvider.
 */
public final class ActivityRetainedComponentImpl extends BaseViewModelComponent {
    public final ActivityRetainedComponentImpl selfRef;

    public final AppComponent singletonComponent;

    public inject.Provider2<ScopeLifecycle> viewModelProvider;

    public ActivityRetainedComponentImpl(AppComponent singletonComponent) {
        this.selfRef = this;
        this.singletonComponent = singletonComponent;
        // Must run in the constructor, because a() dereferences viewModelProvider.
        initialize();
    }

    @Override
    public final ScopeLifecycle a() {
        return viewModelProvider.get();
    }

    @Override
    public final ComponentPair b() {
        return new ComponentPair(singletonComponent, selfRef);
    }

    private void initialize() {
        this.viewModelProvider = ScopedProvider.of(new ObjectProvider<>());
    }

    public static final class ObjectProvider<T> implements inject.Provider2<T> {
        @Override
        public final T get() {
            // Each call builds a new SimpleScopeLifecycle.
            return (T) new SimpleScopeLifecycle();
        }
    }
}
