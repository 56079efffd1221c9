package app.datatransfer.send

import android.net.wifi.p2p.WifiP2pManager
import app.wifi.GroupInfoHandler

/**
 * Requests group information and passes the result to [callback];
 * reports `false, false` without a request when the flag is false.
 */
internal class GroupInfoRequestAction(
    private val manager: WifiP2pManager?,
    private val channel: WifiP2pManager.Channel?,
    private val callback: (Boolean, Boolean) -> Unit
) : (Boolean) -> Unit {
    /**
     * Connected with a null manager sends no request and never calls callback; not connected
     * reports false, false at once.
     */
    override fun invoke(connected: Boolean) = if (connected) manager?.requestGroupInfo(
        channel,
        GroupInfoHandler(callback)
    ) ?: Unit else callback(
        false,
        false
    )
}
