/*
 * Click handler that starts PremiumActivity when NetworkChecker reports a connection. Otherwise it
 * shows the internet-error snackbar on the drawer layout.
 */
package app.di

import android.content.Intent
import android.view.View
import app.net.NetworkChecker
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity

/**
 * Opens the premium screen when online, otherwise shows an internet error.
 */
class PremiumOpenClickListener(private val permissionActivity: PermissionActivity) : (View) -> Unit {
    override fun invoke(it: View) {

        if (NetworkChecker.isNetworkAvailable(permissionActivity)) {
            permissionActivity.startActivity(
                Intent(
                    permissionActivity, PremiumActivity::class.java
                )
            )
        } else {
            // If the drawer binding or its layout is null, the snackbar is skipped and an offline
            // click gives no feedback.
            permissionActivity.mainDrawerBinding?.drawerLayout?.let { drawerLayout ->
                UiUtils.showSnackbar(drawerLayout,
                    permissionActivity.getString(R.string.internet_error)
                )
            }
        }
    }
}
