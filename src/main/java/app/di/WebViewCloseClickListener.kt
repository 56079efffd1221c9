package app.di

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.activities.WebViewActivity

/**
 * Closes the web view screen.
 */
class WebViewCloseClickListener(private val webViewActivity: WebViewActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Finishing the activity is the only action on this click.
        webViewActivity.finish()
    }
}
