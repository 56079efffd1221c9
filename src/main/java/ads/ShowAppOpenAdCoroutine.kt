package ads

import android.app.Activity
import android.util.Log

fun showAppOpenAdCoroutine(activity: Activity) {
    val tag = AdManager.TAG
    val msg = "showStartenAd: Showing App open ad"
    Log.d(tag, msg)
    // Does nothing when no app open ad is stored.
    AdManager.appOpenAd?.show(activity)
}
