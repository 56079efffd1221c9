package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment

/**
 * Sorts the four scanned file lists in place, each with FileSortComparator(1).
 */
class FilterSortCoroutine(private val fragment: ScanningFragment) {
    suspend fun run() {
        // Set before sorting, and nothing in this class sets it back to false.
        fragment.viewModel.isScanning = true

        java.util.Collections.sort(
            fragment.viewModel.imageFiles,
            FileSortComparator(1)
        )

        java.util.Collections.sort(
            fragment.viewModel.videoFiles,
            FileSortComparator(1)
        )

        java.util.Collections.sort(
            fragment.viewModel.audioFiles,
            FileSortComparator(1)
        )

        java.util.Collections.sort(
            fragment.viewModel.documentFiles,
            FileSortComparator(1)
        )
    }
}
