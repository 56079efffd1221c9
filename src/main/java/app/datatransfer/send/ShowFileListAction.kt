package app.datatransfer.send

import app.wifi.PeerCounter
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment

/**
 * Passes the current group members, if any, to the fragment.
 */
class ShowFileListAction(private val fragment: DataSendFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing when no group members are recorded.
        PeerCounter.groupMembers?.let {
            fragment.requestWifiConnectionInfo(
                it
            )
        }
    }
}
