/*
 * Application-wide container that builds and caches the media repository, four view models and the
 * premium database. The constructor wires six DoubleCheck providers, each wrapping a
 * SwitchingProvider with a numeric id. A SwitchingProvider's get() dispatches on that id to build
 * one object. It pulls shared dependencies, such as the repository, back through the component's
 * own cached providers. Because DoubleCheck caches, each object is built at most once per
 * component, and all callers share it. The component also gives out retained component builders
 * bound to itself.
 */
package app.di;

import android.content.Context;

import app.repo.MediaRepository;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import kotlin.jvm.internal.Intrinsics;
import com.android.premium.database.PremiumDatabase;
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel;
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferViewModel;
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel;
import com.google.common.collect.ImmutableSet;
import database.DatabaseBase;
import modules.AppModule;
import modules.ModuleHelpers;
import premium.PremiumModule;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Singleton component. Each provider field is a DoubleCheck around a SwitchingProvider that
 * selects its object by id.
 */
public final class AppComponent extends ServiceComponentBase {

    /**
     * Each call returns a new builder tied to this component.
     */
    @Override
    public final RetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedComponentBuilder(selfRef);
    }

    /**
     * Empty body: no members are injected into the application from here.
     */
    @Override
    public final void injectApp() {
    }

    /**
     * An empty set, so no entries are reported for the FragmentGetContextFix flag.
     */
    @Override
    public final ImmutableSet getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    public Provider<BackupDataViewModel> backupDataViewModelProvider;
    public final AppModule appModule;

    public final ApplicationContextModule applicationContextModule;
    public final PremiumModule premiumModule;

    public Provider<DataViewModel> dataViewModelProvider;
    public Provider<DataTransferViewModel> dataTransferViewModelProvider;
    public Provider<ScanningViewModel> scanningViewModelProvider;
    public Provider<PremiumDatabase> databaseProvider;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * SwitchingProviders below receive it.
     */
    public final AppComponent selfRef = this;
    public Provider<MediaRepository> repositoryProvider;

    /**
     * Providers resolve lazily, so assignment order matters only if a get() ran before
     * construction finished. Ids: 0 backup view model, 1 repository, 2 data view model, 3 transfer
     * view model, 4 scanning view model, 5 premium database.
     */
    public AppComponent(AppModule appModule, ApplicationContextModule applicationContextModule, PremiumModule premiumModule) {
        this.appModule = appModule;
        this.applicationContextModule = applicationContextModule;
        this.premiumModule = premiumModule;
        this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 1));
        this.backupDataViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 0));
        this.dataViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 2));
        this.dataTransferViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 3));
        this.scanningViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 4));
        this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 5));
    }

    /**
     * One Provider class covers all six bindings. providerId selects what get() builds, and T is
     * cast unchecked to match the field the provider was stored in.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent singletonComponent;
        public final int providerId;

        public SwitchingProvider(
                AppComponent singletonComponent, int providerId
                ) {
            this.singletonComponent = singletonComponent;
            this.providerId = providerId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Runs only on the first get() of the wrapping DoubleCheck; later calls receive the
            // cached object.
            switch (providerId) {
                case 0: {
                    // BackupDataViewModel

                    AppModule appModule = singletonComponent.appModule;
                    // The context comes from the application context module. A null result is
                    // rejected with the message used for non-nullable provider methods.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                    if (context == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }

                    // Goes through the cached provider, so this view model shares the component's
                    // single MediaRepository.
                    MediaRepository repo = singletonComponent.repositoryProvider.get();
                    // getClass() works only as a null check: a null appModule throws
                    // NullPointerException here.
                    appModule.getClass();
                    // The Kotlin check throws if the repository is null, naming the parameter
                    // repositoryImpl.
                    Intrinsics.checkNotNullParameter(repo, "repositoryImpl");
                    return (T) new BackupDataViewModel(context, repo);

                }
                // The repository needs no dependencies. DoubleCheck makes this the only instance
                // the component hands out.
                case 1: {
                    // MediaRepository
                    return (T) new MediaRepository();

                }
                case 2: {
                    // DataViewModel

                    AppModule appModule = singletonComponent.appModule;
                    // Same repository instance as the backup view model, so both view models see
                    // the same repository.
                    MediaRepository repo = singletonComponent.repositoryProvider.get();
                    appModule.getClass();
                    Intrinsics.checkNotNullParameter(repo, "repositoryImpl");
                    return (T) new DataViewModel(repo);

                }
                // Built without dependencies. The module is touched only as a null check.
                case 3: {
                    // DataTransferViewModel

                    singletonComponent.appModule.getClass();
                    return (T) new DataTransferViewModel();

                }
                case 4: {
                    // ScanningViewModel

                    singletonComponent.appModule.getClass();
                    return (T) new ScanningViewModel();

                }
                case 5: {
                    // PremiumDatabase

                    PremiumModule premiumModule = singletonComponent.premiumModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                    if (context == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }

                    // Only a null check on the premium module before the builder is created.
                    premiumModule.getClass();
                    // Asks ModuleHelpers for a builder bound to the application context, the
                    // PremiumDatabase class and the name premium_db.
                    DatabaseBase.Builder roomBuilder = ModuleHelpers.databaseBuilder(context, PremiumDatabase.class, "premium_db");
                    // Both flags are set on the builder before build(), so they apply to the
                    // single database this component keeps.
                    roomBuilder.migrationRequired = false;
                    roomBuilder.destructiveDowngrade = (true);

                    return (T) roomBuilder.build();

                }
                default:
                    // Reached only for an id outside 0 to 5, which the constructor never passes.
                    throw new AssertionError(providerId);
            }
        }
    }
}
