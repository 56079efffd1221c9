/*
 * Click handler that records which filter is chosen, closes the filter sheet and starts a scan for
 * that filter on the fragment's lifecycle scope. Each of the four indices pairs an onScanStarted
 * call on Main with a scanFiles call on IO. The job's completion calls onScanFinished. The filter
 * list is read for isSelected only when the click happens.
 */
package app.deepscan.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import app.transfer.model.Filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes the filter list whose isSelected flags pick the scan.
 */
class ApplyFilterClick(
    private val fragment: ScanningFragment,
    items: ArrayList<Filter>
) : (View) -> Unit {
    /**
     * This is the same ArrayList seen through a read-only type, not a copy, so changes made to it
     * later are still seen at click time.
     */
    private val items: List<Filter> = items

    override fun invoke(v: View) {
        // Does nothing while isScanning is set, leaving the sheet open.
        if (fragment.viewModel.isScanning) return
        // Uses the first selected filter; -1 when none is selected, which dismisses the sheet but
        // starts no scan.
        fragment.selectedFilterIndex = items.indexOfFirst { it.isSelected }
        fragment.filterSheet?.dismiss()
        if (fragment.selectedFilterIndex == -1) return
        try {
            // Indices 0 to 3 pass the same index to scanFiles. For example, flags [false, true,
            // false, true] give index 1 and scanFiles(1). An index of 4 or more matches no branch,
            // so no scan starts, but the animation below is still hidden.
            when (fragment.selectedFilterIndex) {
                0 -> {
                    // onScanStarted on Main and scanFiles on IO are separate coroutines, so their
                    // order isn't guaranteed.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.onScanStarted()
                    }
                    // onScanFinished also runs after cancellation or failure, on whichever thread
                    // completes the job.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        // scanFiles runs on the IO dispatcher, off the main thread. The index it
                        // gets is the chosen filter's position.
                        fragment.viewModel.scanFiles(0)
                    }.invokeOnCompletion { fragment.onScanFinished() }
                }
                1 -> {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.onScanStarted()
                    }
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.viewModel.scanFiles(1)
                    }.invokeOnCompletion { fragment.onScanFinished() }
                }
                2 -> {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.onScanStarted()
                    }
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.viewModel.scanFiles(2)
                    }.invokeOnCompletion { fragment.onScanFinished() }
                }
                3 -> {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.onScanStarted()
                    }
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.viewModel.scanFiles(3)
                    }.invokeOnCompletion { fragment.onScanFinished() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only launching is covered; exceptions inside the launched coroutines never reach
            // this catch.
            fragment.viewModel.isScanning = false
        }
        // Hidden whenever a filter was selected, even if launching failed.
        fragment.binding?.lottieScanning?.visibility = View.GONE
    }
}
