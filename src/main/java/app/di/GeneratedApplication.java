package app.di;

import android.app.Application;

import com.velrania.video.recovery.recover.deleted.video.files.activities.App;

import components.ComponentSource;

public abstract class GeneratedApplication extends Application implements ComponentSource {
    public final dagger.hilt.android.internal.managers.d_2 componentManager;
    public boolean injected;

    public GeneratedApplication() {
        this.injected = false;
        this.componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e() {
        });
    }

    @Override
    public final Object component() {
        return componentManager.c();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run at most once, even if onCreate is called again.
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException if the component is not an AppInjector.
            AppInjector injector = (AppInjector) component();
            // Fails fast when this application is not the App subclass.
            App app = (App) this;
            injector.injectApp();
        }
        // Called after injection, so Application.onCreate runs with injection done.
        super.onCreate();
    }
}
