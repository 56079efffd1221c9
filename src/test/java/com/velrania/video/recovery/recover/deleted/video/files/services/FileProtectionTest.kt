package com.velrania.video.recovery.recover.deleted.video.files.services

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.deepscan.ui.GetAllFilesContinuation
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileProtectionTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    // J11: the foreground notification, and the observer service asked to watch the storage root.
    @Test
    fun backgroundServiceIsForegroundAndStartsTheObserver() {
        val service = Robolectric.buildService(BackgroundService::class.java, Intent())
            .create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals("Protecting Files", shadowOf(notification).contentTitle)
        val observe = shadowOf(context).nextStartedService
        assertEquals(FileRecoveryRecursive.ACTION_OBSERVE, observe.action)
        assertEquals(context.packageName, observe.`package`)
        assertEquals(
            Environment.getExternalStorageDirectory().toString(),
            observe.getStringExtra(FileRecoveryRecursive.EXTRA_PATH)
        )
    }

    // Round trip: a file written under the watched root gets a protected copy; after the original
    // is deleted the deep scan finds the copy, and recovering it puts the file back where it was.
    @Test
    fun protectedCopyOutlivesTheOriginalAndIsRestoredToItsPath() {
        val root = Environment.getExternalStorageDirectory()
        val dcim = File(root, "DCIM").apply { mkdirs() }
        val controller = Robolectric.buildService(
            FileRecoveryRecursive::class.java,
            Intent(FileRecoveryRecursive.ACTION_OBSERVE).putExtra(FileRecoveryRecursive.EXTRA_PATH, root.path)
        ).create().startCommand(0, 1)
        val copies = controller.get().getExternalFilesDir(null)!!
        val original = File(dcim, "holiday.mp4")
        val copy = File(copies, FileRecoveryRecursive.encodeFileName(original.absolutePath))
        val content = ByteArray(4096) { (it % 251).toByte() }

        // The watch is set up on a thread of its own; write until the copy appears.
        val end = System.currentTimeMillis() + 15_000
        while (!(copy.exists() && copy.length() == content.size.toLong()) && System.currentTimeMillis() < end) {
            original.writeBytes(content)
            Thread.sleep(300)
        }
        assertTrue(copy.readBytes().contentEquals(content))
        controller.destroy()
        assertTrue(original.delete())

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val model = ScanningViewModel()
        val scope = CoroutineScope(Dispatchers.IO)
        model.scanScope = scope
        model.scanJob = scope.launch(start = CoroutineStart.LAZY) {
            GetAllFilesContinuation(model, context, ArrayList()).getAllFiles()
        }
        model.scanJob?.start()
        runBlocking { model.scanJob?.join() }
        assertEquals(listOf(copy.absolutePath), model.videoFiles.map { it.absolutePath })

        model.recoverFiles(model.videoFiles.toList())
        runBlocking { model.recoveryJob?.join() }
        waitFor { model.recoveryResult.value != null }
        assertTrue(original.readBytes().contentEquals(content))
        assertEquals(true to original, model.recoveryResult.value)
    }
}
