/*
 * Given an optional throwable, it clears the scanning flag at once and starts
 * ShowFilterProgressCoroutine on the main dispatcher to hide the progress bar after 200 ms.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanErrorHandler2(private val scanningFragment: ScanningFragment) :
    Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        scanningFragment.lifecycleScope.launch(Dispatchers.Main) {
            ShowFilterProgressCoroutine.run(scanningFragment)
        }
        scanningFragment.viewModel.isScanning = false
    }
}
