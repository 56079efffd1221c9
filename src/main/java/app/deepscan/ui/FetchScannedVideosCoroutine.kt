/*
 * Feeds videoFlow emissions into the scanned-videos adapter. run collects through
 * CollectScannedFilesCoroutine, each list passes through DelayedFilesUpdateCoroutine, and
 * NotifyAdapterCoroutine applies it on Main. The nested classes hold only companion functions, so
 * the whole path is one chain of calls that pass the same fragment along. Because the delay runs
 * inside collection, emissions are handled strictly one after another.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.io.File

class FetchScannedVideosCoroutine(private val scannedVideosFragment: ScannedVideosFragment) {

    suspend fun run() {
        // whenStarted suspends collection while the fragment is below STARTED and resumes it
        // later.
        scannedVideosFragment.whenStarted {
            CollectScannedFilesCoroutine.run(scannedVideosFragment)
    }
    }
    class DelayedFilesUpdateCoroutine {
        companion object {
            suspend fun run(
                scannedVideosFragment: ScannedVideosFragment,
                it: List<File>
            ) {

                // Empty lists are skipped, so this path never clears the shown list.
                if (it.isEmpty()) return
                // Collection pauses 500 ms for each non-empty list before it is shown.
                delay(500)
                // Adapter changes must happen on the main thread.
                scannedVideosFragment.lifecycleScope.launch(Dispatchers.Main) {
                    NotifyAdapterCoroutine.run(scannedVideosFragment,it)
                }
            }
        }
    }


    class CollectScannedFilesCoroutine {
        companion object {
            suspend fun run(
                scannedVideosFragment: ScannedVideosFragment
            ) {
                // collect keeps suspending for as long as the flow emits. Each emission's 500 ms
                // delay runs inside it, so the next list is not taken until the previous one is
                // posted.
                scannedVideosFragment.viewModel.videoFlow.collect {
                    DelayedFilesUpdateCoroutine.run(scannedVideosFragment,it)
                }
            }
        }
    }

    class NotifyAdapterCoroutine() {
        companion object {
            fun run(scannedVideosFragment: ScannedVideosFragment, it: List<File>) {
                // The list is submitted as emitted, then notifyDataSetChanged redraws every row.
                scannedVideosFragment.adapter?.differ?.submitList(it)
                scannedVideosFragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
