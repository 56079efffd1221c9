/*
 * Asks the Wi-Fi P2P manager for current group info, passing a StopServiceAction for the service
 * wrapped in GroupInfoHandler with 0 as the listener; when the manager is null, nothing is
 * requested.
 */
package app.transfer

import android.net.wifi.p2p.WifiP2pManager
import app.wifi.GroupInfoHandler
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService

internal class RequestGroupInfoAction(private val manager: WifiP2pManager?,
                                      private val channel: WifiP2pManager.Channel,
                                      private val service: DataTransferService
): () -> Unit
{
    override fun invoke()
    {
        val callback = StopServiceAction(service)
        manager?.requestGroupInfo(channel, GroupInfoHandler(callback, 0))
    }
}
