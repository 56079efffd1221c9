package com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan

import android.app.Application
import android.app.Dialog
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.deepscan.ui.AddResultHandler
import app.deepscan.ui.DeleteDialogClickAction
import app.deepscan.ui.DismissDialogHandler
import app.deepscan.ui.DocumentsScanFragment
import app.deepscan.ui.GetAllFilesContinuation
import app.deepscan.ui.MediaListAdapter
import app.deepscan.ui.PutFileHandler
import app.deepscan.ui.RemoveFileHandler
import app.deepscan.ui.RetryOrDismissHandler
import app.deepscan.ui.ScanDismissListener
import com.velrania.video.recovery.recover.deleted.video.files.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepScanJobsTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val root: File get() = Environment.getExternalStorageDirectory()

    private fun write(path: String, size: Int, modified: Long = 1_000_000L): File =
        File(root, path).apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(size) { (it % 7).toByte() })
            setLastModified(modified)
        }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the scan as ScanningFragment starts it: the job is stored before it starts. */
    private fun scan(model: ScanningViewModel) {
        val scope = CoroutineScope(Dispatchers.IO)
        model.scanScope = scope
        model.scanJob = scope.launch(start = CoroutineStart.LAZY) {
            GetAllFilesContinuation(model, context, ArrayList()).getAllFiles()
        }
        model.scanJob?.start()
        runBlocking { model.scanJob?.join() }
        idleUntil { model.scanActive.value == true }
    }

    private fun restored(name: String) = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Restored-Media/$name"
    )

    // J6: the walk sorts what it finds into the four tabs' lists, publishes copies and ends.
    @Test
    fun deepScanFindsFilesByTypeAndFinishes() {
        write("DCIM/a.jpg", 10)
        write("Movies/b.mp4", 20)
        write("Music/c.mp3", 30)
        write("Documents/d.pdf", 40)
        write("DCIM/empty.png", 0)
        val model = ScanningViewModel()
        model.reset()

        scan(model)

        assertEquals(listOf("a.jpg"), model.imageFiles.map { it.name })
        assertEquals(listOf("b.mp4"), model.videoFiles.map { it.name })
        assertEquals(listOf("c.mp3"), model.audioFiles.map { it.name })
        assertEquals(listOf("d.pdf"), model.documentFiles.map { it.name })
        assertEquals(4, model.foundCount)
        assertEquals(true, model.scanActive.value)
        assertEquals(listOf("a.jpg"), model.imageFlow.value.map { it.name })
        assertNotSame(model.imageFiles, model.imageFlow.value)
    }

    // J7: the sheet's four options sort every list by date or size, either way.
    @Test
    fun sortOrdersByDateAndSize() {
        val model = ScanningViewModel()
        val old = write("s/old.jpg", 300, modified = 1_000_000L)
        val mid = write("s/mid.jpg", 100, modified = 2_000_000L)
        val new = write("s/new.jpg", 200, modified = 3_000_000L)
        model.imageFiles.addAll(listOf(mid, new, old))
        model.videoFiles.addAll(listOf(new, old, mid))

        model.scanFiles(0)
        assertEquals(listOf(old, mid, new), model.imageFiles)
        assertEquals(listOf(old, mid, new), model.videoFiles)
        assertTrue(model.isScanning)
        model.scanFiles(1)
        assertEquals(listOf(new, mid, old), model.imageFiles)
        model.scanFiles(2)
        assertEquals(listOf(mid, new, old), model.imageFiles)
        model.scanFiles(3)
        assertEquals(listOf(old, new, mid), model.videoFiles)
    }

    private fun listActivity(): Pair<AppCompatActivity, RecyclerView> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        return activity to list
    }

    private fun documentsTab(model: ScanningViewModel) = DocumentsScanFragment().apply { viewModel = model }

    // J8: a row's box selects and deselects the file in the shared selection; Recover copies the
    // selection to Download/Restored-Media with progress to 100; Cancel stops, Done clears.
    @Test
    fun selectAndRecoverCopiesToRestoredMedia() {
        val model = ScanningViewModel()
        val tab = documentsTab(model)
        val doc = write("Documents/report.pdf", 700)
        val (activity, list) = listActivity()
        val adapter = MediaListAdapter(activity, activity.getString(R.string.documents),
            AddResultHandler(tab), RemoveFileHandler(tab), PutFileHandler(tab))
        adapter.selectionMode = true
        adapter.differ.submitList(listOf(doc))
        list.adapter = adapter
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView

        row.findViewById<View>(R.id.dataSelectView).performClick()
        assertEquals(setOf(doc.path), model.selectedFiles.value!!.keys)
        row.findViewById<View>(R.id.dataSelectView).performClick()
        assertTrue(model.selectedFiles.value!!.isEmpty())
        row.findViewById<View>(R.id.dataSelectView).performClick()

        model.recoverFiles(model.selectedFiles.value!!.values.toList())
        runBlocking { model.recoveryJob?.join() }
        idleUntil { model.progressUpdate.value != null }
        assertTrue(restored("report.pdf").readBytes().contentEquals(doc.readBytes()))
        assertEquals(100 to "report.pdf", model.progressUpdate.value)

        val fragment = ScanningFragment().apply { viewModel = model }
        val dialog = Dialog(activity).apply { show() }
        model.recoverFiles(List(5) { doc })
        DismissDialogHandler(dialog, fragment).invoke(row)
        assertTrue(model.recoveryJob!!.isCancelled)
        assertFalse(dialog.isShowing)

        val doneDialog = Dialog(activity).apply { show() }
        RetryOrDismissHandler(fragment, activity, doneDialog).invoke(row)
        idleUntil { model.selectedFiles.value!!.isEmpty() }
        assertFalse(doneDialog.isShowing)
        assertTrue(model.selectedFiles.value!!.isEmpty())
    }

    // J9: tapping a row posts the file for the preview dialog, dismissing clears it, and Restore
    // recovers that one file.
    @Test
    fun previewThenRestoreOne() {
        val model = ScanningViewModel()
        val clip = write("Documents/notes.txt", 50)
        val (activity, list) = listActivity()
        val adapter = MediaListAdapter(activity, activity.getString(R.string.documents),
            AddResultHandler(documentsTab(model)), {}, {})
        adapter.differ.submitList(listOf(clip))
        list.adapter = adapter
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        idleUntil { model.clickedFile.value != null }
        assertEquals(clip, model.clickedFile.value)

        val fragment = ScanningFragment().apply { viewModel = model }
        ScanDismissListener(fragment).onDismiss(null)
        assertNull(model.clickedFile.value)

        DeleteDialogClickAction(fragment, clip).invoke(list)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        runBlocking { model.recoveryJob?.join() }
        assertTrue(restored("notes.txt").readBytes().contentEquals(clip.readBytes()))
    }

    // J10: stopping a scan (what ExitScanAction does) leaves nothing scanned and no finished state.
    @Test
    fun stoppedScanFindsNothingAndNeverFinishes() {
        write("DCIM/kept.jpg", 10)
        val model = ScanningViewModel()
        val scope = CoroutineScope(Dispatchers.IO)
        model.scanScope = scope
        model.scanJob = scope.launch(start = CoroutineStart.LAZY) {}

        model.reset()
        model.scanJob?.cancel()
        model.scanScope?.cancel()
        val found = ArrayList<File>()
        runBlocking { GetAllFilesContinuation(model, context, found).getAllFiles() }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(found.isEmpty())
        assertTrue(model.imageFiles.isEmpty())
        assertEquals(false, model.scanActive.value)
    }
}
