/*
 * Completion callback for the scanning fragment's sort work: it marks the view model as not
 * scanning and schedules the hiding of the progress bar and the reset of checkedStates.
 */
package app.deepscan.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SortFinishedHandler(private val fragment: ScanningFragment) : Function1<Throwable?, Unit> {
    /**
     * Runs whether or not an error is passed. isScanning is cleared at once, while the UI updates
     * wait 200 ms on the main thread.
     */
    override fun invoke(error: Throwable?) {
        // Tied to lifecycleScope, so if the fragment's lifecycle ends during the pause, the bar
        // and checkedStates are left unchanged.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            delay(200L)
            fragment.binding?.progressBarMain?.setVisibility(View.GONE)
            // Four true entries replace the whole checkedStates list.
            fragment.viewModel.checkedStates.postValue(mutableListOf(true, true, true, true))
        }
        fragment.viewModel.isScanning = false
    }
}
