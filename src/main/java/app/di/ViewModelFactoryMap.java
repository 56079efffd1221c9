/*
 * View model component that maps six view model class names to providers. The keys match the name
 * set in ActivityComponentImpl.getHiltInternalFactoryFactory. Four entries reuse the application
 * component's cached providers, so those view models are shared. The premium and subscription
 * entries use PremiumViewModelProvider, which builds a new view model on every get(). Each of
 * these is built from a PremiumDataSource made from the application and the single cached
 * PremiumDatabase.
 */
package app.di;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import com.android.premium.database.PremiumDatabase;
import com.android.premium.viewmodels.PremiumViewModel;
import com.android.premium.viewmodels.SubscriptionViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import modules.AppModule;
import modules.ModuleHelpers;
import modules.PremiumDataSource;

public final class ViewModelFactoryMap extends BaseViewModelFactoryComponent {
    public final AppComponent singletonComponent;

    /**
     * Builds a PremiumViewModel. It is not cached, so each get() returns a new instance.
     */
    public PremiumViewModelProvider premiumProvider;
    /**
     * Taken from the application component. provideDatabaseHolder only null-checks it.
     */
    public final AppModule appModule;
    /**
     * Builds a SubscriptionViewModel; also uncached.
     */
    public PremiumViewModelProvider subscriptionProvider;

    public ViewModelFactoryMap(
            AppComponent singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent,
            AppModule appModule) {
        this.singletonComponent = singletonComponent;
        this.appModule = appModule;
        // Must run before getHiltViewModelMap. ImmutableMap rejects null values, so unset providers
        // would make build() throw.
        initialize();
    }

    /**
     * Ids 0 and 1 here are the only values PremiumViewModelProvider.get() handles.
     */
    private void initialize() {
        this.premiumProvider = new PremiumViewModelProvider<>(this, 0);
        this.subscriptionProvider = new PremiumViewModelProvider<>(this, 1);
    }

    @Override
    public final ImmutableMap getHiltViewModelMap() {
        // The expected size of 6 matches the entries. ImmutableMap's build() throws if a key is
        // repeated.
        return ImmutableMap.builderWithExpectedSize(6)
                .put(
                        "com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel",
                        singletonComponent.backupDataViewModelProvider)
                .put(
                        "com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferViewModel",
                        singletonComponent.dataTransferViewModelProvider)
                .put(
                        "com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel",
                        singletonComponent.dataViewModelProvider)
                .put("com.android.premium.viewmodels.PremiumViewModel", premiumProvider)
                .put(
                        "com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel",
                        singletonComponent.scanningViewModelProvider)
                .put("com.android.premium.viewmodels.SubscriptionViewModel",
                        subscriptionProvider)
                .build();
    }

    /**
     * Per-map provider that switches on providerId: 0 yields PremiumViewModel and 1 yields
     * SubscriptionViewModel. Unlike the application providers, it is not wrapped in DoubleCheck.
     */
    public static final class PremiumViewModelProvider<T> implements javax.inject.Provider<T> {
        public final ViewModelFactoryMap premiumComponent;

        public final int providerId;

        public PremiumViewModelProvider(ViewModelFactoryMap premiumComponent, int providerId) {
            this.premiumComponent = premiumComponent;
            this.providerId = providerId;
        }

        @Override
        public final T get() {
            switch (providerId) {
                case 0: {
                    // Each call makes a new PremiumDataSource, but the database inside it is the
                    // application's single instance.
                    return (T) new PremiumViewModel(provideDatabaseHolder(premiumComponent));
                }
                case 1: {
                    return (T) new SubscriptionViewModel(provideDatabaseHolder(premiumComponent));
                }
                default:
                    // Any id other than 0 or 1 fails here; initialize never passes one.
                    throw new AssertionError(providerId);
            }
        }
    }

    /**
     * Builds the data source each premium view model needs from the application object and the
     * shared database.
     */
    public static PremiumDataSource provideDatabaseHolder(ViewModelFactoryMap viewModelFactoryMap) {
        AppModule appModule = viewModelFactoryMap.appModule;
        // applicationOf turns the provided context into an Application. A null result throws
        // instead of being passed on.
        Application application = ModuleHelpers.applicationOf(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactoryMap.singletonComponent.applicationContextModule));
        if (application == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }

        // The first call anywhere builds the database; every later call reuses it.
        PremiumDatabase appDatabase = viewModelFactoryMap.singletonComponent.databaseProvider.get();
        appModule.getClass();
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return new PremiumDataSource(application, appDatabase);
    }
}
