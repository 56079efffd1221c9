package app.di;

import builders.ComponentBuilder;

/**
 * Only stores the singleton and retained components.
 */
public final class ViewModelComponentBuilderImpl implements ComponentBuilder {
    public final AppComponent singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelComponentBuilderImpl(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
