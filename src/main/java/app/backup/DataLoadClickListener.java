/*
 * Dispatches clicks on the data-load screen and its dialogs by a numeric action code. The main
 * path, code 0, takes a snapshot of the data view model's items. In send mode it stores them in
 * PeerCounter.groupMembers, sets the backup view model's flags and goes back. Otherwise it logs an
 * analytics event and opens a dialog asking for a backup name and folder, whose Go button is wired
 * to BackupFileNameDialogClickListener. Other codes open the system folder picker, dismiss the
 * screen's current dialog, go back or go home. The screen's dialog and pathView fields are shared
 * with BackupFileNameDialogClickListener, which reads and replaces them.
 */
package app.backup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import app.navigation.NavigationHelper;

import app.wifi.PeerCounter;

import app.ui.UiUtils;

import app.common.ClickActionListener;

import ui.binding.MainDrawerBinding;

import java.util.ArrayList;

public final class DataLoadClickListener implements View.OnClickListener {
    // selects which of the actions below this listener performs
    public final int clickAction;
    /**
     * Screen whose fields are read at click time; code 0 also writes its pathView.
     */
    public final MainDataLoadFragment dataLoadFragment;

    public DataLoadClickListener(MainDataLoadFragment dataLoadFragment, int clickAction) {
        this.clickAction = clickAction;
        this.dataLoadFragment = dataLoadFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 confirms the selection, 1 opens the folder picker, 2, 4, 5 and 7 dismiss the dialog, 3
        // dismisses and calls NavHostFragment.findNavController(...).navigateUp(), 6 and others go home.
        switch (clickAction) {
            case 0:
                MainDataLoadFragment fragment = this.dataLoadFragment;
                int defaultPosition = MainDataLoadFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // isSendMode chooses between handing the files to PeerCounter and starting the
                // backup naming flow.
                if (fragment.isSendMode) {
                    // Copying into a new ArrayList fixes the selection at click time, so later
                    // changes to the view model do not alter the list passed on.
                    ArrayList selectedList = new ArrayList(fragment.getDataViewModel().getItems());
                    // An empty selection only shows a snackbar, and the screen stays open.
                    if (!selectedList.isEmpty()) {
                        fragment.getBackupDataViewModel().isSender = false;
                        fragment.getBackupDataViewModel().isRunning = true;

                        PeerCounter peerCounter = PeerCounter.INSTANCE;
                        ArrayList data = selectedList;
                        peerCounter.getClass();
                        // Stored in a static field, so the list stays reachable after this screen
                        // is popped.
                        PeerCounter.groupMembers = data;

                        NavHostFragment.findNavController(fragment).navigateUp();
                    }else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            MainDrawerBinding binding = ((PermissionActivity) activity).mainDrawerBinding;
                            if (binding != null) {
                                DrawerLayout layout = binding.navDrawer;
                                if (layout != null) {
                                    String string = fragment.getString(R.string.please_select_files_to_send);
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_select_files_to_send)");
                                    UiUtils.INSTANCE.showSnackbar(layout, string);
                                }
                            }
                        }
                    }
                }else {
                    ArrayList backupList = new ArrayList(fragment.getDataViewModel().getItems());
                    if (!backupList.isEmpty()) {
                        Bundle bundle = new Bundle();
                        // Records that the backup action was pressed, under the data_backup event.
                        // The event is skipped when the screen has no context.
                        bundle.putString("button_pressed", "backup_execute");
                        Context context = fragment.getContext();
                        if (context != null) {
                            app.analytics.AnalyticsKt.logEvent(context, "data_backup", bundle);
                        }
                        Context context2 = fragment.getContext();
                        if (context2 != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                            LayoutInflater layoutInflater = fragment.getLayoutInflater();
                            Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
                            // With a null parent, the layout's root width and height attributes
                            // are not applied, and the dialog sets the size.
                            View dialogView = layoutInflater.inflate(R.layout.file_path_and_name_selection,  null);
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();
                            Intrinsics.checkNotNullExpressionValue(alertDialog, "builder.create()");
                            Window window = alertDialog.getWindow();
                            if (window != null) {
                                // Transparent, so only the inflated layout's own background shows.
                                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            EditText editText = dialogView.findViewById(R.id.etFileName);
                            // Kept on the screen because BackupFileNameDialogClickListener reads
                            // the chosen path from this field.
                            fragment.pathView = dialogView.findViewById(R.id.etFilePath);
                            Button button = dialogView.findViewById(R.id.btnGo);
                            Button button2 = dialogView.findViewById(R.id.btnCancelBackup);
                            ImageView imageView = dialogView.findViewById(R.id.clearEditText);
                            EditText editText2 = fragment.pathView;
                            if (editText2 != null) {
                                // Tapping the path field runs code 1, which opens the system
                                // folder picker.
                                editText2.setOnClickListener(new DataLoadClickListener(fragment, 1));
                            }
                            // Taken once when the dialog opens, so every Go press on this dialog
                            // builds its name with the same value.
                            long currentTimeMillis = System.currentTimeMillis();
                            // The cast holds when getContext returns a Hilt
                            // FragmentContextWrapper, as HiltDataLoadFragment.getContext does.
                            button.setOnClickListener(new BackupFileNameDialogClickListener(fragment, editText, currentTimeMillis, alertDialog, (ViewComponentManager.FragmentContextWrapper) context2, backupList));
                            imageView.setOnClickListener(new ClickActionListener(editText, 6));
                            button2.setOnClickListener(new ClickActionListener(alertDialog, 7));
                            alertDialog.show();
                        }
                    }else {
                        FragmentActivity activity2 = fragment.getActivity();
                        if (activity2 != null) {
                            MainDrawerBinding binding2 = ((PermissionActivity) activity2).mainDrawerBinding;
                            if (binding2 != null) {
                                DrawerLayout layout = binding2.navDrawer;
                                if (layout != null) {
                                    String string = fragment.getString(R.string.please_select_files_to_create_backup);
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.pleas\u2026t_files_to_create_backup)");
                                    UiUtils.INSTANCE.showSnackbar(layout, string);
                                }
                            }
                        }
                    }
                }
            break;
            case 1:
                Fragment fragment1 = this.dataLoadFragment;
                int defaultPosition1 = MainDataLoadFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                // Opens the system document-tree picker. The chosen folder comes back through
                // onActivityResult with request code 123.
                fragment1.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 123);
            break;
            case 2:
                MainDataLoadFragment fragment2 = this.dataLoadFragment;
                int defaultPosition2 = MainDataLoadFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Reads the screen's current dialog, which after BackupFileNameDialogClickListener
                // has run is the progress dialog.
                Dialog dialog = fragment2.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            break;
            case 3:
                MainDataLoadFragment fragment3 = this.dataLoadFragment;
                int defaultPosition3 = MainDataLoadFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Dialog dialog2 = fragment3.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // The dialog is closed before navigateUp pops the screen.
                NavHostFragment.findNavController(fragment3).navigateUp();
            break;
            case 4:
                MainDataLoadFragment fragment4 = this.dataLoadFragment;
                int defaultPosition4 = MainDataLoadFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Dialog dialog3 = fragment4.dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
            break;
            case 5:
                // Same result as codes 2 and 4, but without the null-parameter check.
                Dialog dialog4 = this.dataLoadFragment.dialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
            break;
            case 6:
                // Code 6 and the default case follow the same action to home.
                NavigationHelper.navigate(NavHostFragment.findNavController(this.dataLoadFragment), R.id.action_main_data_load_to_home);
            break;
            case 7:
                Dialog dialog5 = this.dataLoadFragment.dialog;
                if (dialog5 != null) {
                    dialog5.dismiss();
                }
            break;
            default:
                NavigationHelper.navigate(NavHostFragment.findNavController(this.dataLoadFragment), R.id.action_main_data_load_to_home);
            break;
        }
    }
}
