/*
 * Maps a connection flag onto the send screen. When connected, it shows the established state.
 * Otherwise it shows the devices in the backup task's peer list, or the searching state when that
 * list is null or empty.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer

class DataSendPeerCallback(@JvmField val sendFragment: DataSendFragment): (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        if (!connected) {
            val state = sendFragment.backupDataViewModel.backupTask?.peerListState?.value
            val deviceState = state?.deviceList

            if (deviceState == null || deviceState.isEmpty()) {

                sendFragment.showSearchingState()
            } else {
                val devices = sendFragment.backupDataViewModel.backupTask?.peerListState?.value?.deviceList?.toList()
                if (devices != null) {
                    sendFragment.showDevicesFound(devices)
                }

            }
        } else {
            sendFragment.showConnectionEstablished()
        }
    }
}
