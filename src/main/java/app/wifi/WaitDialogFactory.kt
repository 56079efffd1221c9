/*
 * Builds an AlertDialog from the manager's context that shows the wait layout, inflated without a
 * parent.
 */
package app.wifi

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrania.video.recovery.recover.deleted.video.files.R

internal class WaitDialogFactory(private val manager: WifiDirectManager) : () -> AlertDialog? {
    override operator fun invoke(): AlertDialog? {
        val context = manager.context
        val dialog = AlertDialog.Builder(context).create()
        // With cancelable set to false, the back key cannot dismiss the dialog, so whoever shows
        // it must dismiss it.
        dialog?.setCancelable(false)
        if (dialog != null) {
            dialog.setView(
                LayoutInflater.from(context).inflate(
                    R.layout.dialog_layout_wait, null as ViewGroup?
                )
            )
        }
        return dialog
    }
}
