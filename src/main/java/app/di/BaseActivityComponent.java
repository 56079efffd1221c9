package app.di;

import components.ComponentMarker;
import factories.FactoryEntryPoints;

/**
 * Combines the activity-level injection and factory entry interfaces in one base type.
 */
public abstract class BaseActivityComponent implements Releasable, ActivityInjector, FactoryEntryPoints.ActivityEntry, dagger.hilt.android.internal.managers.f_2.a_2, ComponentMarker {
}
