/*
 * Click handler that moves the navigation controller up one destination, unless the current
 * destination is the home fragment, where the click is ignored.
 */
package app.di

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity

/**
 * Navigates up unless the home destination is shown.
 */
class NavigateUpClickListener(private val permissionActivity: PermissionActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val currentDestination = permissionActivity.navController.currentDestination?.id
        when (currentDestination) {
            R.id.homeFragment -> {
            }

            else -> {
                // A null current destination id also passes this check and reaches navigateUp.
                if (permissionActivity.navController.currentDestination?.id != R.id.homeFragment) {
                    permissionActivity.navController.navigateUp()
                }
            }
        }
    }
}
