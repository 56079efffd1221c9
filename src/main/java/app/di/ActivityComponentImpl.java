/*
 * Activity-level component that gives out fragment builders and the view model factory. It keeps
 * references to the application and retained components and passes them down to each object it
 * creates. getHiltInternalFactoryFactory pairs a fixed set of view model class names with a
 * ViewModelComponentBuilderImpl. That builder's build() later yields the provider map keyed by the
 * same names.
 */
package app.di;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public final class ActivityComponentImpl extends BaseActivityComponent {

    public final AppComponent singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Points at this instance so fragmentComponentBuilder can pass it on as the parent activity
     * component.
     */
    public final ActivityComponentImpl selfRef;

    public ActivityComponentImpl(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.selfRef = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Empty body: this component opens nothing that has to be closed when the activity goes away.
     */
    @Override
    public final void release() {
    }

    /**
     * Empty body: no activity members are injected from here.
     */
    @Override
    public final void injectActivity() {
    }

    @Override
    public final FragmentComponentHolder fragmentComponentBuilder() {
        // Each call returns a new holder that shares the same three parent components.
        return new FragmentComponentHolder(singletonComponent, activityRetainedComponent, selfRef);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The same six class names as the keys of ViewModelFactoryMap.getHiltViewModelMap. A new
        // set and builder are made on every call.
        com.google.common.collect.ImmutableSet set = ImmutableSet.of(
                "com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel",
                "com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferViewModel",
                "com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel",
                "com.android.premium.viewmodels.PremiumViewModel",
                "com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel",
                "com.android.premium.viewmodels.SubscriptionViewModel");

        // The builder only keeps references. No view model is created until the factory asks it to
        // build the provider map.
        ViewModelComponentBuilderImpl impl = new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);

        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, impl);
    }
}
