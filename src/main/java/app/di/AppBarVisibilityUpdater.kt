/*
 * Matches the main drawer's app bar to the navigation graph: update reads the nav controller's
 * current destination once and shows or hides the app bar, banner and logo for it. Nothing here
 * listens for destination changes, so update must be called again after each navigation.
 */
package app.di

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import ui.binding.MainDrawerBinding

/**
 * Shows or hides the app bar views depending on the current navigation destination.
 */
class AppBarVisibilityUpdater(
    private val permissionActivity: PermissionActivity,
    private val mainBinding: MainDrawerBinding
) {

    /**
     * Every branch uses the mainBinding passed in, except the data-load branch, which reads the
     * activity's mainDrawerBinding at call time.
     */
    fun update() {

        // A null destination or one not listed below leaves every app bar view as it was.
        when (permissionActivity.navController.currentDestination?.id) {
            R.id.homeFragment -> {
                UiUtils.showView(mainBinding.appBarBinding.appBar)
                UiUtils.hideView(mainBinding.appBarBinding.bannerImage)
                UiUtils.showView(mainBinding.appBarBinding.logoImage)
            }

            // The permission and get-started screens hide all three views, leaving no app bar at
            // all.
            R.id.permissionFragment -> {
                UiUtils.hideView(mainBinding.appBarBinding.bannerImage)
                UiUtils.hideView(mainBinding.appBarBinding.logoImage)
                UiUtils.hideView(mainBinding.appBarBinding.appBar)
            }

            R.id.getStartedFragment -> {
                UiUtils.hideView(mainBinding.appBarBinding.bannerImage)
                UiUtils.hideView(mainBinding.appBarBinding.logoImage)
                UiUtils.hideView(mainBinding.appBarBinding.appBar)
            }

            R.id.mainDataLoadFragment -> {
                // On the data-load screen only the content root is hidden, and the app bar views
                // keep their state. Nothing happens if the binding is null.
                permissionActivity.mainDrawerBinding?.contentBinding?.rootLayout?.let { UiUtils.hideView(it) }
            }
        }
    }
}
