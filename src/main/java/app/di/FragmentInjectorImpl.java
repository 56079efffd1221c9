/*
 * Fragment-level injector that fills each fragment's view model fields straight from the
 * application component's cached providers. Fragments of every kind therefore get the same shared
 * view model instances, not per-screen ones. A view model factory request is passed on to the
 * owning activity component, which builds the factory from the same class-name set. The injector
 * holds no state beyond its two parent components, and the fields it writes must be reachable from
 * this package.
 */
package app.di;

import app.audio.AudioListFragment;
import app.backup.MainBackupFragment;
import app.deepscan.ui.DocumentsScanFragment;
import app.deepscan.ui.ScannedAudiosFragment;
import app.deepscan.ui.ScannedImagesFragment;
import app.deepscan.ui.ScannedVideosFragment;
import app.photos.PhotosFragment;
import app.recovered.ApplicationsFragment;
import app.videolist.VideoListFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferLandingFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferResultFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment;
import contacts.ContactsFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import files.ui.FilesFragment;

public final class FragmentInjectorImpl extends FragmentInjectorBase {
    /**
     * Source of every view model provider used by the inject methods below.
     */
    public final AppComponent singletonComponent;
    /**
     * Used only to obtain the view model factory for fragments.
     */
    public final ActivityComponentImpl activityComponent;

    public FragmentInjectorImpl(
            AppComponent singletonComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * Empty body: this fragment type has no fields to fill here.
     */
    @Override
    public final void injectCommonFragment() {

    }

    /**
     * Fragments and their activity get the factory from the same place. The activity component
     * makes a new factory object on each call.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * get() returns the application-wide instance, so the contacts screen shares its backup and
     * data view models with every other screen injected here.
     */
    @Override
    public final void injectContactsFragment(ContactsFragment contactsFragment) {
        contactsFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
        contactsFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }

    /**
     * The result screen gets the transfer view model and the data view model. These are the same
     * instances the send and receive screens receive.
     */
    @Override
    public final void injectDataTransferResultFragment(DataTransferResultFragment dataTransferResultFragment) {
        dataTransferResultFragment.viewModel = singletonComponent.dataTransferViewModelProvider.get();
        dataTransferResultFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }

    /**
     * All the scan result fragments and the scanning fragment get one shared ScanningViewModel, so
     * state held in it is visible from each of them.
     */
    @Override
    public final void injectDocumentsScanFragment(DocumentsScanFragment documentsScanFragment) {
        documentsScanFragment.viewModel = singletonComponent.scanningViewModelProvider.get();
    }

    /**
     * Same pair of view models as the photos, audio, applications, files and contacts fragments.
     */
    @Override
    public final void injectVideoListFragment(VideoListFragment videoListFragment) {
        videoListFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
        videoListFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }

    /**
     * Only the backup view model is set; this screen gets no data view model.
     */
    @Override
    public final void injectDataTransferLandingFragment(DataTransferLandingFragment dataTransferLandingFragment) {
        dataTransferLandingFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
    }

    /**
     * The receive side gets the transfer view model it shares with the send and result screens.
     */
    @Override
    public final void injectDataReceiveFragment(DataReceiveFragment dataReceiveFragment) {
        dataReceiveFragment.viewModel = singletonComponent.dataTransferViewModelProvider.get();
    }

    /**
     * The field has a different name here, but it gets the same BackupDataViewModel instance as
     * the other screens.
     */
    @Override
    public final void injectMainBackUpAndRestoreFragment(MainBackUpAndRestoreFragment mainBackUpAndRestoreFragment) {
        mainBackUpAndRestoreFragment.backupViewModel = singletonComponent.backupDataViewModelProvider.get();
    }

    /**
     * Same scanning view model instance as the other scan fragments.
     */
    @Override
    public final void injectScannedImagesFragment(ScannedImagesFragment scannedImagesFragment) {
        scannedImagesFragment.viewModel = singletonComponent.scanningViewModelProvider.get();
    }

    /**
     * The first backup view model get() anywhere also builds the shared repository. Later calls
     * reuse both.
     */
    @Override
    public final void injectPhotosFragment(PhotosFragment photosFragment) {
        photosFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
        photosFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }

    /**
     * Same backup and data view model pair as the other list screens.
     */
    @Override
    public final void injectApplicationsFragment(ApplicationsFragment applicationsFragment) {
        applicationsFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
        applicationsFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }

    /**
     * The load screen pairs the backup and data view models, like the list fragments.
     */
    @Override
    public final void injectMainDataLoadFragment(MainDataLoadFragment mainDataLoadFragment) {
        mainDataLoadFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
        mainDataLoadFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }

    /**
     * Only the backup view model is injected for this fragment.
     */
    @Override
    public final void injectMainBackupFragment(MainBackupFragment mainBackupFragment) {
        mainBackupFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
    }

    /**
     * Same scanning view model as the images, videos and documents fragments.
     */
    @Override
    public final void injectScannedAudiosFragment(ScannedAudiosFragment scannedAudiosFragment) {
        scannedAudiosFragment.viewModel = singletonComponent.scanningViewModelProvider.get();
    }

    /**
     * Same backup and data view model pair as the other list screens.
     */
    @Override
    public final void injectAudioListFragment(AudioListFragment audioListFragment) {
        audioListFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
        audioListFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }

    /**
     * The scanning screen and the scanned result fragments share this ScanningViewModel.
     */
    @Override
    public final void injectScanningFragment(ScanningFragment scanningFragment) {
        scanningFragment.viewModel = singletonComponent.scanningViewModelProvider.get();
    }

    /**
     * Same scanning view model instance as the other scan fragments.
     */
    @Override
    public final void injectScannedVideosFragment(ScannedVideosFragment scannedVideosFragment) {
        scannedVideosFragment.viewModel = singletonComponent.scanningViewModelProvider.get();
    }

    /**
     * The two lookups are independent. On first use, the backup view model's get() also builds the
     * shared repository.
     */
    @Override
    public final void injectDataSendFragment(DataSendFragment dataSendFragment) {
        dataSendFragment.viewModel = singletonComponent.dataTransferViewModelProvider.get();
        dataSendFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
    }

    /**
     * Same pattern as the other list screens: backup plus data view model.
     */
    @Override
    public final void injectFilesFragment(FilesFragment filesFragment) {
        filesFragment.backupDataViewModel = singletonComponent.backupDataViewModelProvider.get();
        filesFragment.dataViewModel = singletonComponent.dataViewModelProvider.get();
    }
}
