/*
 * After suspending for 200 ms, hides the scanning fragment's main progress bar if its binding
 * still exists.
 */
package app.deepscan.ui

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.delay

class HideProgressCoroutine2 {
    companion object {
        suspend fun run(fragment: ScanningFragment) {
            delay(200)
            fragment.binding?.progressBarMain?.let { UiUtils.hideView(it) }
        }
    }
}
