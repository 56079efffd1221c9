/*
 * Gives the negative result of checkGroupInfo when no usable group was found.
 */
package app.wifi

/**
 * Closes the dialog first, then reports false to the callback.
 */
class NotConnectedResultCallback(private val manager: WifiDirectManager, private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        manager.dismissDialog()
        callback(false)
    }
}
