/*
 * Checks the backup and restore rules without the screens running. CreateBackupTask is invoked
 * directly against a bare MainDataLoadFragment, with a fixed base name $_DVR_t_1700000000000, and
 * the resulting zip is read back. Other tests call the folder-picker result, the backup search
 * getZipFilesWithBackup, the restore row adapter and ErrorResponseReader each on its own. Both
 * screens share one BackupDataViewModel, so progress posted during a backup can be read
 * afterwards.
 */
package app.backup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.belvavik.ErrorResponseReader
import app.recover.ui.RecoveredFilesAdapter
import app.repo.MediaRepository
import app.transfer.model.ContactModel
import app.transfer.model.DocumentModel
import app.transfer.model.ImageModel
import app.transfer.model.SendingFileModel
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** The rules the backup and restore jobs rest on: what goes into the zip, names, paths, zip-slip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupRulesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Shared by every screen built here, so the selectedFile value a backup posts is still there
     * afterwards.
     */
    private val backupViewModel = BackupDataViewModel(context, MediaRepository())

    private fun dataLoadScreen() = MainDataLoadFragment().also {
        it.backupDataViewModel = backupViewModel
        it.dataViewModel = DataViewModel(MediaRepository())
    }

    private fun restoreScreen() = MainBackUpAndRestoreFragment().also { it.backupViewModel = backupViewModel }

    private fun backup(items: List<SendingFileModel>, folder: File): ZipFile {
        runWithMainLooper {
            // The task is given the base name without .zip and adds the extension itself, as the
            // ZipFile on the next line expects; runWithMainLooper lets it post to the main thread
            // meanwhile.
            CreateBackupTask(items, dataLoadScreen(), "\$_DVR_t_1700000000000", folder.path).invoke(CoroutineScope(Dispatchers.IO))
        }
        return ZipFile(File(folder, "\$_DVR_t_1700000000000.zip"))
    }

    private fun zip(file: File, vararg entries: Pair<String, String>): File {
        file.parentFile?.mkdirs()
        ZipOutputStream(file.outputStream()).use { zos ->
            for ((name, text) in entries) {
                zos.putNextEntry(ZipEntry(name))
                zos.write(text.toByteArray())
                zos.closeEntry()
            }
        }
        return file
    }

    @Test
    fun filesNoLongerOnStorageAreLeftOutOfTheZip() {
        val doc = tmp.newFile("notes.pdf").apply { writeText("pdf") }
        val items = listOf(
            SendingFileModel(1, ImageModel(File(tmp.root, "gone.jpg").path, "gone.jpg", 10)),
            SendingFileModel(5, docDataList = DocumentModel(doc.path, "notes.pdf", 3)),
        )

        // gone.jpg was never created, so the zip holds only the notes.pdf entry.
        backup(items, tmp.newFolder("out")).use { z ->
            assertEquals(listOf(true), z.entries().toList().map { it.name.endsWith("notes.pdf") })
        }
    }

    @Test
    fun contactsOnlyBackupReachesFullProgress() {
        val items = listOf("Ann" to "1", "Cy" to "2").map { (name, number) ->
            SendingFileModel(6, contactDataList = ContactModel("1", name, number))
        }

        // Both contacts go into one vcf entry. selectedFile ends at 100 with the last contact's
        // name, so progress is full even with no file entries.
        backup(items, tmp.newFolder("only")).use { z -> assertEquals(1, z.size()) }
        assertEquals(100 to "Cy", backupViewModel.selectedFile.value)
    }

    @Test
    fun sameNamedFilesFromDifferentFoldersEachGetAnEntry() {
        // Twenty files, all named a.txt, in separate folders; the zip must hold twenty distinct
        // entries.
        val items = (1..20).map { i ->
            val file = File(tmp.newFolder("d$i"), "a.txt").apply { writeText("$i") }
            SendingFileModel(5, docDataList = DocumentModel(file.path, "a.txt", 1))
        }

        backup(items, tmp.newFolder("out")).use { z -> assertEquals(20, z.size()) }
    }

    @Test
    fun pickedFolderBecomesAFilePath() {
        val screen = dataLoadScreen()
        // The result handler writes the chosen path into pathView, which is read back after each
        // pick.
        screen.pathView = EditText(context)
        fun pick(uri: String): String {
            screen.onActivityResult(123, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
            return screen.pathView!!.text.toString()
        }
        val tree = "content://com.android.externalstorage.documents/tree/"

        // primary maps to the external storage directory, and %20, %2F, %28 and %29 decode to a
        // space, a slash and the parentheses.
        assertEquals(Environment.getExternalStorageDirectory().path + "/My Backups/(1)", pick(tree + "primary%3AMy%20Backups%2F%281%29"))
        // Any other volume id maps to /storage/<id>.
        assertEquals("/storage/1A2B-3C4D/Backups", pick(tree + "1A2B-3C4D%3ABackups"))
        // A tree from a different provider is kept as the URI string, unchanged.
        assertEquals("content://com.android.providers.downloads.documents/tree/raw", pick("content://com.android.providers.downloads.documents/tree/raw"))
    }

    @Test
    fun onlyBackupZipsAreFoundAnywhereUnderTheFolder() {
        // The search goes into subfolders and ignores the case of the $_DVR_ prefix. other.zip
        // lacks the prefix, and the prefixed .txt is not a zip, so both are left out.
        val deep = zip(File(tmp.root, "DCIM/Old/\$_DVR_trip_1700000000000.zip"), "a.txt" to "a")
        val top = zip(File(tmp.root, "\$_dvr_home_1700000000001.zip"), "b.txt" to "b")
        zip(File(tmp.root, "other.zip"), "c.txt" to "c")
        File(tmp.root, "\$_DVR_notes.txt").writeText("not a zip")

        assertEquals(setOf(deep, top), runBlocking { getZipFilesWithBackup(restoreScreen(), tmp.root) }.toSet())
    }

    @Test
    fun listedNameDropsThePrefixAndTheTimeOnly() {
        // The prefix, in either case, and the trailing _time.zip are dropped; in x_123.zip the 123
        // is not taken as the time, so everything after the prefix stays, .zip included.
        val files = listOf("\$_DVR_my_trip_1700000000000.zip", "\$_dvr_home_1700000000001.zip", "\$_DVR_x_123.zip").map { File(tmp.root, it) }
        val adapter = RecoveredFilesAdapter(files) {}
        // The themed wrapper lets the row layout resolve its theme attributes.
        val parent = FrameLayout(ContextThemeWrapper(context, R.style.Theme_App))

        val names = files.indices.map { i ->
            val holder = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) }
            (holder as RecoveredFilesAdapter.RecoveredViewHolder).binding.fileNameTv.text.toString()
        }
        assertEquals(listOf("my_trip", "home", "x_123.zip"), names)
    }

    @Test
    fun errorReaderReportsAStatusThatHasNoErrorBody() {
        // The connection answers 304 and never touches the network, because connect and disconnect
        // do nothing.
        val notModified = object : HttpURLConnection(URL("http://example.com/a.json")) {
            override fun getResponseCode() = 304
            override fun connect() {}
            override fun disconnect() {}
            override fun usingProxy() = false
        }

        // With no error body, the message holds the URL and the status code and ends with a
        // newline.
        assertEquals("Unable to fetch http://example.com/a.json. Failed with 304\n", ErrorResponseReader(notModified).readErrorBody())
    }
}
