/*
 * Collects the connection manager's group state for the receive screen and switches the UI and the
 * service binding on each emission. isServiceBound is the shared flag that keeps bind and unbind
 * paired. The function returns at once when there is no connection manager or no state.
 */
package transfer

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment

/**
 * Follows the receiver's group for as long as the view lives: with no group it waits for a sender
 * (ripple, service stopped and unbound); once a sender joins, the transfer service is started and
 * bound and the start button is offered.
 */
suspend fun receiveData(fragment: DataReceiveFragment, activity: FragmentActivity) {
    // collect returns only when the flow completes or the calling coroutine is cancelled.
    fragment.connectionManager?.connectingState?.collect { group ->
        if (group == null) {
            DataReceiveFragment.setServiceRunning(fragment, false)
            DataReceiveFragment.showWaitingState(fragment)
            if (fragment.isServiceBound) {
                // The flag is cleared before unbindService, so it stays false even if the unbind
                // throws.
                fragment.isServiceBound = false
                try {
                    activity.unbindService(fragment.serviceConnection)
                } catch (e: Exception) {
                }
            }
        } else {
            DataReceiveFragment.setServiceRunning(fragment, true)
            // During a send, the connected view is not shown over the transfer. A missing service
            // or state counts as not sending.
            if (fragment._transferService?.transferState?.value?.state != DataTransferService.TransferStatus.SENDING) {
                fragment.showConnectedState()
            }
            if (!fragment.isServiceBound) {
                activity.bindService(
                    Intent(activity, DataTransferService::class.java),
                    fragment.serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
                // BIND_AUTO_CREATE creates the service if it is not running. The flag stops a
                // second bind on the next non-null group.
                fragment.isServiceBound = true
            }
        }
    }
}
