/*
 * Collects documentFlow while the fragment is at least STARTED and shows each non-empty emission
 * in the documents adapter.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchScannedDocumentsCoroutine(val fragment: DocumentsScanFragment) {

    suspend fun run() {
        fragment.whenStarted {
            // Empty emissions return early, so the adapter keeps its last list.
            fragment.viewModel.documentFlow.collect { files ->
                if (files.isEmpty()) return@collect
                // Every non-empty emission waits 500 ms before the adapter update is posted to
                // Main.
                kotlinx.coroutines.delay(500)
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // The emitted list is submitted as it is, not copied.
                    fragment.adapter?.differ?.submitList(files)
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
