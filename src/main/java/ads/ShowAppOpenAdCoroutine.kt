package ads

import android.app.Activity
import android.util.Log

class ShowAppOpenAdCoroutine(private val activity: Activity) {
    operator fun invoke() {
        val tag = AdManager.TAG
        val msg = "showStartenAd: Showing App open ad"
        Log.d(tag, msg)
        // Does nothing when no app open ad is stored.
        AdManager.appOpenAd?.show(activity)
    }
}
