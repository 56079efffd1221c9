/*
 * Declares the single method a component implements to inject the host activity.
 */
package app.di;

/**
 * Injection entry point of the host activity.
 */
public interface ActivityInjector {
    void injectActivity();
}
