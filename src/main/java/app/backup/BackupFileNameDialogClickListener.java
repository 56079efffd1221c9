/*
 * Runs when the user confirms the backup name dialog. It first checks that a file name was typed,
 * then that a target path was chosen, and shows a snackbar on the activity's drawer layout for the
 * first check that fails. When both are present, it closes the name dialog and builds a
 * non-cancellable progress dialog into the screen's dialog and progressBinding fields. It then
 * observes the backup view model's selected-file LiveData to update that dialog. Last, it starts
 * CreateBackupTask on the IO dispatcher with the selected files, the built name and the path. The
 * observer is attached before the task is launched.
 */
package app.backup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.UiUtils;

import ui.binding.DataZipDialogBinding;
import ui.binding.MainDrawerBinding;

import java.util.ArrayList;
import java.util.List;

public final class BackupFileNameDialogClickListener implements View.OnClickListener {
    /**
     * Screen that supplies pathView, the view models, the lifecycle scope and the drawer host.
     * onClick writes its dialog and progressBinding fields.
     */
    public final MainDataLoadFragment fragment;
    /**
     * Name field of the name dialog. It is read at click time, so edits made after the listener
     * was built still count.
     */
    public final EditText fileNameEditText;
    /**
     * Fixed when the listener is built, so repeated presses on the same dialog reuse one suffix.
     */
    public final long timestamp;
    /**
     * The name dialog. It is dismissed only when both checks pass, so a failed check leaves it
     * open for correction.
     */
    public final AlertDialog alertDialog;
    /**
     * Context used to build the progress dialog; the constructor accepts only a
     * FragmentContextWrapper.
     */
    public final Context context;
    /**
     * Copy of the data view model's items, taken by DataLoadClickListener when the name dialog
     * opened. It is handed unchanged to CreateBackupTask.
     */
    public final List selectedFiles;

    @Override
    public final void onClick(View view) {
        MainDataLoadFragment fragment = this.fragment;
        EditText fileNameEditText = this.fileNameEditText;
        long timestamp = this.timestamp;
        AlertDialog alertDialog = this.alertDialog;
        Context context = this.context;
        List list = this.selectedFiles;
        int defaultPosition = MainDataLoadFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(list, "$list");
        EditText editText = fragment.pathView;
        // The path is read once here and passed as it is to the task.
        String path = String.valueOf(editText != null ? editText.getText() : null);
        // The name is "$_DVR_", then the typed name, '_' and the timestamp.
        // For example, "trip" at 1700000000000 ends in "trip_1700000000000".
        String backupName = new StringBuilder("$_DVR_").append((Object) fileNameEditText.getText()).append('_').append(timestamp).toString();
        CharSequence text = fileNameEditText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "editText1.text");
        // Only a zero-length name is rejected; a name made only of spaces passes.
        boolean is_empty = text.length() == 0;
        // The snackbar needs the activity's drawer layout. If the activity, its binding or the
        // layout is missing, the click has no visible effect and the name dialog stays open.
        if (is_empty) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The cast requires the host activity to be a PermissionActivity; any other host
                // throws ClassCastException here.
                MainDrawerBinding binding = ((PermissionActivity) activity).mainDrawerBinding;
                if (binding != null) {
                    DrawerLayout layout = binding.navDrawer;
                    if (layout != null) {
                        String string = fragment.getString(R.string.enter_file_name);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.enter_file_name)");
                        UiUtils.INSTANCE.showSnackbar(layout, string);
                    }
                }
            }
        }else {
            EditText editText2 = fragment.pathView;
            CharSequence text2;
            // True only when pathView exists and holds zero characters. A null pathView or null
            // text counts as not empty and goes on to the backup branch.
            boolean is_empty2 = (editText2 == null || (text2 = editText2.getText()) == null || text2.length() != 0) ? false : true;
            if (is_empty2) {
                FragmentActivity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    MainDrawerBinding binding2 = ((PermissionActivity) activity2).mainDrawerBinding;
                    if (binding2 != null) {
                        DrawerLayout layout2 = binding2.navDrawer;
                        if (layout2 != null) {
                            String string2 = fragment.getString(R.string.please_select_path);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.please_select_path)");
                            UiUtils.INSTANCE.showSnackbar(layout2, string2);
                        }
                    }
                }
            }else {
                // The name dialog closes before the progress dialog is built, so the two are never
                // shown together.
                alertDialog.dismiss();
                // Replaces the screen's dialog reference. Any earlier dialog held there is not
                // dismissed by this line.
                fragment.dialog = new Dialog(context);
                fragment.progressBinding = DataZipDialogBinding.inflate(fragment.getLayoutInflater());
                Dialog dialog = fragment.dialog;
                if (dialog != null) {
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        // Full screen width, with the height fitted to the content.
                        window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                DataZipDialogBinding dialogBinding = fragment.progressBinding;
                if (dialogBinding != null) {
                    Dialog dialog2 = fragment.dialog;
                    if (dialog2 != null) {
                        dialog2.setContentView(dialogBinding.rootCard);
                    }
                    Dialog dialog3 = fragment.dialog;
                    if (dialog3 != null) {
                        Window window3 = dialog3.getWindow();
                        if (window3 != null) {
                            window3.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                    }
                    Dialog dialog4 = fragment.dialog;
                    if (dialog4 != null) {
                        // Not cancellable, so back presses and outside taps cannot close it; only
                        // the button listeners set below can.
                        dialog4.setCancelable(false);
                    }
                    Dialog dialog5 = fragment.dialog;
                    if (dialog5 != null) {
                        dialog5.show();
                    }
                }
                // The done button first gets action 2, which only dismisses. Inside the try below
                // it is replaced by action 4, which also only dismisses. So action 2 stays only if
                // the try fails before that point.
                DataZipDialogBinding doneButtonDialogBinding = fragment.progressBinding;
                if (doneButtonDialogBinding != null) {
                    View view2 = doneButtonDialogBinding.doneButton;
                    if (view2 != null) {
                        view2.setOnClickListener(new DataLoadClickListener(fragment, 2));
                    }
                }
                // The observer and cancel listener are set only while the screen still has an
                // activity. The backup task below is launched either way.
                FragmentActivity activity3 = fragment.getActivity();
                if (activity3 != null) {
                    try {
                        LiveData data = fragment.getBackupDataViewModel().getSelectedFile();
                        BackupProgressUpdater dataLoadStateObserver = new BackupProgressUpdater(fragment);
                        // The screen's view is the lifecycle owner, so this observer goes with
                        // the screen. An earlier backup's observer on this view is removed first,
                        // so one observer updates the dialog.
                        data.removeObservers(fragment.getViewLifecycleOwner());
                        data.observe(fragment.getViewLifecycleOwner(), new MainDataLoadFragment.ObserverFunctionWrapper(dataLoadStateObserver));
                        DataZipDialogBinding dataDoneButtonDialogBinding = fragment.progressBinding;
                        if (dataDoneButtonDialogBinding != null) {
                            View view3 = dataDoneButtonDialogBinding.cancelIcon;
                            if (view3 != null) {
                                // Action 3 dismisses the progress dialog and then goes back one
                                // screen.
                                view3.setOnClickListener(new DataLoadClickListener(fragment, 3));
                            }
                        }
                        DataZipDialogBinding btn = fragment.progressBinding;
                        if (btn != null) {
                            View view4 = btn.doneButton;
                            if (view4 != null) {
                                view4.setOnClickListener(new DataLoadClickListener(fragment, 4));
                                Unit unit3 = Unit.INSTANCE;
                            }
                        }
                    }catch (Exception e) {
                        // Any failure in the observer or listener setup is printed and swallowed,
                        // and the task launch below still runs.
                        e.printStackTrace();
                        Unit unit = Unit.INSTANCE;
                    }
                }

                // Launched in the screen's lifecycle scope, so the job is cancelled when that
                // lifecycle is destroyed. It runs on the IO dispatcher, off the main thread.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CreateBackupTask(list, fragment, backupName, path));
            }
        }
    }

    /**
     * Built by DataLoadClickListener when the name dialog opens, with the screen's context wrapper
     * and a copy of the selected items.
     */
    public BackupFileNameDialogClickListener(MainDataLoadFragment fragment, EditText fileNameEditText, long timestamp, AlertDialog alertDialog,
            ViewComponentManager.FragmentContextWrapper context, ArrayList selectedFiles) {
        this.fragment = fragment;
        this.fileNameEditText = fileNameEditText;
        this.timestamp = timestamp;
        this.alertDialog = alertDialog;
        this.context = context;
        this.selectedFiles = selectedFiles;
    }
}
