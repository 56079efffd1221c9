package app.datatransfer.send;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import kotlinx.coroutines.Job;

import kotlin.Unit;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment;
import com.google.android.material.snackbar.Snackbar;

import databinding.SelectAllBinding;

import app.navigation.NavigationHelper;

import filetabs.AudioFilesFragment;
import filetabs.DocumentFilesFragment;
import filetabs.PhotoFilesFragment;
import filetabs.SelectionListener;
import filetabs.VideoFilesFragment;

import app.ui.PermissionUtils;

import app.wifi.ConnectToDeviceAction;
import app.wifi.NoOpFlagHandler;
import app.wifi.NoOpStopHandler;
import app.wifi.WifiDirectManager;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One listener class serves many buttons. The kind value decides how owner and payload are cast,
 * so a mismatched pair throws ClassCastException on click.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ButtonClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0: owner is the activity and payload is the receive fragment. Without
            // permissions the click only requests them, and nothing starts until the button is
            // pressed again.
            case 0:
                FragmentActivity activity = (FragmentActivity) this.owner;
                DataReceiveFragment dataReceiveFragment = (DataReceiveFragment) this.payload;
                if (PermissionUtils.INSTANCE.hasRequiredPermissions(activity)) {
                    // Preparation runs before receiving starts. When no service is bound, only the
                    // preparation happens.
                    dataReceiveFragment.showTransferringState();
                    DataTransferService dataTransferService = dataReceiveFragment.get_transferService();
                    if (dataTransferService != null) {
                        dataTransferService.startReceiving(NoOpFlagHandler.INSTANCE);
                        return;
                    }
                    return;
                }
                requestPermissions(activity);
                return;
            // Kind 1: the sender flag is set before navigating. Without permissions the click only
            // requests them.
            case 1:
                Context context = (Context) this.owner;
                DataSendFragment dataSendFragment = (DataSendFragment) this.payload;
                if (PermissionUtils.INSTANCE.hasRequiredPermissions(context)) {
                    dataSendFragment.getBackupDataViewModel().isSender = true;
                    NavigationHelper.navigate(NavHostFragment.findNavController(dataSendFragment), R.id.action_data_send_to_main_data_load_fragmrent);
                    return;
                }
                requestPermissions(context);
                return;
            // Kind 2: payload is the tapped peer. Discovery is stopped and any peer search task is
            // cancelled before connecting. Nothing happens when there is no manager.
            case 2:
                DataSendFragment dataSendFragment2 = (DataSendFragment) this.owner;
                WifiP2pDevice wifiP2pDevice = (WifiP2pDevice) this.payload;
                WifiDirectManager wifiDirectManager = dataSendFragment2.getBackupDataViewModel().getBackupTask();
                if (wifiDirectManager != null) {
                    wifiDirectManager.stopDiscovery(NoOpStopHandler.INSTANCE);
                    Job peerSearchJob = wifiDirectManager.getConnectJob();
                    if (peerSearchJob != null) {
                        peerSearchJob.cancel(null);
                    }
                    ConnectToDeviceAction connectHandler = new ConnectToDeviceAction(wifiP2pDevice, wifiDirectManager);
                    // The same handler object is passed as both callbacks: a group of this device
                    // is removed first, and the connect follows whether or not there was one.
                    wifiDirectManager.removeGroupThen(connectHandler, connectHandler);
                    return;
                }
                return;
            // Kinds 3 to 6 share one select-all pattern over the photo, video, audio and document
            // lists.
            case 3:
                PhotoFilesFragment photoFilesFragment = (PhotoFilesFragment) this.owner;
                SelectAllBinding binding = (SelectAllBinding) this.payload;
                // While selection is locked, the click's toggle is reverted instead of applied.
                if (!photoFilesFragment.getSharedViewModel().isSelectionLocked) {
                    if (binding.selectAllCheckBox.isChecked()) {
                        // Changes the map held by the LiveData in place, then sets it again so
                        // observers are notified. When the value is null, nothing is added and
                        // null is set back.
                        HashMap<String, File> selectedFiles = photoFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it = photoFilesFragment.getSharedViewModel().photoFiles.iterator();
                        while (it.hasNext()) {
                            File next = it.next();
                            if (selectedFiles != null) {
                                selectedFiles.put(next.getPath(), next);
                            }
                        }
                        photoFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles);
                        SelectionListener selectionListener = photoFilesFragment.selectionListener;
                        if (selectionListener != null) {
                            selectionListener.onAllSelected();
                            // This break leaves the switch. Without a listener, control reaches
                            // the same break further down.
                            break;
                        }
                    } else {
                        // Deselect removes only this tab's files by path, so entries added from
                        // other tabs stay selected.
                        HashMap<String, File> selectedFiles2 = photoFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it2 = photoFilesFragment.getSharedViewModel().photoFiles.iterator();
                        while (it2.hasNext()) {
                            File next2 = it2.next();
                            if (selectedFiles2 != null) {
                                selectedFiles2.remove(next2.getPath());
                            }
                        }
                        photoFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles2);
                        SelectionListener selectionListener2 = photoFilesFragment.selectionListener;
                        if (selectionListener2 != null) {
                            selectionListener2.onAllDeselected();
                            break;
                        }
                    }
                } else {
                    CompoundButton compoundButton = binding.selectAllCheckBox;
                    // Undoes the checkbox change the click already made.
                    compoundButton.setChecked(!compoundButton.isChecked());
                    break;
                }
                break;
            case 4:
                // Kind 4: the same select-all flow over the video list.
                VideoFilesFragment videoFilesFragment = (VideoFilesFragment) this.owner;
                SelectAllBinding binding2 = (SelectAllBinding) this.payload;
                if (!videoFilesFragment.getSharedViewModel().isSelectionLocked) {
                    if (binding2.selectAllCheckBox.isChecked()) {
                        HashMap<String, File> selectedFiles3 = videoFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it3 = videoFilesFragment.getSharedViewModel().videoFiles.iterator();
                        while (it3.hasNext()) {
                            File next3 = it3.next();
                            if (selectedFiles3 != null) {
                                selectedFiles3.put(next3.getPath(), next3);
                            }
                        }
                        videoFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles3);
                        SelectionListener selectionListener3 = videoFilesFragment.selectionListener;
                        if (selectionListener3 != null) {
                            selectionListener3.onAllSelected();
                            break;
                        }
                    } else {
                        HashMap<String, File> selectedFiles4 = videoFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it4 = videoFilesFragment.getSharedViewModel().videoFiles.iterator();
                        while (it4.hasNext()) {
                            File next4 = it4.next();
                            if (selectedFiles4 != null) {
                                selectedFiles4.remove(next4.getPath());
                            }
                        }
                        videoFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles4);
                        SelectionListener selectionListener4 = videoFilesFragment.selectionListener;
                        if (selectionListener4 != null) {
                            selectionListener4.onAllDeselected();
                            break;
                        }
                    }
                } else {
                    CompoundButton compoundButton2 = binding2.selectAllCheckBox;
                    compoundButton2.setChecked(!compoundButton2.isChecked());
                    break;
                }
                break;
            case 5:
                // Kind 5: the same select-all flow over the audio list.
                AudioFilesFragment audioFilesFragment = (AudioFilesFragment) this.owner;
                SelectAllBinding binding3 = (SelectAllBinding) this.payload;
                if (!audioFilesFragment.getSharedViewModel().isSelectionLocked) {
                    if (binding3.selectAllCheckBox.isChecked()) {
                        HashMap<String, File> selectedFiles5 = audioFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it5 = audioFilesFragment.getSharedViewModel().audioFiles.iterator();
                        while (it5.hasNext()) {
                            File next5 = it5.next();
                            if (selectedFiles5 != null) {
                                selectedFiles5.put(next5.getPath(), next5);
                            }
                        }
                        audioFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles5);
                        SelectionListener selectionListener5 = audioFilesFragment.selectionListener;
                        if (selectionListener5 != null) {
                            selectionListener5.onAllSelected();
                            break;
                        }
                    } else {
                        HashMap<String, File> selectedFiles6 = audioFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it6 = audioFilesFragment.getSharedViewModel().audioFiles.iterator();
                        while (it6.hasNext()) {
                            File next6 = it6.next();
                            if (selectedFiles6 != null) {
                                selectedFiles6.remove(next6.getPath());
                            }
                        }
                        audioFilesFragment.getSharedViewModel().selectedFiles.postValue(selectedFiles6);
                        audioFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles6);
                        SelectionListener selectionListener6 = audioFilesFragment.selectionListener;
                        if (selectionListener6 != null) {
                            selectionListener6.onAllDeselected();
                            break;
                        }
                    }
                } else {
                    CompoundButton compoundButton3 = binding3.selectAllCheckBox;
                    compoundButton3.setChecked(!compoundButton3.isChecked());
                    break;
                }
                break;
            case 6:
                // Kind 6: the same select-all flow over the document list.
                DocumentFilesFragment documentFilesFragment = (DocumentFilesFragment) this.owner;
                SelectAllBinding binding4 = (SelectAllBinding) this.payload;
                if (!documentFilesFragment.getSharedViewModel().isSelectionLocked) {
                    if (binding4.selectAllCheckBox.isChecked()) {
                        HashMap<String, File> selectedFiles7 = documentFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it7 = documentFilesFragment.getSharedViewModel().documentFiles.iterator();
                        while (it7.hasNext()) {
                            File next7 = it7.next();
                            if (selectedFiles7 != null) {
                                selectedFiles7.put(next7.getPath(), next7);
                            }
                        }
                        documentFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles7);
                        SelectionListener selectionListener7 = documentFilesFragment.selectionListener;
                        if (selectionListener7 != null) {
                            selectionListener7.onAllSelected();
                            break;
                        }
                    } else {
                        HashMap<String, File> selectedFiles8 = documentFilesFragment.getSharedViewModel().selectedFiles.getValue();
                        Iterator<File> it8 = documentFilesFragment.getSharedViewModel().documentFiles.iterator();
                        while (it8.hasNext()) {
                            File next8 = it8.next();
                            if (selectedFiles8 != null) {
                                selectedFiles8.remove(next8.getPath());
                            }
                        }
                        documentFilesFragment.getSharedViewModel().selectedFiles.setValue(selectedFiles8);
                        SelectionListener selectionListener8 = documentFilesFragment.selectionListener;
                        if (selectionListener8 != null) {
                            selectionListener8.onAllDeselected();
                            break;
                        }
                    }
                } else {
                    CompoundButton compoundButton4 = binding4.selectAllCheckBox;
                    compoundButton4.setChecked(!compoundButton4.isChecked());
                    break;
                }
                break;
            // Any other kind is a snackbar action: owner is the Snackbar and payload its click
            // listener, which runs before the snackbar is dismissed.
            default:
                ((View.OnClickListener) this.payload).onClick(view);
                ((Snackbar) this.owner).dismiss();
                break;
        }
    }

    // The permission dialog's "open settings" opens this app's settings page.
    private static void requestPermissions(Context context) {
        PermissionUtils.INSTANCE.showPermissionDialog(context, () -> {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)));
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }
}
