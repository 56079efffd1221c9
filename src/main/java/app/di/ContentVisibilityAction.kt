package app.di

import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity

/**
 * Marks the content as loaded, hides the title and shows the content layout.
 */
class ContentVisibilityAction(private val permissionActivity: PermissionActivity) : () -> Unit {
    override fun invoke() {
        // The flag is set before the views change, so it is true even when the binding is null and
        // no view is touched.
        permissionActivity.isAdLoaded = true
        permissionActivity.mainDrawerBinding?.contentBinding?.titleText?.let { UiUtils.hideView(it) }
        permissionActivity.mainDrawerBinding?.contentBinding?.rootLayout?.let { UiUtils.showView(it) }
    }
}
