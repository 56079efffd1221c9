package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment

/**
 * Marks scanning active, then sorts each list in place, oldest modification time first.
 */
fun sortFilesJob(fragment: ScanningFragment) {
    fragment.viewModel.isScanning = true
    fragment.viewModel.documents.sortWith(compareBy { it.lastModified() })
    fragment.viewModel.images.sortWith(compareBy { it.lastModified() })
    fragment.viewModel.audios.sortWith(compareBy { it.lastModified() })
    fragment.viewModel.videos.sortWith(compareBy { it.lastModified() })
}
