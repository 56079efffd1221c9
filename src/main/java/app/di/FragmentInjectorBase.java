/*
 * Abstract fragment component type that collects the per-fragment injector interfaces from the
 * feature packages, together with the fragment view model entry point. As a result, one class,
 * FragmentInjectorImpl, serves every fragment type. Adding a fragment type means adding its
 * interface here and the matching method in FragmentInjectorImpl, which must implement all of
 * them.
 */
package app.di;

import app.audio.AudioListFragmentInjector;
import app.backup.BackUpRestoreFragmentInjector;
import app.backup.DataLoadFragmentInjector;
import app.backup.HomeFragmentInjector;
import app.common.CommonFragmentInjector;
import app.datatransfer.send.ReceiveCallback;
import app.datatransfer.send.ResultCallback;
import app.datatransfer.send.TransferPageInjector;
import app.datatransfer.send.TransferStepInjector;
import app.deepscan.ui.ScanFragmentInjector;
import app.deepscan.ui.ScanInjectorA;
import app.deepscan.ui.ScanInjectorJ;
import app.deepscan.ui.ScanInjectorR;
import app.deepscan.ui.ScanInjectorW;
import app.photos.PhotosFragmentInjector;
import app.recovered.ApplicationsFragmentInjector;
import app.videolist.VideoListFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import contacts.ContactsFragmentInjector;
import files.ui.FilesFragmentInjector;

public abstract class FragmentInjectorBase implements
        ApplicationsFragmentInjector,
        AudioListFragmentInjector,
        ContactsFragmentInjector,
        FilesFragmentInjector,
        PhotosFragmentInjector,
        VideoListFragmentInjector,
        BackUpRestoreFragmentInjector,
        HomeFragmentInjector,
        DataLoadFragmentInjector,
        ReceiveCallback,
        TransferStepInjector,
        TransferPageInjector,
        ResultCallback,
        ScanInjectorR,
        ScanInjectorA,
        ScanInjectorJ,
        ScanInjectorW,
        ScanFragmentInjector,
        CommonFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, GeneratedComponent {
}
