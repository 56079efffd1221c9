/*
 * Popup-menu listener that opens the User Messaging Platform privacy options form over the
 * permission activity when the privacy-settings item is picked.
 */
package app.di

import android.view.MenuItem
import android.widget.PopupMenu
import com.google.android.ump.UserMessagingPlatform
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity

/**
 * "Privacy settings" opens the consent privacy options form.
 */
class GdprMenuItemListener(private val permissionActivity: PermissionActivity) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false leaves other items to be handled elsewhere.
        if (item.itemId != R.id.privacy_settings) return false
        UserMessagingPlatform.showPrivacyOptionsForm(permissionActivity) { }
        return true
    }
}
