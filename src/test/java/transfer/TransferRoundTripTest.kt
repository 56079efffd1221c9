/*
 * Drives the transfer protocol between two DataTransferService instances in one process and checks
 * what both sides report and what lands in the received folder. Each test builds services through
 * service(), which records them so tearDown destroys them and clears PeerCounter.groupMembers, the
 * selection some tests set before sending. The receiver is started first, and the test waits
 * through idleUntil for its listening callback. The sender then runs sendFiles on Dispatchers.IO
 * toward the loopback owner from ownerInfo. Two tests skip the sender and write FileInfo records
 * and raw bytes to port 5050 themselves.
 */
package transfer

import android.net.wifi.p2p.WifiP2pInfo
import android.os.Environment
import app.transfer.model.DocumentModel
import app.transfer.model.FileInfo
import app.transfer.model.ImageModel
import app.transfer.model.SendingFileModel
import app.wifi.PeerCounter
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus
import com.velrania.video.recovery.recover.deleted.video.files.services.sendFiles
import java.io.File
import java.io.ObjectOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The socket protocol end to end over loopback: sendFiles on one DataTransferService, startReceiving
 * on another, as the two devices of a transfer. Port 5050 is fixed, so these tests run one at a time.
 */
@RunWith(RobolectricTestRunner::class)
class TransferRoundTripTest {
    /**
     * Every service built is kept here so tearDown calls onDestroy on each, which JUnit does even
     * when an assertion fails.
     */
    private val services = ArrayList<DataTransferService>()

    private fun service(): DataTransferService =
        Robolectric.buildService(DataTransferService::class.java).create().get().also { services.add(it) }

    @After
    fun tearDown() {
        services.forEach { it.onDestroy() }
        // Reset so a selection set by one test is not seen by the next.
        PeerCounter.groupMembers = null
    }

    /**
     * A formed group whose owner is the loopback address, where the receiver in this process
     * listens, so sendFiles reaches it.
     */
    private fun ownerInfo() = WifiP2pInfo().apply {
        groupFormed = true
        groupOwnerAddress = InetAddress.getLoopbackAddress()
    }

    private fun receivedDir() =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DataTransferFilesReceived")

    @Test
    fun sentFilesAndContactsArriveByteIdentical_withProgressAndFinalState() {
        val source = File(Environment.getExternalStorageDirectory(), "DCIM")
        // Distinct sizes and seeds give each file different bytes, and the zero-length file checks
        // that an empty body still arrives as a file.
        val photo = writeFile(source, "photo.jpg", 5000, 1)
        val doc = writeFile(source, "notes.pdf", 1024, 2)
        val empty = writeFile(source, "empty.txt", 0, 3)
        val vcf = File(source, "contacts_1.vcf").apply {
            writeText("BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nEND:VCARD\nBEGIN:VCARD\nVERSION:3.0\nFN:Bob\nEND:VCARD\n")
        }
        // The assertion on mMimeType expects 1, 5, 5, 6, so the five entries arrive as four, the
        // two type 6 contacts as one.
        val selection = mutableListOf(
            SendingFileModel(1, ImageModel(photo.path, photo.name, photo.length().toInt())),
            SendingFileModel(5, null, null, null, DocumentModel(doc.path, doc.name, 1024)),
            SendingFileModel(5, null, null, null, DocumentModel(empty.path, empty.name, 0)),
            // two contacts: one merged vCard
            SendingFileModel(6),
            SendingFileModel(6),
        )
        PeerCounter.groupMembers = selection

        val receiver = service()
        val sender = service()
        sender.sentContactFile = vcf

        var listening: Boolean? = null
        receiver.startReceiving { listening = it }
        idleUntil { listening != null }
        assertEquals(true, listening)

        // The probe the sender's screen makes first: one record, then the socket closes.
        Socket().use { probe ->
            probe.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), 5050), 1000)
            // A lone isServerAlive record on its own connection; the rest of the test checks that
            // the receiver still takes the real transfer and does not count this as a file.
            ObjectOutputStream(probe.getOutputStream()).use { it.writeObject(FileInfo("isServerAlive", 0L, 0, 4)) }
        }

        val senderStates = ArrayList<DataTransferService.TransferState>()
        // Collected on Main, which idleUntil keeps running, so every state the sender emits is
        // recorded for the progress checks below.
        val collect = CoroutineScope(Dispatchers.Main).launch { sender.transferState.collect { senderStates.add(it) } }
        val send = CoroutineScope(Dispatchers.IO).launch { sender.sendFiles(ownerInfo(), selection) }
        // Done once the send coroutine has finished and the receiver has moved past IDLE and
        // SENDING to a final state.
        idleUntil {
            send.isCompleted && receiver.transferState.value.state != TransferStatus.SENDING &&
                receiver.transferState.value.state != TransferStatus.IDLE
        }
        collect.cancel()

        // Final states on both sides.
        assertEquals(TransferStatus.SUCCESS, sender.transferState.value.state)
        assertEquals(TransferStatus.SUCCESS, receiver.transferState.value.state)
        assertEquals(100, receiver.transferState.value.progressToDisplay)
        assertEquals(4, receiver.transferState.value.totalFiles)
        assertEquals(4, receiver.transferState.value.filesSent)
        assertEquals(4, sender.transferState.value.filesSent)

        // Byte-identical files, the vCard once.
        val dir = receivedDir()
        for (original in listOf(photo, doc, empty, vcf)) {
            val copy = File(dir, original.name)
            assertTrue("missing ${copy.name}", copy.exists())
            assertArrayEquals(original.readBytes(), copy.readBytes())
        }
        // Exactly four entries in the folder: no second vCard and nothing besides the copies.
        assertEquals(4, dir.listFiles()!!.size)
        assertEquals(listOf(1, 5, 5, 6), receiver.files.map { it.mMimeType })
        assertTrue(receiver.itemPercentages.values.all { it == 100 })
        assertTrue(sender.itemPercentages.values.all { it == 100 })

        // The total is the sum of the files sent, the vCard counted once, so progress reaches 100
        // while sending and never goes back.
        val sending = senderStates.filter { it.state == TransferStatus.SENDING && it.totalSize > 0 }
        // Worked through: 5000 + 1024 + the vCard length; the empty file adds 0 and the second
        // contact adds nothing.
        assertEquals(photo.length() + doc.length() + vcf.length(), sending.last().totalSize)
        assertEquals(100, sending.last().progressToDisplay)
        val progress = sending.map { it.progressToDisplay }
        // Equal to its sorted copy means the sequence never decreases.
        assertEquals(progress.sorted(), progress)
    }

    @Test
    fun receivedNamesStayInTheFolderAndNeverReplaceAFile() {
        val receiver = service()
        var listening = false
        receiver.startReceiving { listening = it }
        idleUntil { listening }
        Socket().use { socket ->
            socket.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), 5050), 1000)
            ObjectOutputStream(socket.getOutputStream()).use { out ->
                out.writeObject(FileInfo("totalFileSize", 0L, 0, 2, 6L))
                // A name climbing out with ../ must still be written inside the folder, as
                // notes.txt.
                out.writeObject(FileInfo("../../notes.txt", 3L, 5))
                // Each record is followed directly by its body, as many bytes as the record's
                // length, 3 here.
                out.write("abc".toByteArray())
                // Same name again: the assertions below expect it saved as notes(1).txt while abc
                // stays in notes.txt.
                out.writeObject(FileInfo("notes.txt", 3L, 5))
                out.write("def".toByteArray())
                out.writeObject(FileInfo("completed", 0L, 0))
            }
        }
        idleUntil { receiver.transferState.value.state == TransferStatus.SUCCESS }
        assertEquals(listOf("notes(1).txt", "notes.txt"), receivedDir().list()!!.sorted())
        assertEquals("abc", File(receivedDir(), "notes.txt").readText())
        assertEquals("def", File(receivedDir(), "notes(1).txt").readText())
    }

    @Test
    fun anEntryOfTypeZeroIsSkipped_theOtherFilesArrive() {
        val photo = writeFile(File(Environment.getExternalStorageDirectory(), "DCIM"), "photo.jpg", 3000, 4)
        // A type 0 entry ahead of the photo; the assertions expect it skipped without stopping the
        // transfer.
        val selection = mutableListOf(SendingFileModel(0), SendingFileModel(1, ImageModel(photo.path, photo.name, 3000)))
        PeerCounter.groupMembers = selection
        val receiver = service()
        val sender = service()
        var listening = false
        receiver.startReceiving { listening = it }
        idleUntil { listening }
        val send = CoroutineScope(Dispatchers.IO).launch { sender.sendFiles(ownerInfo(), selection) }
        // Stops on FAILED too, so a failure shows in the assertions instead of as a timeout.
        idleUntil { send.isCompleted && receiver.transferState.value.state.let { it == TransferStatus.SUCCESS || it == TransferStatus.FAILED } }
        assertEquals(TransferStatus.SUCCESS, sender.transferState.value.state)
        assertEquals(listOf("photo.jpg"), receivedDir().list()!!.toList())
        assertArrayEquals(photo.readBytes(), File(receivedDir(), "photo.jpg").readBytes())
    }

    @Test
    fun noReceiverListening_sendEndsFailed() {
        // No receiver is started, so nothing accepts on port 5050; the test expects FAILED rather
        // than a hang.
        PeerCounter.groupMembers = mutableListOf(SendingFileModel(6))
        val sender = service()
        val send = CoroutineScope(Dispatchers.IO).launch { sender.sendFiles(ownerInfo(), emptyList()) }
        idleUntil { send.isCompleted }
        assertEquals(TransferStatus.FAILED, sender.transferState.value.state)
    }
}
