/*
 * Ignores the throwable, so null and errors act alike; on the main thread it waits 200 ms, hides
 * the progress bar and posts four true checked states.
 */
package app.deepscan.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanErrorHandler3(private val fragment: ScanningFragment): Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            kotlinx.coroutines.delay(200)
            fragment.binding?.progressBarMain?.visibility = View.GONE
            fragment.viewModel.checkedStates.postValue(mutableListOf(true, true, true, true))
        }
        // This is set before the bar is hidden, because the launched block first waits 200 ms.
        fragment.viewModel.isScanning = false
    }
}
