/*
 * Registers a debounced click listener on the get-started action button; each click sets
 * AttrHelper.clickState to 1, may reveal the host activity's root layout, then navigates to the
 * home destination.
 */
package app.getstarted

import android.view.View
import androidx.navigation.fragment.findNavController
import app.theme.AttrHelper
import app.ui.setDebouncedClickListener
import app.navigation.NavigationHelper
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.ui.get_started.GetStartedFragment

class InitListenersCoroutine(private val fragment: GetStartedFragment) {
    suspend operator fun invoke() {
        // Returns without registering anything when the fragment is detached or has no binding.
        if (fragment.activity != null) {
            val binding = fragment.binding
            if (binding != null) {
                binding.actionButton.setDebouncedClickListener {
                    AttrHelper.clickState = 1
                    val fragmentActivity = fragment.activity
                    // Reveals the layout only while AttrHelper.initialized is false; the
                    // navigation below runs either way.
                    if (fragmentActivity != null && !AttrHelper.initialized) {
                        val permissionActivity = fragmentActivity as PermissionActivity
                        // The safe calls leave visibility unchanged when any binding in the chain
                        // is null.
                        permissionActivity.mainDrawerBinding?.contentBinding?.rootLayout?.visibility = View.VISIBLE
                    }
                    NavigationHelper.navigate(
                        fragment.findNavController(),
                        R.id.action_get_started_fragment_to_home
                    )
                }
            }
        }
    }
}
