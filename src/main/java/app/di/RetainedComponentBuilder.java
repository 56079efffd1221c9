/*
 * Hilt builder for the activity-retained component: it keeps the singleton AppComponent it is
 * given and passes that same instance to every ActivityRetainedComponentImpl it builds.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Builds the retained component on the singleton component it was made by.
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent singletonComponent;

    public RetainedComponentBuilder(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ActivityRetainedComponentImpl build() {
        return new ActivityRetainedComponentImpl(singletonComponent);
    }
}
