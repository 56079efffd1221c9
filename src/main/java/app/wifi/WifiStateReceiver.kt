/*
 * Routes Wi-Fi Direct broadcasts to the callbacks and WifiDirectManager given at construction.
 * When discovery starts or stops, the manager's discoveryActive flag is set to match. After a
 * stop, a coroutine waits 1.5 seconds and then requests group info. It passes GroupInfoHandler a
 * callback that, when given false while wifiEnabled is true, clears groupCreated and starts peer
 * discovery again. Peer changes request the peer list through PeerListListener. Connection and
 * this-device changes call the device callback, and connection changes also call the connection
 * callback. P2P state changes report whether Wi-Fi Direct is enabled.
 */
package app.wifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.net.wifi.p2p.WifiP2pManager.Channel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiStateReceiver(
    p2pManager: WifiP2pManager,
    channel: Channel?,
    onConnectionChanged: () -> Unit,
    onWifiStateChanged: (Boolean) -> Unit,
    onDeviceChanged: () -> Unit,
    wifiManager: WifiDirectManager?,
    scope: LifecycleCoroutineScope,
    wifiEnabled: Boolean,
    onPeersChanged: ((WifiP2pDeviceList) -> Unit)?
) : BroadcastReceiver() {
    /**
     * Every field is a public var set from the constructor in init, so any of them can be replaced
     * after construction.
     */
    var p2pManager: WifiP2pManager
    var channel: Channel? = null
    var onConnectionChanged: () -> Unit
    var onWifiStateChanged: (Boolean) -> Unit
    var onDeviceChanged: () -> Unit
    var wifiManager: WifiDirectManager? = null
    var scope: LifecycleCoroutineScope
    /**
     * Read when the group-info callback runs, not when the broadcast arrives, so a change made
     * during the delay is seen.
     */
    var wifiEnabled: Boolean = false
    var onPeersChanged: ((WifiP2pDeviceList) -> Unit)? = null

    @SuppressLint("MissingPermission")
    public override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getAction()
        if (action != null) {
            when (action) {
                WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION -> {
                    // A missing extra (-1) matches neither state, so nothing happens.
                    val discoveryState = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, -1)
                    // STOPPED takes the else branch, and inside this branch only STARTED has an
                    // effect.
                    if (discoveryState != WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED) {
                        if (discoveryState == WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED) {
                            val manager = this.wifiManager
                            if (manager != null) {
                                manager.discoveryActive = true
                            }
                        }
                    } else {
                        // The flag is cleared at once; the group check below runs only after the
                        // delay.
                        this.wifiManager?.discoveryActive = false
                        // Launched in the lifecycle scope, so the delayed check is cancelled along
                        // with that scope's lifecycle.
                        this.scope.launch {
                            delay(1500L)
                            // Read again after the delay, so a manager that was replaced or set to
                            // null in the meantime is used as it is at that moment.
                            val wifiManager = this@WifiStateReceiver.wifiManager
                            // This is the manager's own wifiManager field, not this receiver's
                            // p2pManager; if either is null, no request is made.
                            wifiManager?.wifiManager?.requestGroupInfo(
                                wifiManager?.channel,
                                GroupInfoHandler(object : (Boolean) -> Unit {
                                    override operator fun invoke(p1: Boolean): Unit {
                                        // Acts only when the handler passes false and wifiEnabled
                                        // is true; groupCreated is cleared before discovery
                                        // restarts.
                                        if (!p1 && this@WifiStateReceiver.wifiEnabled) {
                                            val wifiManager = this@WifiStateReceiver.wifiManager
                                            if (wifiManager != null) {
                                                wifiManager.groupCreated = false
                                                wifiManager.wifiManager?.discoverPeers(
                                                    wifiManager.channel,
                                                    NoOpActionListener()
                                                )
                                            }
                                        }
                                    }
                                }, 0)
                            )
                        }
                    }
                }

                WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                    // The list arrives later through PeerListListener, which gets this receiver
                    // and so its onPeersChanged.
                    this.p2pManager.requestPeers(this.channel, PeerListListener(this))
                }

                WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                    // Called before the connection callback, and its exceptions are not caught;
                    // only onConnectionChanged's exceptions are swallowed.
                    this.onDeviceChanged.invoke()
                    try {
                        this.onConnectionChanged.invoke()
                    } catch (_: Exception) {
                    }
                }

                WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                    this.onDeviceChanged.invoke()
                }

                WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                    // Any other value, including a missing extra, reports false.
                    if (intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1) == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                        this.onWifiStateChanged.invoke(true)
                    } else {
                        this.onWifiStateChanged.invoke(false)
                    }
                }
            }
        }
    }

    /**
     * Also overwrites the null and false defaults given to some of the fields.
     */
    init {
        this.p2pManager = p2pManager
        this.channel = channel
        this.onConnectionChanged = onConnectionChanged
        this.onWifiStateChanged = onWifiStateChanged
        this.onDeviceChanged = onDeviceChanged
        this.wifiManager = wifiManager
        this.scope = scope
        this.wifiEnabled = wifiEnabled
        this.onPeersChanged = onPeersChanged
    }
}
