/*
 * Collects the fragment's image flow; collectLatest cancels a pending delayed update whenever a
 * newer list arrives.
 */
package app.deepscan.ui

import kotlinx.coroutines.flow.collectLatest

internal class CollectScannedImagesContinuation(
    private val fragment: ScannedImagesFragment
) {
    suspend fun collectImages() {
        fragment.viewModel.imageFlow.collectLatest { pendingList ->
            ScanDelayContinuation(fragment, pendingList).scanDelay()
        }
    }
}
