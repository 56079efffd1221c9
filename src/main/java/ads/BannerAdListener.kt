/*
 * Handles load events for the single AdView built by AdManager.showBannerAd. On failure the view
 * is destroyed and never attached. On success onLoaded runs first, then the view is placed in the
 * container, and any exception from that is printed rather than thrown.
 */
package ads

import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    val onLoaded: () -> Unit,
    val container: FrameLayout,
    val adView: AdView
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Clean up this AdView
        adView.destroy()
        Log.d(AdManager.TAG, "Banner failed: ${loadAdError.message}")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.d(AdManager.TAG, "Banner AdMob Loaded")
        onLoaded()
        try {
            // Clearing first means a later successful load replaces the earlier banner instead of
            // sitting beside it.
            container.removeAllViews()
            container.addView(adView)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
