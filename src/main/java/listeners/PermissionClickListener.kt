/*
 * Click handler for the permissions screen that picks its action from kind.
 */
package listeners

import android.content.Intent
import android.view.View
import app.ui.PermissionUtils
import com.velrania.video.recovery.recover.deleted.video.files.activities.WebViewActivity
import com.velrania.video.recovery.recover.deleted.video.files.ui.splash.PermissionsFragment

/**
 * Kind 0 (allow) asks for the runtime permissions; kind 1 (privacy policy) opens the web page
 * screen.
 */
class PermissionClickListener(private val fragment: PermissionsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 opens the web page screen, not only kind 1.
        when (kind) {
            // The result arrives in the fragment's permission callback under fragment.requestCode.
            0 -> fragment.requestPermissions(PermissionUtils.requiredPermissions, fragment.requestCode)
            else -> fragment.startActivity(Intent(fragment.requireContext(), WebViewActivity::class.java))
        }
    }
}
