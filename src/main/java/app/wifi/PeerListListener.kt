/*
 * Links requestPeers to the receiver, which may or may not have a handler set.
 */
package app.wifi

import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager

/**
 * Hands the peers found by requestPeers to the receiver's peer callback.
 */
class PeerListListener(private val receiver: WifiStateReceiver) : WifiP2pManager.PeerListListener {
    override fun onPeersAvailable(peers: WifiP2pDeviceList?) {
        // A null peer list or an unset onPeersChanged means nothing happens.
        peers?.let { receiver.onPeersChanged?.invoke(it) }
    }
}
