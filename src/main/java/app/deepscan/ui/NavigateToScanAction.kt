/*
 * Runs the navigation action from home to the scanning screen through the fragment's
 * NavController.
 */
package app.deepscan.ui

import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper
import com.velrania.video.recovery.recover.deleted.video.files.R

class NavigateToScanAction(private val fragment: DeepScanFragment) : Function0<Unit> {
    override fun invoke() {
        NavigationHelper.navigate(
            fragment.findNavController(),
            R.id.action_homeFragment_to_scanningFragment
        )
    }
}
