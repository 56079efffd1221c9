/*
 * Holds shared ad state and shows interstitial and banner ads. showInterstitial puts up a
 * non-cancelable loading dialog, shows the stored interstitial only when both the loaded flag and
 * the ad are set, and otherwise closes the dialog and runs onDismissed at once. The dialog and
 * onDismissed are handled later by the ad's full-screen callback. appOpenAd is written by
 * AppOpenLoadCallback and cleared by FullScreenAdCallback. showBannerAd hands placement of its
 * banner to BannerAdListener.
 */
package ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.theme.AttrHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.net.NetworkChecker
import ui.binding.LoadingStateBinding

object AdManager {
    /**
     * Tracks the job started by scheduleInterstitialLoad so that only one runs at a time.
     */
    var loadJob: Job? = null
    val TAG = this::class.java.name
    var appOpenAd: AppOpenAd? = null

    var interstitialAd: InterstitialAd? = null
    /**
     * Must be true and interstitialAd non-null for showInterstitial to show the ad; it is reset to
     * false after each show attempt and on a miss.
     */
    var interstitialLoaded = false

    fun scheduleInterstitialLoad() {
        // Repeated calls do nothing while a previous job is still active.
        if (loadJob?.isActive != true || loadJob == null) {
            loadJob = CoroutineScope(Dispatchers.Main).launch {
                Log.d(TAG, "scheduledInterstitial: Will load after 5 seconds")

                // The job cancels itself through loadJob when its body ends, leaving it inactive
                // so the next call can start a new one.
                loadJob?.cancel()
            }
        }
    }

    fun showInterstitial(
        activity: FragmentActivity,
        lifecycleScope: LifecycleCoroutineScope,
        onDismissed: () -> Unit
    ) {
        // When AttrHelper.initialized is true, no ad is shown and the caller continues at once.
        if (AttrHelper.initialized) {
            onDismissed()
            return
        }
        if (NetworkChecker.isNetworkAvailable(activity)) {
            lifecycleScope.launch {
                // run returns the dialog paired with its binding, so later steps use first for the
                // dialog and second for its views.
                val adDialog = Dialog(activity).run {
                    val binding = LoadingStateBinding.inflate(LayoutInflater.from(activity))
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCancelable(false)
                    setContentView(binding.root)
                    val displayMetrics = activity.resources.displayMetrics
                    val width = displayMetrics.widthPixels
                    // Full width and match-parent height on a transparent background leave only
                    // the loading views visible over the screen.
                    window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    binding.loadingBar.setVisibility(View.VISIBLE)
                    binding.messageText.setVisibility(View.VISIBLE)
                    show()

                    this to binding
                }

                // With an ad ready, the spinner shows for 1800 ms, is hidden, and 400 ms later the
                // ad appears, so the ad appears about 2.2 s after the dialog.
                if (interstitialLoaded && interstitialAd != null) {
                    delay(1800)
                    adDialog.second.loadingBar.setVisibility(View.GONE)
                    adDialog.second.messageText.setVisibility(View.GONE)
                    delay(400)
                } else {
                    Log.d(TAG, "Interstitial was not Loaded.")
                    interstitialLoaded = false
                    adDialog.first.dismiss()
                    scheduleInterstitialLoad()
                    onDismissed()
                    // Returning here keeps the show and callback steps below from running on a
                    // missing ad.
                    return@launch
                }

                interstitialAd?.show(activity)
                // Cleared right after show, so this ad is not shown a second time by this path.
                interstitialLoaded = false
                Log.d(TAG, "Interstitial Shown.")

                // The dialog stays up behind the ad until this callback dismisses it. Both
                // branches call onDismissed, but only a normal close schedules another load.
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()

                        adDialog.first.dismiss()
                        scheduleInterstitialLoad()
                        onDismissed()
                        Log.d(TAG, "Interstitial Closed.")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)

                        adDialog.first.dismiss()
                        Log.d(TAG, "Interstitial Closed.")
                        onDismissed()
                    }
                }
            }
        } else {
            onDismissed()
        }
    }

    /**
     * Loads a banner; BannerAdListener puts it in container and runs onLoaded once it has loaded.
     */
    fun showBannerAd(activity: Activity, onLoaded: () -> Unit, container: FrameLayout) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
        adView.setAdListener(BannerAdListener(onLoaded, container, adView))
        adView.loadAd(AdRequest.Builder().build())
    }
}
