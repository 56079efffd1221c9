package app.di;

/**
 * Pairs the singleton component with the activity component it was built for.
 */
public final class FragmentComponentHolder {
    public final AppComponent singletonComponent;

    public final ActivityComponentImpl activityComponent;

    public FragmentComponentHolder(
            AppComponent singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent,
            ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }
}
