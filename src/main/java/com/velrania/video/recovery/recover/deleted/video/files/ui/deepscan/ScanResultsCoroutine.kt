package com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan

import kotlinx.coroutines.delay
import java.io.File

class ScanResultsCoroutine(
    private val fragment: ScanningFragment,
) {


    /**
     * Shows the dialog, then recovers every selected file; does nothing when selectedFiles holds no map.
     */
    suspend fun invokeSuspend() {
        ScanningFragment.showBackupProgressDialog(fragment)
        delay(100)
        val foundFileList: List<File>? = fragment.viewModel.selectedFiles.value?.values?.toList()
        foundFileList?.let { fragment.viewModel.recoverFiles(it) }
    }
}
