/*
 * Dismiss handler that stops any running recovery before closing the given dialog.
 */
package app.deepscan.ui

import android.app.Dialog
import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.cancel

class BackupCancelClick(
    private val dialog: Dialog,
    private val fragment: ScanningFragment
) : Function1<View, Unit> {
    override operator fun invoke(view: View) {
        // Cancels the recovery job and its scope before dismissing; either may be null and is
        // then skipped.
        fragment.viewModel.recoveryJob?.cancel(null)
        fragment.viewModel.recoveryScope?.cancel()
        // The dialog closes even when there was nothing to cancel.
        dialog.dismiss()
    }
}
