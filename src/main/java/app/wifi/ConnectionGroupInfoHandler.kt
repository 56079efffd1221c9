/*
 * Turns a Wi-Fi Direct group answer into a yes or no connection result.
 */
package app.wifi

import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager

/**
 * Second step of WifiDirectManager.checkGroupInfo: records the group in connectingState (null when
 * there is none, or when this device owns a group without clients), closes the wait dialog and
 * reports the result.
 */
class ConnectionGroupInfoHandler(
    private val manager: WifiDirectManager,
    private val callback: (Boolean) -> Unit
) : WifiP2pManager.GroupInfoListener {
    override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
        // A device that is a client counts as connected; an owner counts only with one client or
        // more, and a null client list counts as none.
        val connected = group != null && (!group.isGroupOwner || (group.clientList?.isNotEmpty() ?: false))
        manager.connected = connected
        manager.connectingState.value = if (connected) group else null
        if (connected) {
            ConnectedResultCallback(manager, callback).invoke()
        } else {
            // Both paths close the dialog before the callback runs.
            NotConnectedResultCallback(manager, callback).invoke()
        }
    }
}
