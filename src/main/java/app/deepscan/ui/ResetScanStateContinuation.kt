/*
 * Clears the shared scan state, meaning the found count, completion flag, per-type file lists and
 * scanned directories, so that the next scan starts empty.
 */
package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel

internal class ResetScanStateContinuation(
    private val viewModel: ScanningViewModel
) {
    suspend fun reset() {
        viewModel.foundCount = 0
        viewModel.isScanCompleted.value = false
        viewModel.allFiles.clear()
        viewModel.imageFiles.clear()
        viewModel.audioFiles.clear()
        viewModel.videoFiles.clear()
        viewModel.documentFiles.clear()
        viewModel.scannedDirs.clear()
    }
}
