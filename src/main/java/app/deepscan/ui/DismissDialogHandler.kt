package app.deepscan.ui

import android.app.Dialog
import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.cancel

class DismissDialogHandler(
    private val dialog: Dialog,
    private val fragment: ScanningFragment
) : Function1<View, Unit> {
    override operator fun invoke(view: View) {
        // Cancels the scan job and its scope before dismissing; either may be null and is then
        // skipped.
        fragment.viewModel.scanJob?.cancel(null)
        fragment.viewModel.scanScope?.cancel()
        dialog.dismiss()
    }
}
