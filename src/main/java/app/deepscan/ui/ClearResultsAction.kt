package app.deepscan.ui

import android.app.Dialog
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import java.io.File

class ClearResultsAction(
    private val dialog: Dialog,
    private val fragment: ScanningFragment
) : Function0<Unit> {
    override operator fun invoke() {
        dialog.dismiss()
        // Posts a fresh empty map and resets restoredCount to zero, the count
        // BackupDoneClick checks.
        fragment.viewModel.selectedFiles.postValue(HashMap<String, File>())
        fragment.viewModel.restoredCount = 0
    }
}
