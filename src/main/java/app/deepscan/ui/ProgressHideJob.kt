/*
 * Waits 200 ms, then hides the fragment's main progress bar if its binding is still present.
 */
package app.deepscan.ui

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.delay

suspend fun progressHideJob(fragment: ScanningFragment) {
    delay(200)
    fragment.binding?.apply {
        UiUtils.hideView(progressBarMain)
    }
}
