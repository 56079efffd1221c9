/*
 * Base Application that owns the application component and injects the app once before normal
 * startup. ApplicationComponentManager creates the component on demand from a factory that
 * supplies the app, context and premium modules. onCreate guards injection with a flag.
 */
package app.di;

import android.app.Application;

import com.velrania.video.recovery.recover.deleted.video.files.activities.App;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import modules.AppModule;
import premium.PremiumModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Keeps the component factory and returns the component on request. Every provider in the app
     * reaches the context through the module built here.
     */
    public final ApplicationComponentManager componentManager;
    /**
     * Set on the first onCreate so injection runs only once.
     */
    public boolean injected;

    public GeneratedApplication() {
        this.injected = false;
        // The lambda captures this application, which becomes the context that every provider
        // later receives.
        this.componentManager = new ApplicationComponentManager(() ->
                new AppComponent(new AppModule(), new ApplicationContextModule(this), new PremiumModule()));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // The cast works because AppComponent implements AppInjector through
            // ServiceComponentBase.
            AppInjector injector = (AppInjector) generatedComponent();
            // Fails fast when this application is not the App subclass.
            App app = (App) this;
            injector.injectApp();
        }
        // Injection happens before the platform's onCreate runs.
        super.onCreate();
    }
}
