/*
 * Dispatches send-screen clicks on the kind fixed at construction, acting through the fragment's
 * view model, its transfer service or its navigation controller. Any kind other than 1 and 2
 * navigates up.
 */
package datatransfer

import android.view.View
import androidx.navigation.fragment.findNavController
import app.wifi.GroupInfoHandler
import app.wifi.NoOpFlagHandler
import app.wifi.NoOpStopHandler
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment

/**
 * Clicks of the send screen: 1 disconnects from the group (the group header), 2 cancels the
 * running transfer by closing its socket, 3 leaves the screen (location permission snackbar).
 */
class FragmentActionListener(private val fragment: DataSendFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Does nothing when there is no backup task. Discovery is stopped first, then the
            // group info request passes the current group to GroupInfoHandler along with this
            // manager.
            1 -> fragment.backupDataViewModel.backupTask?.let { manager ->
                manager.stopDiscovery(NoOpStopHandler)
                manager.wifiManager?.requestGroupInfo(manager.channel, GroupInfoHandler(NoOpFlagHandler, manager))
            }

            // A missing service or socket makes the click a no-op, and an exception from close is
            // swallowed.
            2 -> fragment.transferService?.let { service ->
                // The send loop then fails on its next write and reports the failed state.
                try {
                    service.socket?.close()
                } catch (e: Exception) {
                }
            }

            else -> fragment.findNavController().navigateUp()
        }
    }
}
