/*
 * Reacts to the outcome of a connect request: a failure closes the wait dialog, and a success sets
 * groupCreated.
 */
package app.wifi

import android.net.wifi.p2p.WifiP2pManager

class DialogActionListener(private val manager: WifiDirectManager) : WifiP2pManager.ActionListener {
    override fun onFailure(reason: Int) {
        manager.dismissDialog()
    }

    override fun onSuccess() {
        manager.groupCreated = true
    }
}
