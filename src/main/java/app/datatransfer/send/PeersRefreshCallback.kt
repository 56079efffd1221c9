package app.datatransfer.send

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment

/**
 * Updates the send screen with the current Wi-Fi P2P peers.
 */
class PeersRefreshCallback(private val fragment: DataSendFragment) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        // While connected, the connection view is shown and the peer list is ignored.
        if (connected) {
            fragment.showConnectionEstablished()
            return
        }

        val peers = fragment.backupDataViewModel.backupTask
            ?.peerListState
            ?.value
            ?.deviceList

        // A missing Wi-Fi Direct manager is handled the same as an empty peer list: searching.
        if (peers.isNullOrEmpty()) {
            fragment.showSearchingState()
        } else {
            // toList passes a copy, so later peer updates don't change the list on screen.
            fragment.backupDataViewModel.backupTask?.peerListState
                ?.value
                ?.deviceList
                ?.toList()
                ?.let(fragment::showDevicesFound)
        }
    }
}
