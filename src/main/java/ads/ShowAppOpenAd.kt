/*
 * Logs the attempt, then shows the stored app open ad over the given activity.
 */
package ads

import android.app.Activity
import android.util.Log

fun showAppOpenAd(activity: Activity) {
    Log.d(AdManager.TAG, "showStartenAd: Showing App open ad")
    // Does nothing when no app open ad is stored.
    AdManager.appOpenAd?.show(activity)
}
