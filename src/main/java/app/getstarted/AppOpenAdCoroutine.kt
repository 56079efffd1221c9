/*
 * Runs the get-started ad step, then holds its caller for seven seconds. With an activity present
 * and AttrHelper.initialized false, it checks connectivity and requests an app open ad through
 * AppOpenLoadCallback. The load result either shows the ad with a FullScreenAdCallback or falls
 * back to revealing the card. Each outcome reaches the views only through fragment.binding, so a
 * destroyed view is skipped, and a dismissed ad hands off to GetStartedRunnable.
 */
package app.getstarted

import ads.AdManager
import ads.AppOpenLoadCallback
import ads.FullScreenAdCallback
import ads.showAppOpenAd
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.theme.AttrHelper
import app.ui.UiUtils
import app.net.NetworkChecker
import com.velrania.video.recovery.recover.deleted.video.files.ui.get_started.GetStartedFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the get-started ad step. The card and progress bar are always left so the user can
 * continue, whether or not an ad loads or shows.
 */
class AppOpenAdCoroutine(private val fragment: GetStartedFragment) {
    suspend operator fun invoke() {
        // Read once; a null activity skips all ad and view work and goes straight to the delay.
        val activity = fragment.activity
        if (activity != null) {
            // Once AttrHelper.initialized is set, no ad is requested and the card is shown at
            // once.
            if (!AttrHelper.initialized) {
                // Shows the card and hides the progress bar when the ad can't be loaded
                val onLoadFailed: () -> Unit = {
                    val binding = fragment.binding
                    if (binding != null) {
                        // Load results can arrive after the view is destroyed, so a null binding
                        // skips both view changes.
                        UiUtils.showView(binding.cardView)
                        fragment.binding?.progressBar?.let { UiUtils.hideView(it) }
                    }
                }
                // Shows the loaded app open ad
                val onAdLoaded: () -> Unit = {
                    if (!AttrHelper.initialized) {
                        // Dismissing the ad hands off to GetStartedRunnable on the main looper.
                        val onDismissed: () -> Unit = {
                            Handler(Looper.getMainLooper()).post(GetStartedRunnable(fragment, 1))
                        }
                        // Hides the progress bar before showing the card, the reverse of
                        // onLoadFailed; both end in the same state.
                        val onShowFailed: () -> Unit = {
                            val binding = fragment.binding
                            if (binding != null) {
                                UiUtils.hideView(binding.progressBar)
                                UiUtils.showView(binding.cardView)
                            }
                        }
                        // Connectivity is checked again, since it may have dropped while the ad
                        // loaded. Offline counts as a show failure.
                        if (NetworkChecker.isNetworkAvailable(activity)) {
                            // Dismissal and show failure both end with the card visible, through
                            // GetStartedRunnable or onShowFailed.
                            val callback = FullScreenAdCallback(onDismissed, onShowFailed)
                            // Dispatchers.Main queues this coroutine rather than running it
                            // inline, so from the main thread the callback below is set before
                            // showing starts.
                            CoroutineScope(Dispatchers.Main).launch { showAppOpenAd(activity) }
                            // The callback goes on whatever ad AdManager.appOpenAd holds; ?. skips
                            // it when none is held.
                            AdManager.appOpenAd?.setFullScreenContentCallback(callback)
                        } else {
                            onShowFailed()
                        }
                    } else {
                        // AttrHelper.initialized became true while the ad loaded, so the ad is not
                        // shown and the card appears directly.
                        val binding = fragment.binding
                        if (binding != null) {
                            binding.progressBar.visibility = View.GONE
                            binding.cardView.visibility = View.VISIBLE
                        }
                    }
                }
                if (NetworkChecker.isNetworkAvailable(activity)) {
                    Log.d(AdManager.TAG, "Ad requesting App Open Ad ")
                    // The fourth argument is the orientation; 1 is the portrait constant.
                    AppOpenAd.load(
                        activity, "YOUR_APP_OPEN_AD_UNIT_ID",
                        AdRequest.Builder().build(), 1, AppOpenLoadCallback(onAdLoaded, onLoadFailed)
                    )
                } else {
                    // Offline: skip the request and show the card directly.
                    onLoadFailed()
                }
            } else {
                val binding = fragment.binding
                if (binding != null) {
                    // Same end state as the onAdLoaded branch that skips the ad, set directly on
                    // the visibility properties.
                    binding.progressBar.visibility = View.GONE
                    binding.cardView.visibility = View.VISIBLE
                }
            }
        }
        // Runs on every path, even with no activity, so the caller waits 7 seconds however the ad
        // step ends.
        delay(7000L)
    }
}
