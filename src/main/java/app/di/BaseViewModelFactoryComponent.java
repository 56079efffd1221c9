package app.di;

import components.ComponentMarker;
import factories.MapEntryPoints;

/**
 * Base type exposing the view model provider map entry.
 */
public abstract class BaseViewModelFactoryComponent implements MapEntryPoints.MapEntry, ComponentMarker {
}
