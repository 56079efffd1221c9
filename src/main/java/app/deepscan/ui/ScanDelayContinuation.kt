/*
 * Debounces adapter updates. Empty lists are dropped; otherwise it waits 500 ms, a wait that
 * collectLatest cancels if a newer list arrives, then updates on the main thread.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ScanDelayContinuation(
    private val fragment: ScannedImagesFragment,
    private val pendingList: List<File>
) {
    suspend fun scanDelay() {
        if (pendingList.isEmpty()) return

        kotlinx.coroutines.delay(500)

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            UpdateScannedImagesAdapterContinuation(fragment, pendingList).updateAdapter()
        }
    }
}
