package app.di;

import components.ComponentMarker;
import fixes.ContextFixes;

/**
 * Combines the application-level injector and the flags entry in one base type.
 */
public abstract class ServiceComponentBase implements AppInjector, ContextFixes.FlagsEntry, dagger.hilt.android.internal.managers.c_2.a_2, ComponentMarker {
}
