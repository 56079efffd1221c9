/*
 * One click listener class serves several screens: the int kind chosen at construction picks a
 * branch in onClick, and owner and payload are cast to whatever types that branch expects, so a
 * mismatched pairing fails with ClassCastException on the first click. Kinds 0 and 1 start the
 * receive or send flow only when the required permissions are held, and otherwise show a
 * permission dialog that can open this app's system settings page. Kind 2 stops Wi-Fi Direct
 * discovery, cancels a pending connect job and connects to the chosen peer. Kinds 3 to 6 keep the
 * select-all checkbox of four scanned-file lists in step with the view model's selected-file map
 * and the list adapter, and any other kind runs a snackbar action and then dismisses the snackbar.
 */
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

import ui.binding.ScannedMediaBinding;

import app.navigation.NavigationHelper;

import app.deepscan.ui.DocumentsScanFragment;
import app.deepscan.ui.MediaListAdapter;
import app.deepscan.ui.ScannedAudiosFragment;
import app.deepscan.ui.ScannedImagesFragment;
import app.deepscan.ui.ScannedVideosFragment;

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

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click; values 0 to 6 have their own branches and every other
     * value takes the snackbar path.
     */
    public final int kind;
    /**
     * First object for the branch, whose runtime type depends on kind: a FragmentActivity for 0, a
     * Context for 1, the send fragment for 2, a scanned-list fragment for 3 to 6, a Snackbar
     * otherwise.
     */
    public final Object owner;
    /**
     * Second object for the branch: the fragment to update for 0 and 1, the peer device for 2, the
     * screen binding holding the select-all checkbox for 3 to 6, or the wrapped click listener
     * otherwise.
     */
    public final Object payload;

    /**
     * Nothing is checked here; kind, owner and payload must already match, because onClick casts
     * them without testing.
     */
    public ButtonClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentActivity activity = (FragmentActivity) this.owner;
                DataReceiveFragment dataReceiveFragment = (DataReceiveFragment) this.payload;
                // Permissions are checked again on each click; when any are missing this branch
                // shows the dialog and starts nothing.
                if (PermissionUtils.INSTANCE.hasRequiredPermissions(activity)) {
                    // The transferring state is shown before the service call and stays shown even
                    // when the fragment has no service yet, in which case no receiving is started.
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
            case 1:
                Context context = (Context) this.owner;
                DataSendFragment dataSendFragment = (DataSendFragment) this.payload;
                if (PermissionUtils.INSTANCE.hasRequiredPermissions(context)) {
                    // The flag is written to the view model before navigating, so it is already
                    // set when the destination screen starts.
                    dataSendFragment.getBackupDataViewModel().isSender = true;
                    NavigationHelper.navigate(NavHostFragment.findNavController(dataSendFragment), R.id.action_data_send_to_main_data_load_fragmrent);
                    return;
                }
                requestPermissions(context);
                return;
            case 2:
                DataSendFragment dataSendFragment2 = (DataSendFragment) this.owner;
                WifiP2pDevice wifiP2pDevice = (WifiP2pDevice) this.payload;
                // When the view model holds no Wi-Fi Direct manager the click does nothing at all.
                WifiDirectManager wifiDirectManager = dataSendFragment2.getBackupDataViewModel().getBackupTask();
                if (wifiDirectManager != null) {
                    // Discovery is stopped and the earlier connect job cancelled first, so the
                    // previous search and attempt are not left running while the new connection
                    // starts.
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
            case 3:
                ScannedImagesFragment photoFilesFragment = (ScannedImagesFragment) this.owner;
                ScannedMediaBinding binding = (ScannedMediaBinding) this.payload;
                // While a scan is running the selection is frozen: a CompoundButton toggles itself
                // before its click listener runs, so flipping the checkbox again restores the
                // state it had before the tap.
                if (!photoFilesFragment.getViewModel().isScanning) {
                    // isChecked reads the state after the click's toggle, so true here means the
                    // user has just asked to select every image.
                    if (binding.selectAllCheckBox.isChecked()) {
                        // Selection is a map keyed by file path, so adding an already selected
                        // file replaces its entry: with imageFiles holding /a.jpg and /b.jpg and
                        // the map holding /b.jpg, the result has exactly those two keys.
                        HashMap<String, File> selectedFiles = photoFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it = photoFilesFragment.getViewModel().imageFiles.iterator();
                        while (it.hasNext()) {
                            File next = it.next();
                            // A null map makes the loop do nothing, and that null is then written
                            // back unchanged.
                            if (selectedFiles != null) {
                                selectedFiles.put(next.getPath(), next);
                            }
                        }
                        // Writing the map back through setValue notifies the observers of
                        // selectedFiles of the change made in the loop.
                        photoFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles);
                        // The adapter is updated after the view model, and only when the fragment
                        // has one; a missing adapter simply ends the branch.
                        MediaListAdapter selectionListener = photoFilesFragment.getAdapter();
                        if (selectionListener != null) {
                            selectionListener.selectAll();
                            break;
                        }
                    } else {
                        // Unchecking removes only the paths of this list's files, so selected
                        // entries that are not in imageFiles stay in the map.
                        HashMap<String, File> selectedFiles2 = photoFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it2 = photoFilesFragment.getViewModel().imageFiles.iterator();
                        while (it2.hasNext()) {
                            File next2 = it2.next();
                            if (selectedFiles2 != null) {
                                selectedFiles2.remove(next2.getPath());
                            }
                        }
                        photoFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles2);
                        MediaListAdapter selectionListener2 = photoFilesFragment.getAdapter();
                        if (selectionListener2 != null) {
                            selectionListener2.clearSelection();
                            break;
                        }
                    }
                } else {
                    CompoundButton compoundButton = binding.selectAllCheckBox;
                    // Undoes the toggle the click has just made, leaving both the checkbox and the
                    // selection as they were.
                    compoundButton.setChecked(!compoundButton.isChecked());
                    break;
                }
                break;
            case 4:
                ScannedVideosFragment videoFilesFragment = (ScannedVideosFragment) this.owner;
                ScannedMediaBinding binding2 = (ScannedMediaBinding) this.payload;
                // Same flow as the images case, applied to videoFiles of the videos screen's view
                // model.
                if (!videoFilesFragment.getViewModel().isScanning) {
                    if (binding2.selectAllCheckBox.isChecked()) {
                        HashMap<String, File> selectedFiles3 = videoFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it3 = videoFilesFragment.getViewModel().videoFiles.iterator();
                        while (it3.hasNext()) {
                            File next3 = it3.next();
                            if (selectedFiles3 != null) {
                                selectedFiles3.put(next3.getPath(), next3);
                            }
                        }
                        videoFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles3);
                        MediaListAdapter selectionListener3 = videoFilesFragment.getAdapter();
                        if (selectionListener3 != null) {
                            selectionListener3.selectAll();
                            break;
                        }
                    } else {
                        // Removing a path that is not in the map has no effect, so unchecking when
                        // nothing is selected leaves the map empty and still clears the adapter.
                        HashMap<String, File> selectedFiles4 = videoFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it4 = videoFilesFragment.getViewModel().videoFiles.iterator();
                        while (it4.hasNext()) {
                            File next4 = it4.next();
                            if (selectedFiles4 != null) {
                                selectedFiles4.remove(next4.getPath());
                            }
                        }
                        videoFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles4);
                        MediaListAdapter selectionListener4 = videoFilesFragment.getAdapter();
                        if (selectionListener4 != null) {
                            selectionListener4.clearSelection();
                            break;
                        }
                    }
                } else {
                    CompoundButton compoundButton2 = binding2.selectAllCheckBox;
                    // Reverts the click's toggle while the video scan is still running.
                    compoundButton2.setChecked(!compoundButton2.isChecked());
                    break;
                }
                break;
            case 5:
                ScannedAudiosFragment audioFilesFragment = (ScannedAudiosFragment) this.owner;
                ScannedMediaBinding binding3 = (ScannedMediaBinding) this.payload;
                // Audio list variant of the same select-all handling, reading audioFiles.
                if (!audioFilesFragment.getViewModel().isScanning) {
                    if (binding3.selectAllCheckBox.isChecked()) {
                        HashMap<String, File> selectedFiles5 = audioFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it5 = audioFilesFragment.getViewModel().audioFiles.iterator();
                        while (it5.hasNext()) {
                            File next5 = it5.next();
                            if (selectedFiles5 != null) {
                                selectedFiles5.put(next5.getPath(), next5);
                            }
                        }
                        audioFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles5);
                        MediaListAdapter selectionListener5 = audioFilesFragment.getAdapter();
                        if (selectionListener5 != null) {
                            selectionListener5.selectAll();
                            break;
                        }
                    } else {
                        // Keys are compared as the strings from getPath, so the same file reached
                        // through a different path string would not be removed.
                        HashMap<String, File> selectedFiles6 = audioFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it6 = audioFilesFragment.getViewModel().audioFiles.iterator();
                        while (it6.hasNext()) {
                            File next6 = it6.next();
                            if (selectedFiles6 != null) {
                                selectedFiles6.remove(next6.getPath());
                            }
                        }
                        audioFilesFragment.getViewModel().selectedFiles.postValue(selectedFiles6);
                        audioFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles6);
                        MediaListAdapter selectionListener6 = audioFilesFragment.getAdapter();
                        if (selectionListener6 != null) {
                            selectionListener6.clearSelection();
                            break;
                        }
                    }
                } else {
                    // Reverts the click's toggle while the audio scan is still running.
                    CompoundButton compoundButton3 = binding3.selectAllCheckBox;
                    compoundButton3.setChecked(!compoundButton3.isChecked());
                    break;
                }
                break;
            case 6:
                DocumentsScanFragment documentFilesFragment = (DocumentsScanFragment) this.owner;
                ScannedMediaBinding binding4 = (ScannedMediaBinding) this.payload;
                // Documents list variant, reading documentFiles from its own view model.
                if (!documentFilesFragment.getViewModel().isScanning) {
                    if (binding4.selectAllCheckBox.isChecked()) {
                        // Each list keeps its own file collection but writes into the one
                        // selectedFiles map, keyed by path as in the other cases.
                        HashMap<String, File> selectedFiles7 = documentFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it7 = documentFilesFragment.getViewModel().documentFiles.iterator();
                        while (it7.hasNext()) {
                            File next7 = it7.next();
                            if (selectedFiles7 != null) {
                                selectedFiles7.put(next7.getPath(), next7);
                            }
                        }
                        documentFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles7);
                        MediaListAdapter selectionListener7 = documentFilesFragment.getAdapter();
                        if (selectionListener7 != null) {
                            selectionListener7.selectAll();
                            break;
                        }
                    } else {
                        HashMap<String, File> selectedFiles8 = documentFilesFragment.getViewModel().selectedFiles.getValue();
                        Iterator<File> it8 = documentFilesFragment.getViewModel().documentFiles.iterator();
                        while (it8.hasNext()) {
                            File next8 = it8.next();
                            if (selectedFiles8 != null) {
                                selectedFiles8.remove(next8.getPath());
                            }
                        }
                        documentFilesFragment.getViewModel().selectedFiles.setValue(selectedFiles8);
                        MediaListAdapter selectionListener8 = documentFilesFragment.getAdapter();
                        if (selectionListener8 != null) {
                            selectionListener8.clearSelection();
                            break;
                        }
                    }
                } else {
                    CompoundButton compoundButton4 = binding4.selectAllCheckBox;
                    // Reverts the click's toggle while the document scan is still running.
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
        // Both callbacks are Kotlin function types and must return Unit.INSTANCE; the second one
        // does nothing beyond returning.
        PermissionUtils.INSTANCE.showPermissionDialog(context, () -> {
            // The settings intent needs a package: URI naming this app, built from the context's
            // own package name, to open that app's details page.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)));
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }
}
