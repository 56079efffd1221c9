/*
 * Receives the result of an app-open ad load. On success it stores the ad in AdManager.appOpenAd
 * before calling onLoaded; on failure it calls onFailed and logs the code and message.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(
    val onLoaded: () -> Unit,
    val onFailed: () -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        AdManager.appOpenAd = ad
        onLoaded()
        Log.e(AdManager.TAG, "onAdLoaded: ")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        onFailed()
        Log.e(AdManager.TAG, "onAdFailedToLoad: ${loadAdError.code} + ${loadAdError.message}")
    }
}
