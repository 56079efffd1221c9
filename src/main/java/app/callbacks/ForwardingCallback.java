/*
 * Bundles many single-method callbacks in one class, each forwarding to the single captured
 * `target`, which it casts to the type that callback expects. The UI callbacks handle an all-files
 * permission result, turn content committed by the keyboard into a receive-content call, label the
 * data tabs and move a pager from menu items. The library callbacks hand `target` and their
 * argument to LibraryLambdas.call or to a store method. Where several callers share an interface
 * method (`execute`, `handle`, `then`), `kind` chooses the delegate, so a callback built with the
 * wrong kind and target pair fails on its cast.
 */
package app.callbacks;

import android.content.ClipData;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.ui.PermissionUtils;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.splash.PermissionsFragment;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;

import lambdas.LibraryLambdas;

import ui.binding.PagerNavBinding;
import ui.binding.PermissionsFragmentBinding;

/**
 * Shared implementation of several single-method callbacks. Each forwards to the captured
 * {@code target}; where one interface method serves several callers, {@code kind} picks the delegate.
 */
public final class ForwardingCallback implements InputConnectionCompat.OnCommitContentListener, TabLayoutMediator.TabConfigurationStrategy, NavigationBarView.OnItemSelectedListener, ActivityResultCallback, SynchronizationGuard.CriticalSection, AccessibilityViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler, Continuation, Transformer {
    /**
     * Read only by `execute` (4, 5, 6 or the default), `handle` (10 or the other) and `then` (12
     * or the other).
     */
    public final int kind;
    public final Object target;

    /**
     * @param target the captured object the chosen interface method forwards to
     * @param kind   discriminator selecting which delegate a shared interface method uses
     */
    public ForwardingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(@SuppressWarnings("hiding") Object obj) {
        PermissionsFragment permissionsFragment = (PermissionsFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(permissionsFragment, "this$0");
        String[] strArr = PermissionUtils.requiredPermissions;
        // The ActivityResult is ignored; the permission state is checked directly instead, since
        // returning from the settings screen says nothing about the grant.
        if (Environment.isExternalStorageManager()) {
            PermissionsFragmentBinding permissionsFragmentBinding = permissionsFragment.binding;
            // If the view binding has already been released, the result is dropped quietly instead
            // of throwing.
            if (permissionsFragmentBinding == null) {
                return;
            }
            View view = permissionsFragmentBinding.continueButton;
            if (view == null) {
                return;
            }
            // Clicks the continue button in code, so the normal continue handler runs once access
            // has been granted.
            view.performClick();
        }
    }

    @Override
    public final boolean onCommitContent(@SuppressWarnings("hiding") InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // On API 25 and up, with the read-grant flag set, the URI permission must be requested
        // before the content is read; if the request fails, the content is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (i & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoCompat.unwrap();
            // Copies the bundle rather than changing the caller's, and then attaches the platform
            // InputContentInfo under the androidx extra key.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(
            inputContentInfoCompat.getDescription(),
            new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentInfoCompat.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part of the content it did not consume, so null means
        // the view took all of it and the commit is reported as handled.
        return ViewCompat.performReceiveContent((View) this.target, builder.build()) == null;
    }

    @Override
    public final void onConfigureTab(@SuppressWarnings("hiding") TabLayout.Tab tab, int i) {
        MainDataLoadFragment mainDataLoadFragment = (MainDataLoadFragment) this.target;
        Intrinsics.checkNotNullParameter(mainDataLoadFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Six tabs map to images, videos, audio, files, contacts and applications in that order;
        // any other position is labelled images.
        switch (i) {
            case 0:
                tab.setText(mainDataLoadFragment.getString(R.string.images));
                break;
            case 1:
                tab.setText(mainDataLoadFragment.getString(R.string.videos));
                break;
            case 2:
                tab.setText(mainDataLoadFragment.getString(R.string.audio));
                break;
            case 3:
                tab.setText(mainDataLoadFragment.getString(R.string.files));
                break;
            case 4:
                tab.setText(mainDataLoadFragment.getString(R.string.contacts));
                break;
            case 5:
                tab.setText(mainDataLoadFragment.getString(R.string.applications));
                break;
            default:
                tab.setText(mainDataLoadFragment.getString(R.string.images));
                break;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        final PagerNavBinding pagerNavBinding = (PagerNavBinding) this.target;
        Intrinsics.checkNotNullParameter(pagerNavBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Menu items map to pager pages out of menu order, with deep scan on 0, backup on 1 and
        // transfer on 2, and each page change scrolls smoothly.
        switch (menuItem.getItemId()) {
            case R.id.nav_data_backup:
                pagerNavBinding.pager.setCurrentItem(1, true);
                return true;
            case R.id.nav_data_transfer:
                pagerNavBinding.pager.setCurrentItem(2, true);
                return true;
            case R.id.nav_deep_scan:
                pagerNavBinding.pager.setCurrentItem(0, true);
                return true;
            default:
                // Unknown items return false, so the bar keeps its previous selection.
                return false;
        }
    }

    @Override
    @SuppressWarnings("hiding")
    public final Object apply(Object obj) {
        // Acts as a transport Transformer that encodes each SessionEvent through the captured
        // EventGDTLogger.
        return LibraryLambdas.call(EventGDTLogger.class, "encode", (EventGDTLogger) this.target, (SessionEvent) obj);
    }

    @Override
    @SuppressWarnings("hiding")
    public final Object execute() {
        // Kinds 4 and 5 call the stores directly, loading client metrics or cleaning up events,
        // and 6 calls into Uploader. Every other kind goes to WorkInitializer, so an unrecognised
        // kind silently takes that path.
        return switch (this.kind) {
            case 4 -> ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 5 -> ((EventStore) this.target).cleanUp();
            case 6 -> LibraryLambdas.call(Uploader.class, "lambda$logAndUpdateState$6", (Uploader) this.target);
            default -> LibraryLambdas.call(WorkInitializer.class, "lambda$ensureContextsScheduled$0", (WorkInitializer) this.target);
        };
    }

    @Override
    public final void handle(Provider provider) {
        // Kind 10 hands the provider to the native-component proxy; every other kind goes to the
        // remote-config proxy, with a null first argument and the captured listener.
        if (this.kind != 10) {
            LibraryLambdas.call(RemoteConfigDeferredProxy.class, "lambda$setupListener$0", null, (CrashlyticsRemoteConfigListener) this.target, provider);
            return;
        }

        LibraryLambdas.call(CrashlyticsNativeComponentDeferredProxy.class, "lambda$new$0", (CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public final boolean perform(@SuppressWarnings("hiding") View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The forwarded result is unboxed to the boolean that tells accessibility whether the
        // command was performed.
        return (Boolean) LibraryLambdas.call(BottomSheetDragHandleView.class, "lambda$onBottomSheetStateChanged$0", (BottomSheetDragHandleView) this.target, view, arguments);
    }

    /** {@code MaskableFrameLayout} dispatchDraw lambda bridge for {@code CanvasOperation#run(Canvas)}. */
    @Override
    public final void run(@SuppressWarnings("hiding") Canvas canvas) {
        LibraryLambdas.call(MaskableFrameLayout.class, "lambda$dispatchDraw$1", (MaskableFrameLayout) this.target, canvas);
    }

    @Override
    public final Object then(@SuppressWarnings("hiding") Task task) {
        // Kind 12 passes the finished task to the session reporting coordinator; every other kind
        // passes it along with the captured CountDownLatch to the Utils call.
        return this.kind != 12
            ? LibraryLambdas.call(Utils.class, "lambda$awaitEvenIfOnMainThread$0", null, (CountDownLatch) this.target, task)
            : LibraryLambdas.call(SessionReportingCoordinator.class, "onReportSendComplete", (SessionReportingCoordinator) this.target, task);
    }
}
