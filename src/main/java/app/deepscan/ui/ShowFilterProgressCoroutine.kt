/*
 * After 200 ms, hides the scanning fragment's main progress bar and replaces the checked states
 * with four true flags, which notifies their observers.
 */
package app.deepscan.ui

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.delay

class ShowFilterProgressCoroutine {
    companion object {
        suspend fun run(scanningFragment: ScanningFragment) {
            delay(200)
            scanningFragment.binding?.progressBarMain?.visibility = View.GONE
            scanningFragment.viewModel.checkedStates.value = arrayListOf(true,true,true,true)
        }
    }
}
