/*
 * Drives ScanningViewModel against real files in Robolectric's emulated external storage.
 * scanFiles reorders the found lists in place by an option index. recoverFiles copies files into
 * Downloads/Restored-Media and posts byte-based progress and per-file results as LiveData. reset
 * empties the document list, so a later scanDirectory walk finds the same file again. The write
 * helper fixes each file's size and modification time, so the orders and percentages come out
 * exactly.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan

import android.app.Application
import android.os.Environment
import android.os.Looper
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The rules the deep-scan jobs rest on: the sort options and the recovery's branches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepScanRulesTest {
    private val root: File get() = Environment.getExternalStorageDirectory()

    private fun write(path: String, size: Int, modified: Long = 1_000_000L): File =
        File(root, path).apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(size) { (it % 7).toByte() })
            // Set after writing, because the write itself would stamp the current time on the
            // file.
            setLastModified(modified)
        }

    // The sheet's four options sort all four lists in place by date or size, either way.
    @Test
    fun sortOrdersEveryListByDateAndSize() {
        val model = ScanningViewModel()
        // Date and size orders differ on purpose. By date the order is old, mid, new; by size it
        // is mid (100), new (200), old (300). So each of the four options gives its own order.
        val old = write("s/old.jpg", 300, modified = 1_000_000L)
        val mid = write("s/mid.jpg", 100, modified = 2_000_000L)
        val new = write("s/new.jpg", 200, modified = 3_000_000L)
        model.imageFiles.addAll(listOf(mid, new, old))
        model.audioFiles.addAll(listOf(new, old, mid))

        model.scanFiles(0)
        assertEquals(listOf(old, mid, new), model.imageFiles)
        assertEquals(listOf(old, mid, new), model.audioFiles)
        model.scanFiles(1)
        assertEquals(listOf(new, mid, old), model.imageFiles)
        model.scanFiles(2)
        assertEquals(listOf(mid, new, old), model.imageFiles)
        model.scanFiles(3)
        assertEquals(listOf(old, new, mid), model.audioFiles)
    }

    // Progress counts bytes; a file gone since the scan is skipped without a result,
    // and the files after it are still recovered.
    @Test
    fun recoveryCountsBytesAndSkipsAVanishedFile() {
        val model = ScanningViewModel()
        val first = write("Music/first.mp3", 300)
        val gone = File(root, "Music/gone.mp3")
        val last = write("Documents/last.pdf", 700)
        val progress = ArrayList<Pair<Int, String>>()
        val results = ArrayList<File>()
        // observeForever is used because the test has no lifecycle owner; a null result is
        // ignored.
        model.progressUpdate.observeForever { progress.add(it) }
        model.recoveryResult.observeForever { if (it != null) results.add(it.second) }

        model.recoverFiles(listOf(first, gone, last))
        val end = System.currentTimeMillis() + 10_000
        // The recovery runs as a job off the main thread. The main looper is drained until the job
        // ends or ten seconds pass, and once more after, so every posted value reaches the
        // observers.
        while (model.recoveryJob!!.isActive && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Percent of 1000 total bytes (300 + 0 + 700, the missing file having no length).
        // first.mp3 gives 300/1000 = 30, the missing file keeps it at 30, and last.pdf brings it
        // to 100.
        assertEquals(listOf(30 to "first.mp3", 30 to "gone.mp3", 100 to "last.pdf"), progress)
        val restored = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Restored-Media")
        assertTrue(File(restored, "first.mp3").readBytes().contentEquals(first.readBytes()))
        assertTrue(File(restored, "last.pdf").readBytes().contentEquals(last.readBytes()))
        assertEquals(listOf("first.mp3", "last.pdf"), results.map { it.name })
    }

    // A reset forgets the documents as well, so the next walk finds and counts them again.
    @Test
    fun resetForgetsDocumentsSoTheNextWalkCountsThem() {
        val model = ScanningViewModel()
        val dir = write("r/report.pdf", 100).parentFile!!
        model.scanJob = Job()
        model.scanDirectory(dir)
        model.reset()

        model.scanDirectory(dir)
        assertEquals(1, model.foundCount)
        assertEquals(listOf("report.pdf"), model.documentFiles.map { it.name })
    }
}
