/*
 * Handles a scan error by running ShowFilterProgressCoroutine on the main thread in the fragment's
 * lifecycle scope; isScanning is cleared at once, before that coroutine runs, and the error itself
 * is never read.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanFailureHandler(private val fragment: ScanningFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.lifecycleScope.launch(Dispatchers.Main)
        {
            ShowFilterProgressCoroutine.run(fragment)
        }
        fragment.viewModel.isScanning = false
    }
}
