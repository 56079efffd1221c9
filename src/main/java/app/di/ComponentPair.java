/*
 * Activity component builder that carries the application and retained components and turns them
 * into an ActivityComponentImpl.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ComponentPair implements ActivityComponentBuilder {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ComponentPair(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * The activity is not stored, because the built component depends only on the two stored
     * components.
     */
    @Override
    public final ComponentPair activity(Activity activity) {
        return this;
    }

    /**
     * Each call creates a new activity component from the same parents.
     */
    @Override
    public final ActivityComponentImpl build() {
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
