/*
 * Marks a scan as running, then sorts the image, video, audio and document lists in that order
 * without suspending.
 */
package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import sorting.FileComparator

/**
 * Sorts the four scanned file lists in place, each with FileComparator(1).
 */
class FilterSortCoroutine(private val fragment: ScanningFragment) {
    suspend fun run() {
        // ScanErrorHandler3 is what sets this back to false.
        fragment.viewModel.isScanning = true

        // Collections.sort is stable, so files the comparator ranks equal keep their prior order.
        java.util.Collections.sort(
            fragment.viewModel.imageFiles,
            FileComparator(1)
        )

        java.util.Collections.sort(
            fragment.viewModel.videoFiles,
            FileComparator(1)
        )

        java.util.Collections.sort(
            fragment.viewModel.audioFiles,
            FileComparator(1)
        )

        java.util.Collections.sort(
            fragment.viewModel.documentFiles,
            FileComparator(1)
        )
    }
}
