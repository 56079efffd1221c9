/*
 * Delayed reveal of the scanning fragment's main progress bar. Because it is a suspend function,
 * cancelling its coroutine during the pause skips the reveal.
 */
package app.deepscan.ui

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.delay

/**
 * Shows the progress bar after 200 ms. This is a no-op if the binding is gone by then.
 */
internal suspend fun showProgressAfterDelay(fragment: ScanningFragment) {
    delay(200L)
    fragment.binding?.progressBarMain?.let {
        UiUtils.showView(
            it
        )
    }
}
