/*
 * Ties three flows of the backup task to the send screen, each collected in its own coroutine.
 * Each collector finds its flow through backupDataViewModel.backupTask, so a null task or flow
 * ends that coroutine at once. A non-null group binds the screen to DataTransferService. A null
 * group unbinds it and asks again for group info. Each peer list update asks for group info, which
 * DeviceListHandler turns into UI, and a false Wi-Fi flag shows a snackbar.
 */
package app.datatransfer.send

import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pGroup
import app.ui.UiUtils
import app.wifi.GroupInfoHandler
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Observes the Wi-Fi Direct flows of the fragment. Each flow is
 * collected in its own coroutine.
 */
internal class WifiDirectStateObserver(private val fragment: DataSendFragment, private val context: Context) {

    /**
     * Each collect suspends for as long as its flow runs, so collecting all three in one coroutine
     * would never reach the later flows; cancelling the scope stops all three.
     */
    fun observe(scope: CoroutineScope) {
        scope.launch { ConnectionStateCollectJob(fragment, context).collectState() }
        scope.launch { PeerListCollectJob(fragment).collectState() }
        scope.launch { WifiEnabledCollectJob(fragment).collectState() }
    }

    private class ConnectionStateCollectJob(private val fragment: DataSendFragment, private val context: Context) {
        suspend fun collectState() {
            fragment.backupDataViewModel.backupTask?.connectingState?.collect(WifiGroupInfoCollector(fragment, context))
        }
    }

    private class WifiGroupInfoCollector(private val fragment: DataSendFragment, private val context: Context) : FlowCollector<WifiP2pGroup?> {
        override suspend fun emit(value: WifiP2pGroup?) {
            // A group means a connection exists, so the pending connect job and dialog are dropped
            // before the service is enabled and bound. BIND_AUTO_CREATE creates the service if it
            // is not already running.
            if (value != null) {
                fragment.backupDataViewModel.backupTask?.connectJob?.cancel()
                fragment.backupDataViewModel.backupTask?.dismissDialog()
                fragment.showConnectionEstablished()
                fragment.toggleTransferService(true)
                context.bindService(Intent(context, DataTransferService::class.java), fragment.serviceConnection, Context.BIND_AUTO_CREATE)
            } else {
                // The group info result goes to PeersRefreshCallback once the screen is back in
                // the searching state.
                fragment.toggleTransferService(false)
                fragment.showSearchingState()
                fragment.backupDataViewModel.backupTask?.apply {
                    wifiManager?.requestGroupInfo(channel, GroupInfoHandler(PeersRefreshCallback(fragment)))
                }
                // unbindService throws IllegalArgumentException for a connection that was never
                // bound, such as a null arriving before any group, so the exception is swallowed.
                try {
                    context.unbindService(fragment.serviceConnection)
                } catch (e: Exception) {
                }
            }
        }
    }

    private class PeerListCollectJob(private val fragment: DataSendFragment) {
        suspend fun collectState() {
            fragment.backupDataViewModel.backupTask?.peerListState?.collect(PeerListCollector(fragment))
        }
    }

    private class PeerListCollector(private val fragment: DataSendFragment) : FlowCollector<WifiP2pDeviceList?> {
        override suspend fun emit(value: WifiP2pDeviceList?) {
            val deviceList = value
            // Every emission, null included, first asks for group info, so DeviceListHandler
            // decides whether the peers are shown at all.
            fragment.backupDataViewModel.backupTask?.apply {
                wifiManager?.requestGroupInfo(channel, GroupInfoHandler(DeviceListHandler(deviceList, fragment)))
            }
        }
    }

    private class WifiEnabledCollectJob(private val fragment: DataSendFragment) {
        suspend fun collectState() {
            fragment.backupDataViewModel.backupTask?.connectedState?.collect(WifiEnabledCollector(fragment))
        }
    }

    private class WifiEnabledCollector(private val fragment: DataSendFragment) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // Only an explicit false shows the snackbar; null and true are ignored. The host
            // activity must be a PermissionActivity for the cast below.
            if (value == false) {
                val destination = (fragment.activity as PermissionActivity).mainDrawerBinding?.navDrawer
                // Without the drawer binding, no snackbar is shown.
                if (destination != null) {
                    UiUtils.showSnackbarWithAction(
                        destination, fragment.getString(R.string.please_turn_on_your_wifi),
                        fragment.getString(R.string.ok), 0, onClickListener = WifiOffSnackbarAction(fragment)
                    )
                }
            }
        }
    }
}
