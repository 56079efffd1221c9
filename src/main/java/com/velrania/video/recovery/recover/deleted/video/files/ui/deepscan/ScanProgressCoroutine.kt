/*
 * Writes one scanning step to the fragment's screen: it shows the details panel, the scanned path
 * and the view model's current found count.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import java.io.File

class ScanProgressCoroutine(
    private val fragment: ScanningFragment,
    private val file: File,
) {
    fun invokeSuspend() {
        fragment.binding?.scanDetailsView?.let { UiUtils.showView(it) }
        // Each update is skipped once the binding is null; the scanning label and the path are
        // joined with no space between them.
        fragment.binding?.tvSearchingFile?.text = fragment.getString(R.string.scanning) + file.path
        fragment.binding?.tvCount?.text =
            fragment.getString(R.string.files_found) + " " + fragment.viewModel.foundCount
    }
}
