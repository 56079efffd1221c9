package transfer

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.transfer.ConnectionInfoListener
import app.transfer.model.DocumentModel
import app.transfer.model.SendingFileModel
import app.wifi.ConnectToDeviceAction
import app.wifi.GroupInfoHandler
import app.wifi.NoOpFlagHandler
import app.wifi.PeerCounter
import app.wifi.WifiDirectManager
import com.velrania.video.recovery.recover.deleted.video.files.activities.App
import com.velrania.video.recovery.recover.deleted.video.files.activities.ServiceToggleCallback
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shadows.ShadowWifiP2pWorld

/**
 * Jobs J17–J19 through the transfer's own classes (WifiDirectManager, ConnectToDeviceAction,
 * GroupInfoHandler, the service) on the Wi-Fi Direct stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TransferJobsTest {
    private val services = ArrayList<DataTransferService>()

    private fun service(): DataTransferService =
        Robolectric.buildService(DataTransferService::class.java).create().get().also { services.add(it) }

    private fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun setUp() {
        ShadowWifiP2pWorld.resetWorld()
    }

    @After
    fun tearDown() {
        services.forEach { it.onDestroy() }
        PeerCounter.groupMembers = null
    }

    @Test
    fun j17_receiverBecomesGroupOwnerWaitsAndSeesTheSender() {
        val activity = activity()
        val manager = WifiDirectManager(activity, activity.lifecycleScope, false)
        manager.registerP2pReceiver()
        idleUntil { ShadowWifiP2pWorld.currentGroup() != null }
        assertTrue(ShadowWifiP2pWorld.currentGroup()!!.isGroupOwner)
        assertNull(manager.connectingState.value)

        ShadowWifiP2pWorld.peerJoins()
        idleUntil { manager.connectingState.value != null }
        assertTrue(manager.connected)
        assertTrue(manager.connectingState.value!!.isGroupOwner)
        assertEquals(ShadowWifiP2pWorld.PEER_NAME, manager.connectingState.value!!.clientList.first().deviceName)
    }

    @Test
    fun j18_senderFindsThePeerConnectsWithWaitDialogAndSendsToTheOwner() {
        val activity = activity()
        val manager = WifiDirectManager(activity, activity.lifecycleScope, true)
        manager.registerP2pReceiver()
        idleUntil { manager.peerListState.value?.deviceList?.isNotEmpty() == true }
        val peer = manager.peerListState.value!!.deviceList.first()
        assertEquals(ShadowWifiP2pWorld.PEER_NAME, peer.deviceName)

        ConnectToDeviceAction(peer, manager).invoke()
        assertTrue(manager.getDialog()!!.isShowing)
        idleUntil { manager.connectingState.value != null }
        assertEquals(ShadowWifiP2pWorld.PEER_ADDRESS, manager.connectingState.value!!.owner.deviceAddress)
        assertFalse(manager.connectingState.value!!.isGroupOwner)
        assertFalse(manager.getDialog()!!.isShowing)

        // The other device listens; the files go to the owner's address from the connection info.
        val receiver = service()
        var listening = false
        receiver.startReceiving { listening = it }
        idleUntil { listening }
        val doc = writeFile(File(Environment.getExternalStorageDirectory(), "Documents"), "report.pdf", 3000, 7)
        val selection = mutableListOf(SendingFileModel(5, null, null, null, DocumentModel(doc.path, doc.name, 3000)))
        PeerCounter.groupMembers = selection
        val sender = service()
        manager.wifiManager!!.requestConnectionInfo(manager.channel, ConnectionInfoListener(sender, selection))
        idleUntil { receiver.transferState.value.state == TransferStatus.SUCCESS && sender.transferState.value.state == TransferStatus.SUCCESS }
        val received = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DataTransferFilesReceived/report.pdf")
        assertArrayEquals(doc.readBytes(), received.readBytes())
        assertEquals(1, receiver.transferState.value.filesSent)
    }

    @Test
    fun j19_serviceInForegroundWhileGroupExistsAndStopsWhenItIsGone() {
        val activity = activity()
        val manager = WifiDirectManager(activity, activity.lifecycleScope, true)
        manager.wifiManager!!.connect(manager.channel, android.net.wifi.p2p.WifiP2pConfig().apply {
            deviceAddress = ShadowWifiP2pWorld.PEER_ADDRESS
        }, null)
        idleUntil { ShadowWifiP2pWorld.currentGroup() != null }

        val controller = Robolectric.buildService(DataTransferService::class.java).create()
        val service = controller.get().also { services.add(it) }
        controller.startCommand(0, 1)
        val shadow = shadowOf(service)
        idleUntil { shadow.lastForegroundNotification != null }
        assertEquals(195, shadow.lastForegroundNotificationId)
        val notifications = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(notifications.getNotificationChannel("195"))
        assertEquals("195", shadow.lastForegroundNotification.channelId)
        assertTrue(shadowOf(shadow.lastForegroundNotification).contentText.contains(ShadowWifiP2pWorld.PEER_NAME))

        // Disconnect: the group is removed, and the service leaves the foreground and stops.
        manager.wifiManager!!.requestGroupInfo(manager.channel, GroupInfoHandler(NoOpFlagHandler, manager))
        idleUntil { shadow.isStoppedBySelf }
        assertNull(ShadowWifiP2pWorld.currentGroup())
        assertTrue(shadow.isForegroundStopped)
    }

    @Test
    fun j19_serviceStartedAndStoppedWithTheGroupOnResume() {
        val app = RuntimeEnvironment.getApplication() as App
        App.foreground = true
        App.transferActive = false
        ServiceToggleCallback(app).invoke(true)
        val started: Intent? = shadowOf(app).nextStartedService
        assertEquals(DataTransferService::class.java.name, started!!.component!!.className)

        ServiceToggleCallback(app).invoke(false)
        assertEquals(DataTransferService::class.java.name, shadowOf(app).nextStoppedService!!.component!!.className)

        // While a transfer runs the service is not started again.
        App.transferActive = true
        ServiceToggleCallback(app).invoke(true)
        assertNull(shadowOf(app).nextStartedService)
        App.transferActive = false
    }

    @Test
    fun j19_stopBeforeAnySenderIsNoFailure() {
        val receiver = service()
        var listening = false
        receiver.startReceiving { listening = it }
        idleUntil { listening }
        receiver.transferState.value = DataTransferService.TransferState(TransferStatus.SENDING, 0L, 0, 0, 0)
        receiver.serverSocket!!.close()
        idleUntil { receiver.transferState.value.state != TransferStatus.SENDING }
        assertEquals(TransferStatus.IDLE, receiver.transferState.value.state)
    }
}
