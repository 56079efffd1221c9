/*
 * Marks the view model as scanning, then sorts its document, image, audio and video lists in place
 * by last-modified time, oldest first.
 */
package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment

fun sortFilesJob(fragment: ScanningFragment) {
    fragment.viewModel.isScanning = true
    fragment.viewModel.documentFiles.sortWith(compareBy { it.lastModified() })
    fragment.viewModel.imageFiles.sortWith(compareBy { it.lastModified() })
    fragment.viewModel.audioFiles.sortWith(compareBy { it.lastModified() })
    fragment.viewModel.videoFiles.sortWith(compareBy { it.lastModified() })
}
