/*
 * Declares the single method a component implements to inject the application object.
 */
package app.di;

/**
 * Injection entry point of the application.
 */
public interface AppInjector {
    void injectApp();
}
