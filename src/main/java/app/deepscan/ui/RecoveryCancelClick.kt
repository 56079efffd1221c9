/*
 * View click handler that closes the scanning fragment's recovery dialog, reading the fragment's
 * field at click time instead of holding the dialog itself.
 */
package app.deepscan.ui

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment

class RecoveryCancelClick(private val fragment: ScanningFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // Does nothing when recoveryDialog is null.
        if (fragment.recoveryDialog != null)
            fragment.recoveryDialog!!.dismiss()
    }
}
