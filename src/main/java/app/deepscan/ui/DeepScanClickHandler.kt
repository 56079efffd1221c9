/*
 * Handles a tap on the deep scan button. It logs a "deep_scan" event, then, if the required
 * permissions are held, passes NavigateToScanAction to AdManager.showInterstitial; otherwise it
 * opens the permission dialog with two callbacks that do nothing.
 */
package app.deepscan.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.PermissionUtils
import ads.AdManager
import app.analytics.logEvent

class DeepScanClickHandler(private val fragment: DeepScanFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // Stops early if the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        val bundle = Bundle()
        bundle.putString("button_pressed", "deep_scan")
        val context = fragment.context
        if (context != null) {
            context.logEvent("deep_scan", bundle)
        }
        if (PermissionUtils.hasPermissions(
                activity,
                PermissionUtils.requiredPermissions
            )
        ) {
            AdManager.showInterstitial(
                activity,
                fragment.lifecycleScope,
                NavigateToScanAction(fragment)
            )
        } else {
            PermissionUtils.showPermissionDialog(activity, NoOpAction, DenyPermissionAction)
        }
    }
}
