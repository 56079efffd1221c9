/*
 * Marks the view model as scanning, then sorts its audio, video, image and document lists in
 * place, each with FileComparator(3), so anything that later reads or copies these lists sees the
 * sorted order.
 */
package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import sorting.FileComparator
import java.util.Collections

internal suspend fun ScanningFragment.SortResultsCoroutine() {
    viewModel.isScanning = true
    Collections.sort(
        viewModel.audioFiles,
        FileComparator(3)
    )
    Collections.sort(
        viewModel.videoFiles,
        FileComparator(3)
    )
    Collections.sort(
        viewModel.imageFiles,
        FileComparator(3)
    )
    Collections.sort(
        viewModel.documentFiles,
        FileComparator(3)
    )
}
