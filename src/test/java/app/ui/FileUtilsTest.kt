/*
 * Checks how FileUtils.getFileType classifies real files in a JUnit temporary folder on a
 * Robolectric device that uses a plain Application. It covers three routes: by extension first;
 * for names with no known extension, by whether the content decodes as an image; and for names
 * made by FileRecoveryRecursive.encodeFileName, by the original path that the name encodes.
 */
package app.ui

import android.app.Application
import com.velrania.video.recovery.recover.deleted.video.files.services.FileRecoveryRecursive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileUtilsTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Writes a single character so the file exists and is non-empty, but its content cannot make
     * it an image, so any type returned comes from the name alone.
     */
    private fun typeOf(name: String) = FileUtils.getFileType(folder.newFile(name).apply { writeText("x") })

    @Test
    fun typesByExtension() {
        assertEquals("image", typeOf("a.jpg"))
        assertEquals("image", typeOf("b.png"))
        assertEquals("video", typeOf("c.mp4"))
        assertEquals("video", typeOf("d.3gp"))
        assertEquals("audio", typeOf("e.mp3"))
        assertEquals("audio", typeOf("f.wav"))
        assertEquals("document", typeOf("g.docx"))
        assertEquals("document", typeOf("h.txt"))
    }

    // Without a known extension a file is an image when its content decodes as one, else untyped.
    @Test
    fun unknownNamesAreTypedByContent() {
        val png = java.util.Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
        // The bytes are decoded from base64 and written under a name with no extension, so only
        // the content can lead to "image".
        assertEquals("image", FileUtils.getFileType(folder.newFile("thumb0").apply { writeBytes(png) }))
        assertEquals("", typeOf("readme"))
        // A known non-media extension such as .zip gets the empty type, the same as a name with no
        // extension at all.
        assertEquals("", typeOf("archive.zip"))
    }

    @Test
    fun protectedCopiesAreTypedByTheNameTheyEncode() {
        for ((path, type) in listOf(
            "/storage/emulated/0/DCIM/a.jpg" to "image",
            "/storage/emulated/0/Movies/b.mp4" to "video",
            "/storage/emulated/0/Music/c.mp3" to "audio",
            "/storage/emulated/0/Documents/d.docx" to "document"
        )) {
            // The round trip through decodeFileName must give back the full path exactly, and the
            // type then follows the extension inside that path.
            val encoded = FileRecoveryRecursive.encodeFileName(path)
            assertEquals(path, FileUtils.decodeFileName(encoded))
            assertEquals(type, typeOf(encoded))
        }
    }
}
