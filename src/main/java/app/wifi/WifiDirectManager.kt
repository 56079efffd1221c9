/*
 * Holds one Wi-Fi Direct session: the WifiP2pManager and its channel, a lazily built wait dialog,
 * and flows that publish the connection state, the group and the peers found. registerP2pReceiver
 * wires a WifiStateReceiver whose callbacks check the connected and groupCreated flags against
 * fresh group info. From that check they cancel the connectJob watch, close the dialog and stop
 * discovery. Other classes in the package write shared fields such as connectJob, retryCount and
 * groupCreated. removeGroupThen chains follow-up work onto the outcome of a group removal.
 */
package app.wifi

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WifiDirectManager(
    val context: ContextWrapper,
    val lifecycleScope: LifecycleCoroutineScope,
    val autoConnect: Boolean
) {
    /**
     * Starts at true before any broadcast arrives, and the receiver's flag callback overwrites it.
     */
    val connectedState = MutableStateFlow<Boolean?>(true)
    /**
     * Set back to null when a group check finds this device is no longer linked.
     */
    val connectingState = MutableStateFlow<WifiP2pGroup?>(null)
    var channel: WifiP2pManager.Channel?
    var connectJob: Job? = null
    /**
     * Read here to decide whether discovery must be stopped; this class never sets it.
     */
    var discoveryActive = false
    var connected = false
    val connectionEvents = TimerFlowCollector(this)
    /**
     * WaitDialogFactory builds the dialog the first time getDialog reads it.
     */
    val dialogLazy: Lazy<AlertDialog?> = lazy(WaitDialogFactory(this))
    var groupCreated = false
    val intentFilter = IntentFilter()
    val peerListState = MutableStateFlow<WifiP2pDeviceList?>(null)
    var receiver: WifiStateReceiver? = null
    var retryCount = 0
    var wifiManager: WifiP2pManager?

    init {
        // The safe cast leaves wifiManager and channel null when the service is missing, and then
        // every wifiManager?. call does nothing.
        val manager = context.getSystemService(Context.WIFI_P2P_SERVICE) as? WifiP2pManager
        wifiManager = manager
        channel = manager?.initialize(context, context.mainLooper, null)
    }

    fun dismissDialog() {
        val dialog = getDialog()
        // Only a dialog that is showing gets dismissed, and any exception from dismiss is ignored.
        if (dialog != null && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {}
        }
    }

    fun getDialog(): AlertDialog? {
        return dialogLazy.value
    }

    fun registerP2pReceiver() {
        intentFilter.apply {
            addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION)
        }
        // The receiver is built only when both the manager and the channel exist.
        receiver = wifiManager?.let { manager ->
            channel?.let { ch ->
                WifiStateReceiver(
                    manager, ch,
                    {
                        // When already connected, the group is checked again. When the answer
                        // arrives, the watch stops and the dialog closes, and the connected state
                        // is dropped if the link is gone.
                        if (connected) {
                            lifecycleScope.launch {
                                wifiManager?.requestGroupInfo(channel, GroupInfoHandler({ isConnected: Boolean ->
                                    connectJob?.cancel()
                                    dismissDialog()
                                    if (!isConnected) {
                                        connected = false
                                        connectingState.value = null
                                    }
                                }, 0))
                            }
                        } else {
                            // When not yet connected, checkGroupInfo must confirm a link before
                            // the watch is cancelled.
                            checkGroupInfo { isConnected ->
                                if (isConnected) {
                                    connectJob?.cancel()
                                    dismissDialog()
                                    // Discovery is stopped only while it is running.
                                    if (discoveryActive) {
                                        stopDiscovery(NoOpStopHandler)
                                    }
                                }
                            }
                        }
                    },
                    { connected: Boolean ->
                        connectedState.value = connected
                        // A true flag while the connected field is still false resets groupCreated
                        // and starts peer discovery. A false flag clears the field and stops any
                        // running discovery, closing the dialog whatever stopDiscovery reports.
                        if (connected) {
                            if (!this.connected) {
                                groupCreated = false
                                wifiManager?.discoverPeers(channel, NoOpActionListener())
                            }
                        } else {
                            this.connected = false
                            if (discoveryActive) {
                                stopDiscovery { dismissDialog() }
                            }
                        }
                    },
                    {
                        // Once a connect request has succeeded, the watch is cancelled and the
                        // group is checked; if there is no link, the dialog closes and
                        // groupCreated is reset.
                        if (groupCreated) {
                            connectJob?.cancel()
                            wifiManager?.requestGroupInfo(channel, GroupInfoHandler({ isConnected: Boolean ->
                                if (!isConnected) {
                                    dismissDialog()
                                    groupCreated = false
                                }
                            }, 0))
                        }
                    },
                    this@WifiDirectManager,
                    lifecycleScope,
                    autoConnect,
                    { peers: WifiP2pDeviceList -> peerListState.value = peers }
                )
            }
        }
        context.registerReceiver(receiver, intentFilter)

        // With autoConnect, any old group is only removed. Otherwise a new group is created after
        // the removal request, whether it succeeds or fails.
        if (!connected) {
            if (autoConnect) {
                removeGroupThen(null, null)
            } else {
                removeGroupThen(
                    { wifiManager?.createGroup(channel, null) },
                    { wifiManager?.createGroup(channel, null) }
                )
            }
        }
    }

    /**
     * onSuccess runs once removal succeeds, whether or not persistent-group deletion worked.
     */
    fun removeGroupThen(onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        wifiManager?.removeGroup(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                // Clears stored persistent groups through the hidden framework method.
                try {
                    // The method is found by name through reflection and invoked once for each id
                    // from 0 through 31, with a null listener.
                    val methods = WifiP2pManager::class.java.methods
                    for (method in methods) {
                        if (method.name == "deletePersistentGroup") {
                            for (i in 0..31) {
                                method.invoke(wifiManager, channel, i, null)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onSuccess?.invoke()
            }

            override fun onFailure(reason: Int) {
                onFailure?.invoke()
            }
        })
    }

    fun showDialog() {
        val dialog = getDialog()
        // Shows the dialog only if it is not already visible, and ignores any exception from show.
        if (dialog != null && !dialog.isShowing) {
            try {
                dialog.show()
            } catch (e: Exception) {}
        }
    }

    fun stopDiscovery(callback: (Boolean) -> Unit) {
        // Maps the outcome of the stop request to true or false; discoveryActive is not changed
        // here.
        wifiManager?.stopPeerDiscovery(channel, object : WifiP2pManager.ActionListener {
            @SuppressLint("MissingPermission")
            override fun onSuccess() {
                callback(true)
            }

            override fun onFailure(reason: Int) {
                callback(false)
            }
        })
    }

    @SuppressLint("MissingPermission")
    fun checkGroupInfo(callback: (Boolean) -> Unit) {
        // A kind 0 handler first checks whether a link exists. Only then does a second request
        // hand the callback to ConnectionGroupInfoHandler; otherwise the callback gets false. With
        // no wifiManager, neither request is sent and the callback never runs.
        wifiManager?.requestGroupInfo(channel, GroupInfoHandler({ isConnected: Boolean ->
            if (isConnected) {
                wifiManager?.requestGroupInfo(channel, ConnectionGroupInfoHandler(
                    this,
                    callback
                ))
            } else {
                callback(false)
            }
        }, 0))
    }
}
