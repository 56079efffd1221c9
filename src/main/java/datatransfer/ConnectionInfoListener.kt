/*
 * Bridges the Wi-Fi Direct connection callback into a coroutine. Each time connection info
 * arrives, it launches sendSocket on the IO dispatcher in the send fragment's lifecycle scope,
 * passing the activity and the files to send.
 */
package datatransfer

import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.datatransfer.send.sendSocket
import app.transfer.model.SendingFileModel
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * With the group owner's address known, checks off the main thread that the receiver is listening
 * (sendSocket), which then starts the transfer.
 */
class ConnectionInfoListener(
    private val fragment: DataSendFragment,
    private val activity: FragmentActivity,
    private val files: List<SendingFileModel>?
) : WifiP2pManager.ConnectionInfoListener {
    override fun onConnectionInfoAvailable(info: WifiP2pInfo) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // A null file list is sent as empty. The job is cancelled if the fragment's lifecycle
            // ends before it finishes.
            fragment.sendSocket(info, activity, files.orEmpty())
        }
    }
}
