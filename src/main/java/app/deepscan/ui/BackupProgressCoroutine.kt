package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BackupProgressCoroutine(
    private val fragment: ScanningFragment,
    private val file: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ScanningFragment.showBackupProgressDialog(fragment)
        // Suspends 100 ms after showing the progress dialog, before recovering the single file.
        delay(100)
        fragment.viewModel.recoverFiles(listOf(file))
    }
}
