package app.wifi

import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectToDeviceAction(private val device: WifiP2pDevice, private val manager: WifiDirectManager) : () -> Unit {
    override fun invoke() {
        val config = WifiP2pConfig().apply {
            deviceAddress = device.deviceAddress
            wps.setup = WpsInfo.PBC
            // An intent of 0 asks for the other device to become group owner.
            groupOwnerIntent = 0
        }
        // The wait dialog stays up until the group forms, the connect fails or the watch gives up.
        manager.showDialog()
        manager.wifiManager?.connect(manager.channel, config, DialogActionListener(manager))
        // Each new connection attempt starts with retryCount at zero.
        manager.retryCount = 0
        // The job is stored so that a confirmed connection can cancel this watch through
        // connectJob.
        manager.connectJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                manager.connectionEvents.collect { seconds ->
                    // Abort the pending connection once the emitted value reaches 30.
                    if (seconds == 30) {
                        manager.dismissDialog()
                        manager.wifiManager?.cancelConnect(manager.channel, EmptyActionListener())
                    }
                }
            } catch (e: Exception) { }
        }
    }
}
