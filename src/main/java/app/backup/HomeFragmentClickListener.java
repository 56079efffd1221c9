/*
 * Handles the two entry buttons of the backup home screen. Code 0 hides the content frame's root
 * layout taken from the activity's drawer binding, logs a data_backup event with button_pressed
 * set to backup, and opens the data-load screen. Any other code logs the same event with recover
 * and opens the backup-and-restore screen. Both paths do nothing when the screen has no activity.
 */
package app.backup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.navigation.NavigationHelper;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.ContentFrameBinding;
import ui.binding.MainDrawerBinding;

public final class HomeFragmentClickListener implements View.OnClickListener {
    // 0 opens backup, any other value opens restore
    public final int clickAction;
    /**
     * Screen whose activity, context and nav controller are looked up at click time.
     */
    public final MainBackupFragment homeFragment;

    public HomeFragmentClickListener(MainBackupFragment homeFragment, int clickAction) {
        this.clickAction = clickAction;
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {
            case 0:
                MainBackupFragment homeFragment = this.homeFragment;
                int defaultCode = MainBackupFragment.defaultCode;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                FragmentActivity activity = homeFragment.getActivity();
                if (activity != null) {
                    // The cast requires a PermissionActivity host. If the binding, frame or layout
                    // is null, the hide step is skipped, but logging and navigation still run.
                    MainDrawerBinding binding = ((PermissionActivity) activity).mainDrawerBinding;
                    if (binding != null) {
                        ContentFrameBinding contentFrameBinding = binding.contentBinding;
                        if (contentFrameBinding != null) {
                            View view1 = contentFrameBinding.rootLayout;
                            if (view1!=null) {
                                // Only the backup path hides the shared content frame before
                                // leaving.
                                view1.setVisibility(View.GONE);
                            }
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("button_pressed", "backup");

                    Context context = homeFragment.getContext();
                    if (context != null) {
                        // The event is skipped when there is no context, and navigation below
                        // still happens.
                        app.analytics.AnalyticsKt.logEvent(context, "data_backup", bundle);
                    }
                    NavigationHelper.navigate(NavHostFragment.findNavController(homeFragment), R.id.action_homeFragment_to_mainDataLoadFragment);
                }
                break;
            default:
                MainBackupFragment homeFragment2 = this.homeFragment;
                int defaultCode2 = MainBackupFragment.defaultCode;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                // The activity is only checked here, not used, so a screen without an activity
                // ignores the click.
                if (homeFragment2.getActivity() != null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("button_pressed", "recover");

                    Context context = homeFragment2.getContext();
                    if (context != null) {
                        app.analytics.AnalyticsKt.logEvent(context, "data_backup", bundle);
                    }
                    NavigationHelper.navigate(NavHostFragment.findNavController(homeFragment2), R.id.action_homeFragment_to_mainDataBackUpAndRestoreFragment);
                }
                break;
        }
    }
}
