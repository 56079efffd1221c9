/*
 * Waits 200 ms, then hides the main progress bar through UiUtils, skipping it when the binding or
 * bar is null.
 */
package app.deepscan.ui

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment

class HideProgressBarCoroutine(private val fragment: ScanningFragment) {
    suspend fun run() {
        kotlinx.coroutines.delay(200)
        fragment.binding?.progressBarMain?.let { UiUtils.hideView(it) }
    }
}
