package app.di;

import components.ComponentMarker;
import retained.RetainedComponent;

/**
 * Combines the retained-scope interfaces in one base type for the retained component.
 */
public abstract class BaseViewModelComponent implements RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, ComponentMarker {
}
