package app.di

import android.view.View
import android.widget.PopupMenu
import app.theme.AttrHelper
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity

/**
 * Shows the GDPR popup menu anchored to the clicked view.
 */
class GdprMenuClickListener(private val permissionActivity: PermissionActivity) : (View) -> Unit {
    override fun invoke(view: View) {

        val popup = PopupMenu(permissionActivity, view)
        popup.menuInflater.inflate(R.menu.gdpr_menu, popup.menu)
        // The listener is attached before show so that every selection reaches it.
        popup.setOnMenuItemClickListener(GdprMenuItemListener(permissionActivity))
        val privacy = popup.menu.findItem(R.id.privacy_settings)
        if (privacy != null) {
            // Privacy settings appear only when AttrHelper.privacyOptionsRequired is true. The null check
            // covers a menu without that item.
            privacy.isVisible = (AttrHelper.privacyOptionsRequired)
        }
        popup.show()
    }
}
