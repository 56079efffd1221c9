/*
 * A WifiP2pManager listener that ignores both outcomes; it is passed when peer discovery starts.
 */
package app.wifi

import android.net.wifi.p2p.WifiP2pManager

class NoOpActionListener : WifiP2pManager.ActionListener {
    override fun onFailure(reason: Int) {}
    override fun onSuccess() {}
}
