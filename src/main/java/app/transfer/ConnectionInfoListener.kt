/*
 * Links the Wi-Fi Direct connection-info callback to the transfer service. Each callback starts
 * sendFiles on the IO dispatcher with the info it got and the file list given at construction.
 */
package app.transfer

import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import app.transfer.model.SendingFileModel
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.services.sendFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts the service's send job once the group owner's address is known.
 */
class ConnectionInfoListener(
    private val service: DataTransferService,
    private val files: List<SendingFileModel>
) : WifiP2pManager.ConnectionInfoListener {
    override fun onConnectionInfoAvailable(info: WifiP2pInfo) {
        // A new scope each time; its Job goes to service.job, the handle by which the send can be
        // cancelled, and each callback replaces the Job stored before.
        service.job = CoroutineScope(Dispatchers.IO).launch {
            service.sendFiles(info, files)
        }
    }
}
