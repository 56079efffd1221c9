/*
 * Its one method takes no argument, unlike the other fragment injectors.
 */
package app.common;

/**
 * Fragment component entry point that has nothing to inject.
 */
public interface CommonFragmentInjector {
    void injectCommonFragment();
}
