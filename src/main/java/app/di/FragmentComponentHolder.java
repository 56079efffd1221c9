/*
 * Fragment component builder that carries the application and activity components to each
 * FragmentInjectorImpl it builds.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentComponentHolder implements FragmentComponentBuilder {
    public final AppComponent singletonComponent;

    public final ActivityComponentImpl activityComponent;

    public FragmentComponentHolder(
            AppComponent singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent,
            ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * The fragment is not stored, so every injector built here is the same whichever fragment
     * asked for it.
     */
    @Override
    public final FragmentComponentHolder fragment(Fragment fragment) {
        return this;
    }

    /**
     * Each call creates a new injector that shares the stored parent components.
     */
    @Override
    public final FragmentInjectorImpl build() {
        return new FragmentInjectorImpl(singletonComponent, activityComponent);
    }
}
