/*
 * A WifiP2pManager listener that ignores both the success and the failure of a request.
 */
package app.wifi

import android.net.wifi.p2p.WifiP2pManager

class EmptyActionListener : WifiP2pManager.ActionListener {
    override fun onFailure(reason: Int) {}
    override fun onSuccess() {}
}
