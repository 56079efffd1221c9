package app.datatransfer.send

import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferLandingFragment

/**
 * Callback used by [DataTransferLandingFragment] to navigate to the send or
 * receive fragment depending on its sender flag.
 */
class LandingNavigationAction(private val fragment: DataTransferLandingFragment) : () -> Unit {
    override fun invoke() {
        // isSender is read when invoked, not when constructed, so a later change to the flag picks
        // the matching destination.
        if (fragment.isSender) {
            NavigationHelper.navigate(fragment.findNavController(), R.id.action_homeFragment_to_sendFragment)
        } else {
            NavigationHelper.navigate(fragment.findNavController(), R.id.action_homeFragment_to_receiveFragment)
        }
    }
}
