/*
 * Handles clicks in the backup-and-restore screen's dialog. Each instance holds the screen and an
 * action code that is fixed when the listener is built. Depending on that code, onClick closes the
 * screen's current dialog if there is one, then leaves the screen by going back one step or by the
 * navigation action to home.
 */
package app.backup;

import android.app.Dialog;
import android.view.View;

import app.navigation.NavigationHelper;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BackUpRestoreDialogClickListener implements View.OnClickListener {
    // selects which of the actions below this listener performs
    public final int clickAction;
    /**
     * Screen whose dialog field is read when the click happens, not when the listener is built, so
     * the listener closes whatever dialog the screen holds at that moment.
     */
    public final MainBackUpAndRestoreFragment fragment;

    public BackUpRestoreDialogClickListener(MainBackUpAndRestoreFragment fragment, int clickAction) {
        this.clickAction = clickAction;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 dismisses the dialog, then calls NavHostFragment.findNavController(fragment).navigateUp(). 1 and 2 dismiss, then go home.
        // Any other value goes home without dismissing.
        switch (clickAction) {
            case 0:
                MainBackUpAndRestoreFragment fragment = this.fragment;
                int requestCode = MainBackUpAndRestoreFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog dialog = fragment.dialog;
                // Null check: when the screen has no dialog, only the navigation step runs.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // navigateUp pops one step off the back stack, while cases 1 and 2 follow a fixed
                // action to home.
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            case 1:
                MainBackUpAndRestoreFragment fragment1 = this.fragment;
                int requestCode1 = MainBackUpAndRestoreFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                Dialog dialog1 = fragment1.dialog;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                NavigationHelper.navigate(NavHostFragment.findNavController(fragment1), R.id.action_main_data_backup_restore_to_home);
                break;
            case 2:
                // Same steps as case 1, but without the null-parameter check.
                MainBackUpAndRestoreFragment fragment2 = this.fragment;
                Dialog dialog2 = fragment2.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                NavigationHelper.navigate(NavHostFragment.findNavController(fragment2), R.id.action_main_data_backup_restore_to_home);
                break;
            default:
                // Unlike cases 1 and 2, the screen's dialog is not touched here. For example, code
                // 5 goes home and any open dialog stays as it was.
                MainBackUpAndRestoreFragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                NavigationHelper.navigate(NavHostFragment.findNavController(fragment3), R.id.action_main_data_backup_restore_to_home);
                break;
        }
    }
}
