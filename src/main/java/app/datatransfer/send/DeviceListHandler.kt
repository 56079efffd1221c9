/*
 * Updates the send screen after a peer refresh. While no group exists, a null or empty peer list
 * shows searching and any other list shows its devices; with a group, nothing changes.
 */
package app.datatransfer.send

import android.net.wifi.p2p.WifiP2pDeviceList
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment

/**
 * Handles the callback from `WifiP2pManager.requestGroupInfo`
 * when the peer list has been refreshed.
 */
internal class DeviceListHandler(private val deviceList: WifiP2pDeviceList?, private val fragment: DataSendFragment) : (Boolean) -> Unit {
    override fun invoke(hasGroup: Boolean) {
        if (!hasGroup) {
            // A null WifiP2pDeviceList also counts as empty here.
            if (deviceList?.deviceList.isNullOrEmpty()) {
                fragment.showSearchingState()
            } else deviceList?.deviceList?.toList()?.let {
                fragment.showDevicesFound(it)
            }
        }
    }
}
