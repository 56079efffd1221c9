/*
 * Full-screen callback for app-open ads. Both dismissal and failure to show clear
 * AdManager.appOpenAd before calling their lambda, so a used ad is not kept. Showing only forwards
 * to onShown, which defaults to doing nothing.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(
    val onDismissed: () -> Unit,
    val onFailed: () -> Unit,
    val onShown: () -> Unit = {}
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // Clearing the ad makes ShowAppOpenAdCoroutine do nothing until another ad is loaded.
        AdManager.appOpenAd = null
        onDismissed()
        Log.e(AdManager.TAG, "onAdDismissedFullScreenContent: ")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        AdManager.appOpenAd = null
        onFailed()
        Log.e(AdManager.TAG, "onAdFailedToShowFullScreenContent: ${adError.message}")
    }

    override fun onAdShowedFullScreenContent() {
        onShown()
        Log.e(AdManager.TAG, "onAdShowedFullScreenContent: ")
    }
}
