/*
 * Posted to the main looper, so the view change happens later. binding is read when it runs, so it
 * does nothing once the fragment's view is gone.
 */
package app.getstarted

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.ui.get_started.GetStartedFragment

/**
 * Shows the get-started card and hides the progress bar. Kind 0 runs after the consent wait, kind
 * 1 after the app-open ad is dismissed; both end the same way.
 */
class GetStartedRunnable(private val fragment: GetStartedFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.binding?.let {
            UiUtils.showView(it.cardView)
            UiUtils.hideView(it.progressBar)
        }
    }
}
