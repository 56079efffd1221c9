/*
 * Gives the positive result of checkGroupInfo once a connected group has been recorded.
 */
package app.wifi

/**
 * Closes the dialog first, then reports true to the callback.
 */
class ConnectedResultCallback(private val manager: WifiDirectManager, private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        manager.dismissDialog()
        callback(true)
    }
}
