/*
 * The builder is handed to the view model factory. The saved state handle and lifecycle it
 * receives are dropped, so each view model built through it sees only application-wide
 * dependencies.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Stores the singleton and retained components and builds the view model map from them.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final AppComponent singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelComponentBuilderImpl(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * The handle is discarded. Returning this keeps the chained builder calls working.
     */
    @Override
    public final ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    /**
     * The lifecycle is discarded as well, so view models cannot hook into it through this builder.
     */
    @Override
    public final ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    /**
     * Each build makes a new map component, which in turn creates new premium and subscription
     * providers.
     */
    @Override
    public final ViewModelFactoryMap build() {
        return new ViewModelFactoryMap(singletonComponent, activityRetainedComponent, singletonComponent.appModule);
    }
}
