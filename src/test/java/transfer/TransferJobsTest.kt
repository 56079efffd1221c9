/*
 * Runs the app's Wi-Fi Direct transfer screens end to end under Robolectric, each test starting
 * from Home through AppFlow. ShadowWifiP2pWorld provides the group, and one DataTransferService is
 * created before launch and bound by the activity. MediaRows and ContactRows answer as the media
 * and contacts providers. The remote side is either a second DataTransferService told to receive,
 * or a raw socket speaking the object-stream protocol by hand: a totalFileSize header, then each
 * file's FileInfo and raw bytes, then a completed marker. Static state in App, PeerCounter, the
 * shadow and MediaRows outlives a test, so setUp and tearDown reset it.
 */
package transfer

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.transfer.model.FileInfo
import app.wifi.PeerCounter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.velrania.video.recovery.recover.deleted.video.files.AppFlow
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.App
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.ServiceToggleCallback
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ActivityReflector
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.reflector.Reflector.reflector
import shadows.ShadowWifiP2pWorld

/**
 * The transfer landing, receive, send and the transfer service from the app's start: Home, its
 * transfer page, then send or receive, on the Wi-Fi Direct stand-in. The other device of a transfer is played by the test (its own DataTransferService, or
 * the socket protocol written by hand).
 */
@RunWith(RobolectricTestRunner::class)
class TransferJobsTest {
    private val app get() = AppFlow.app
    /**
     * Every service built by service() is kept here so tearDown destroys it; index 0 is the
     * device's own service from transferPage.
     */
    private val services = ArrayList<ServiceController<DataTransferService>>()
    /**
     * Set by transferPage; view, text, tap and at need it first.
     */
    private lateinit var activity: PermissionActivity

    /** MediaStore's images table on the emulated device: a row per file in [images]. */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                // Only the external images path returns rows, one per file with the columns asked
                // for, and any other uri gets an empty cursor. Columns outside the map come back
                // null.
                if (uri.path == "/external/images/media") images.forEach { file ->
                    val row = mapOf("_id" to 1L, "_display_name" to file.name, "_data" to file.path, "_size" to file.length())
                    addRow(projection!!.map { row[it] })
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        /**
         * Static, so the provider instance Robolectric creates sees the list that sendPicked sets
         * before registering it.
         */
        companion object { var images = listOf<File>() }
    }

    /** The contacts provider: one contact, whose vCard comes through a pipe in two writes, as a provider's stream can. */
    class ContactRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                if (uri.path == "/data/phones") {
                    val row = mapOf(Phone.CONTACT_ID to "1", Phone.DISPLAY_NAME to "Ann", Phone.NUMBER to "5550100", Phone.LOOKUP_KEY to "k1")
                    addRow(projection!!.map { row[it] })
                }
            }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // The temp file is created only to get a free path, then deleted so mkfifo can make a
            // named pipe there. The reader sees the first 20 characters, a 300 ms pause, then the
            // rest, so only a reader that reads to end of stream gets the whole card.
            val pipe = File.createTempFile("card", ".vcf").apply { delete() }
            ProcessBuilder("mkfifo", pipe.path).start().waitFor()
            // Opening a pipe for writing blocks until a reader opens it, so the writer runs on a
            // daemon thread. runCatching keeps a failed write from escaping the thread.
            thread(isDaemon = true) {
                runCatching {
                    FileOutputStream(pipe).use { out ->
                        out.write(CARD.take(20).toByteArray())
                        out.flush()
                        Thread.sleep(300)
                        out.write(CARD.drop(20).toByteArray())
                    }
                }
            }
            return ParcelFileDescriptor.open(pipe, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object { const val CARD = "BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nTEL:5550100\nEND:VCARD\n" }
    }

    @Before
    fun setUp() {
        // Clears static state an earlier test could leave: no group, no counted members, no
        // transfer running, and the app in the foreground.
        ShadowWifiP2pWorld.resetWorld()
        PeerCounter.groupMembers = null
        App.transferActive = false
        App.foreground = true
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        PeerCounter.groupMembers = null
        // The process lifecycle outlives this test's App.
        (app as? App)?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
    }

    /**
     * Builds the service and runs its create step, then records it for tearDown.
     */
    private fun service() = Robolectric.buildService(DataTransferService::class.java).create().also { services.add(it) }

    private fun view(id: Int): View = activity.findViewById(id)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun tap(id: Int) {
        view(id).performClick()
        AppFlow.idle(1)
    }
    private fun at(destination: Int) = AppFlow.destination(activity) == destination
    private fun receivedDir() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DataTransferFilesReceived")
    /**
     * nextStartedService removes each intent it returns and gives null when none remain, so this
     * drains the queue. Each call lists only the services started since the previous call, and
     * calling it just to empty the queue sets a baseline.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
    private fun stopped() = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toList()

    /** From the start to Home's transfer page (bottom navigation); the device's service is bound to. */
    private fun transferPage(): DataTransferService {
        // The own service is created before launch and registered as the answer to binding
        // DataTransferService. The activity's bindService then reaches this very instance, and the
        // test can read its state.
        val own = service().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DataTransferService::class.java), own.onBind(null))
        activity = AppFlow.launchHome()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_data_transfer
        AppFlow.idle(1)
        return own
    }

    /** Receive chosen; this device owns the group and the other device joins it. */
    private fun receiverConnected(): DataTransferService {
        val own = transferPage()
        tap(R.id.cvReceive)
        // Receive makes this device create the group as its owner; the other device then joins,
        // and the start button is awaited.
        idleUntil { ShadowWifiP2pWorld.currentGroup()?.isGroupOwner == true }
        ShadowWifiP2pWorld.peerJoins()
        idleUntil { view(R.id.btnStart).isShown }
        return own
    }

    /** The other device opens the transfer connection and announces [count] files of [total] bytes. */
    private fun sender(count: Int, total: Long) = Socket().let { socket ->
        socket.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), 5050), 1000)
        // Connects to port 5050 on loopback with a one-second timeout and writes the totalFileSize
        // header with the file count and byte total. The stream is returned open so the caller
        // writes each file's FileInfo and bytes; closing the stream closes the socket.
        ObjectOutputStream(socket.getOutputStream()).apply { writeObject(FileInfo("totalFileSize", 0L, 0, count, total)) }
    }

    private fun resumeApp() {
        // ON_STOP then ON_RESUME moves the process lifecycle down and back up, so its observers,
        // the App among them, see the app come to the foreground again.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /** The user leaves the app for the launcher and comes back: the activity is stopped and restarted. */
    private fun leaveAndReturn() {
        // Calls the activity's own lifecycle steps in the order the system would: pause, stop,
        // restart, resume.
        val lifecycle = reflector(ActivityReflector::class.java, activity)
        lifecycle.performPause()
        lifecycle.performStop(true, "stop()")
        lifecycle.performRestart(true)
        lifecycle.performResume(true, "resume()")
        AppFlow.idle()
    }

    @Test
    fun landingChecksPermissionsThenOpensTheChosenSide() {
        transferPage()
        // With location denied, Send shows the permission dialog and Home stays; the dialog's
        // negative button is then pressed.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        tap(R.id.cvSend)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertTrue(at(R.id.homeFragment))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        // Granted and online: the interstitial gate (no ad to show) lets the choice through.
        AppFlow.grant()
        AppFlow.online()
        AppFlow.idle(3)
        tap(R.id.cvReceive)
        assertTrue(at(R.id.receiveFragment))
    }

    @Test
    fun receiverOwnsTheGroupWaitsThenSavesTheFilesWithProgress() {
        val own = transferPage()
        tap(R.id.cvReceive)
        idleUntil { ShadowWifiP2pWorld.currentGroup()?.isGroupOwner == true }
        val waiting = view(R.id.layoutSearchingForDevices)
        assertTrue(waiting.isShown)
        assertEquals(app.getString(R.string.waiting_for_connection), waiting.findViewById<TextView>(R.id.tvSearchingLabel).text)
        ShadowWifiP2pWorld.peerJoins()
        idleUntil { view(R.id.btnStart).isShown }
        tap(R.id.btnStart)
        idleUntil { own.serverSocket != null }
        assertTrue(view(R.id.btnStop).isShown)

        // 3000 and 1000 bytes, 4000 in all, so after the first file the progress is 3000/4000,
        // shown as 75%.
        val first = ByteArray(3000) { (it * 7).toByte() }
        val second = ByteArray(1000) { (it * 3).toByte() }
        sender(2, 4000L).use { out ->
            out.writeObject(FileInfo("report.pdf", 3000L, 5))
            out.write(first)
            // Flushed with the stream left open, so the first file is received and the screen
            // checked before the second is sent.
            out.flush()
            idleUntil { text(R.id.tvProgress) == "75%" }
            assertTrue(view(R.id.layoutReceivingData).isShown)
            assertEquals(app.getString(R.string.total_files) + "\n2", text(R.id.tvTotalFiles))
            assertEquals(app.getString(R.string.files_received) + "\n1", text(R.id.tvFilesSend))
            assertEquals("report.pdf", text(R.id.tvFileName))
            out.writeObject(FileInfo("photo.jpg", 1000L, 1))
            out.write(second)
            // The completed marker ends the transfer; closing the stream then closes the socket.
            out.writeObject(FileInfo("completed", 0L, 0))
        }
        idleUntil { at(R.id.dataTransferResultFragment) }
        assertEquals(app.getString(R.string.finish), text(R.id.btnDone))
        assertArrayEquals(first, File(receivedDir(), "report.pdf").readBytes())
        assertArrayEquals(second, File(receivedDir(), "photo.jpg").readBytes())
    }

    /** Send chosen: the peer found and connected, [photo] (and what [alsoPick] picks) picked on the data-load screen, Send tapped. */
    private fun sendPicked(photo: File, alsoPick: () -> Unit = {}) {
        // Set before the provider is registered, so its image query lists this photo.
        MediaRows.images = listOf(photo)
        Robolectric.setupContentProvider(MediaRows::class.java, "media")
        transferPage()
        tap(R.id.cvSend)
        val peers = activity.findViewById<RecyclerView>(R.id.rvFoundDevices)
        idleUntil { peers.isShown && peers.childCount == 1 }
        val row = peers.getChildAt(0)
        assertEquals(ShadowWifiP2pWorld.PEER_NAME, row.findViewById<TextView>(R.id.tvDeviceName).text)
        row.findViewById<View>(R.id.btnConnect).performClick()
        idleUntil { view(R.id.actionButton).isShown }
        // connect made the peer the group's owner, so this device is the client that sends.
        assertEquals(ShadowWifiP2pWorld.PEER_ADDRESS, ShadowWifiP2pWorld.currentGroup()!!.owner.deviceAddress)

        tap(R.id.actionButton)
        assertTrue(at(R.id.mainDataLoadFragment))
        assertEquals("Data Transfer", activity.mainDrawerBinding!!.appBarBinding.titleText.text.toString())
        idleUntil { view(R.id.dataSelect).isShown }
        tap(R.id.dataSelect)
        alsoPick()
        assertEquals(app.getString(R.string.send), text(R.id.backupClick))
        tap(R.id.backupClick)
        assertTrue(at(R.id.sendFragment))
    }

    @Test
    fun senderConnectsToThePeerPicksImagesAndAContactAndSendsThem() {
        // The contact's card comes from its provider in pieces.
        Robolectric.setupContentProvider(ContactRows::class.java, "com.android.contacts")
        val photo = writeFile(File(Environment.getExternalStorageDirectory(), "DCIM"), "photo.jpg", 5000, 1)
        // The other device has not started receiving: the app says so and offers to try again.
        sendPicked(photo) {
            // Tab index 4; its page fragment is then found by tag f4 in the pager's child fragment
            // manager.
            activity.findViewById<TabLayout>(R.id.selectDataTabLayout).getTabAt(4)!!.select()
            val pages = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first().childFragmentManager
            idleUntil { pages.findFragmentByTag("f4")?.view?.findViewById<RecyclerView>(R.id.rv_contact)?.childCount == 1 }
            pages.findFragmentByTag("f4")!!.requireView().findViewById<View>(R.id.dataSelect).performClick()
            AppFlow.idle(1)
        }
        // Nothing listens on the other side yet, so the not-ready dialog is awaited.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.receivernotreadyBtn)?.isShown == true }
        assertTrue(view(R.id.layoutSendingData).isShown)
        assertEquals("photo.jpg", text(R.id.tvFileName))
        val receiver = service().get()
        var listening = false
        // A second service plays the receiving device; its callback reports when it listens, and
        // only then is retry pressed.
        receiver.startReceiving { listening = it }
        idleUntil { listening }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.receivernotreadyBtn).performClick()

        idleUntil { at(R.id.dataTransferResultFragment) }
        assertEquals(app.getString(R.string.finish), text(R.id.btnDone))
        assertArrayEquals(photo.readBytes(), File(receivedDir(), "photo.jpg").readBytes())
        // Exactly one vCard arrives, whole, although the provider wrote it in two pieces.
        assertEquals(ContactRows.CARD, receivedDir().listFiles()!!.single { it.extension == "vcf" }.readText())
        assertEquals(TransferStatus.SUCCESS, receiver.transferState.value.state)
    }

    @Test
    fun serviceInTheForegroundWhileTheGroupExists_toggledOnResume_disconnectEndsIt() {
        transferPage()
        val controller = services[0]
        tap(R.id.cvReceive)
        idleUntil { ShadowWifiP2pWorld.currentGroup() != null }
        // Drains earlier starts so the next check sees only the start that follows the peer
        // joining.
        started()
        ShadowWifiP2pWorld.peerJoins()
        idleUntil { view(R.id.btnDisconnect).isShown }
        assertTrue(DataTransferService::class.java.name in started())
        // The device runs the started service: a notification names the peer.
        controller.startCommand(0, 1)
        val shadow = shadowOf(controller.get())
        idleUntil { shadow.lastForegroundNotification != null }
        assertEquals(195, shadow.lastForegroundNotificationId)
        assertEquals(app.getString(R.string.yourDeviceIsConnected, ShadowWifiP2pWorld.PEER_NAME),
            shadowOf(shadow.lastForegroundNotification).contentText)

        // Coming back to the foreground while the group still exists starts the service again.
        resumeApp()
        idleUntil { DataTransferService::class.java.name in started() }

        tap(R.id.btnDisconnect)
        idleUntil { shadow.isStoppedBySelf }
        assertTrue(shadow.isForegroundStopped)
        assertNull(ShadowWifiP2pWorld.currentGroup())
        assertTrue(view(R.id.layoutSearchingForDevices).isShown)
        // Drained so that the resume below must itself stop the service now that the group is
        // gone.
        stopped()
        resumeApp()
        idleUntil { DataTransferService::class.java.name in stopped() }
    }

    @Test
    fun receiverStopsWaitingOrCancelsAndRetriesFromTheResult() {
        val own = receiverConnected()
        // Stop before anything arrives: listening ends, no failure, start is offered again.
        tap(R.id.btnStart)
        idleUntil { own.serverSocket != null }
        tap(R.id.btnStop)
        // Stopping ends the receiving job, and the state returns to IDLE rather than a failure.
        idleUntil { own.job!!.isCompleted }
        AppFlow.idle(1)
        assertEquals(TransferStatus.IDLE, own.transferState.value.state)
        assertTrue(at(R.id.receiveFragment) && view(R.id.btnStart).isShown)

        // Cancel while a file arrives: the transfer fails and the result screen offers a retry.
        tap(R.id.btnStart)
        // Waits for a fresh listening socket, not the closed one from the first round.
        idleUntil { own.serverSocket?.isClosed == false }
        sender(1, 3000L).use { out ->
            out.writeObject(FileInfo("report.pdf", 3000L, 5))
            // Only 1000 of the announced 3000 bytes are sent, so the cancel comes mid-file.
            out.write(ByteArray(1000))
            out.flush()
            idleUntil { view(R.id.layoutReceivingData).isShown }
            tap(R.id.btnCancel)
            idleUntil { at(R.id.dataTransferResultFragment) }
        }
        assertEquals(app.getString(R.string.retry), text(R.id.btnDone))
        // Retry returns Home, whose transfer page leads back into the group's transfer.
        tap(R.id.btnDone)
        idleUntil { at(R.id.receiveFragment) && view(R.id.btnStart).isShown }
    }

    @Test
    fun senderCancelsWhileSending_leavingAndReturningKeepsItsState() {
        // 16 shl 20 is 16,777,216 bytes, so the send fills the socket buffers long before it
        // finishes.
        val movie = writeFile(File(Environment.getExternalStorageDirectory(), "DCIM"), "movie.jpg", 16 shl 20, 2)
        ServerSocket().use { server ->
            server.reuseAddress = true
            // reuseAddress lets port 5050 bind again while an earlier connection lingers, and the
            // small receive buffer makes the sender's writes block sooner.
            server.receiveBufferSize = 4096
            server.bind(InetSocketAddress(5050))
            // The other device answers the probe, then reads the announcement and the first header and stalls.
            val transfer = ArrayList<Socket>()
            val other = thread {
                // The first connection is read for one object and closed. The second reads the
                // announcement and the first header, then stops reading while its socket is kept
                // open in transfer.
                server.accept().use { ObjectInputStream(it.getInputStream()).readObject() }
                val input = ObjectInputStream(server.accept().also { transfer.add(it) }.getInputStream())
                input.readObject()
                input.readObject()
            }
            sendPicked(movie)
            idleUntil { !other.isAlive && text(R.id.tvTotalFiles) == app.getString(R.string.total_files) + "\n1" }
            assertTrue(view(R.id.layoutSendingData).isShown)
            assertEquals(app.getString(R.string.files_sent) + "\n0", text(R.id.tvFilesSend))
            // The send waits on the full buffers, its progress held; leaving the app and coming back keeps it.
            val own = services[0].get()
            // Waits until the state is the same before and after a 300 ms pause, which shows the
            // send is held on the full buffers.
            idleUntil { own.transferState.value.let { held -> Thread.sleep(300); held == own.transferState.value } }
            val held = own.transferState.value
            assertEquals(TransferStatus.SENDING, held.state)
            leaveAndReturn()
            assertEquals(held, own.transferState.value)
            tap(R.id.btnCancel)
            idleUntil { at(R.id.dataTransferResultFragment) }
            // The held sockets are closed only after the cancel, so the cancel happens while the
            // sender is still blocked.
            transfer.forEach { it.close() }
        }
        assertEquals(app.getString(R.string.retry), text(R.id.btnDone))
    }

    @Test
    fun serviceIsNotStartedAgainDuringATransferOrInTheBackground() {
        val app = app as App
        // A start is refused while a transfer runs and while the app is in the background. With
        // neither, exactly one start is made, and the first started() check shows the two earlier
        // calls made none.
        App.foreground = true
        App.transferActive = true
        ServiceToggleCallback(app).invoke(true)
        App.transferActive = false
        App.foreground = false
        ServiceToggleCallback(app).invoke(true)
        App.foreground = true
        assertEquals(emptyList<String>(), started())
        ServiceToggleCallback(app).invoke(true)
        assertEquals(listOf(DataTransferService::class.java.name), started())
    }
}
