/*
 * Starts FileRecoveryRecursive on the emulated storage root and checks, with real files and real
 * time, what it copies into the app's external files folder. The watch runs on its own thread, so
 * the test repeats its writes until the expected copy appears or 15 seconds pass, then destroys
 * the service before asserting.
 */
package com.velrania.video.recovery.recover.deleted.video.files.services

import android.app.Application
import android.content.Intent
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileProtectionTest {

    // The observer's rules: a folder made after the watch began is watched too; only the types the
    // copy names can encode are copied; the copies' own folder is not copied again.
    @Test
    fun newFoldersAreWatchedAndOnlyKnownTypesCopied() {
        val root = Environment.getExternalStorageDirectory()
        val controller = Robolectric.buildService(
            FileRecoveryRecursive::class.java,
            Intent(FileRecoveryRecursive.ACTION_OBSERVE).putExtra(FileRecoveryRecursive.EXTRA_PATH, root.path)
        ).create().startCommand(0, 1)
        val copies = controller.get().getExternalFilesDir(null)!!
        val photo = File(root, "WhatsApp/Media/new.jpg")
        // The copy is expected under the encoded form of the original's full path.
        val copy = File(copies, FileRecoveryRecursive.encodeFileName(photo.path))

        // The watch is set up on a thread of its own: write until the copy appears.
        val end = System.currentTimeMillis() + 15_000
        while (!(copy.exists() && copy.length() == 3L) && System.currentTimeMillis() < end) {
            photo.parentFile!!.mkdirs()
            // A .zip written next to the photo must not be copied; the final folder listing proves
            // it was not.
            File(root, "WhatsApp/Media/chat.zip").writeText("zip")
            // Three bytes, the length the loop waits for.
            photo.writeText("jpg")
            Thread.sleep(300)
        }
        // A last pause, so a late copy of the .zip would also show up in the listing.
        Thread.sleep(300)
        controller.destroy()

        assertEquals("jpg", copy.readText())
        // Exactly one entry: there is no copy of the zip and no copy of the copies' folder.
        assertEquals(listOf(copy.name), copies.list()!!.toList())
    }
}
