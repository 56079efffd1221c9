package app.backup

import android.app.Application
import android.graphics.drawable.ColorDrawable
import androidx.test.core.app.ApplicationProvider
import app.repo.MediaRepository
import app.transfer.model.ApplicationModel
import app.transfer.model.BackupItem
import app.transfer.model.ContactModel
import app.transfer.model.DocumentModel
import app.transfer.model.ImageModel
import app.transfer.model.SendingFileModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipFile

/** J14: the backup zip written for a selection, and its contacts vCard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateBackupTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var fragment: MainDataLoadFragment
    private lateinit var backupViewModel: BackupDataViewModel

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        backupViewModel = BackupDataViewModel(context, MediaRepository())
        fragment = MainDataLoadFragment()
        fragment.backupDataViewModel = backupViewModel
        fragment.dataViewModel = DataViewModel(MediaRepository())
    }

    private fun contact(name: String, number: String) =
        SendingFileModel(6, contactDataList = ContactModel("1", name, number))

    private fun runBackup(items: List<SendingFileModel>, name: String, folder: File) {
        runWithMainLooper {
            CreateBackupTask(items, fragment, name, folder.path).invoke(CoroutineScope(Dispatchers.IO))
        }
    }

    @Test
    fun zipHoldsTheFilesTheAppAsApkAndTheContactsAsOneVcard() {
        val photo = tmp.newFile("beach.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val apk = tmp.newFile("base.apk").apply { writeBytes(ByteArray(500) { 7 }) }
        val items = listOf(
            SendingFileModel(1, ImageModel(photo.path, "beach.jpg", 3000)),
            SendingFileModel(3, appDataList = ApplicationModel(ColorDrawable(), "Notes", 500, "org.notes", apk.path, 0L)),
            contact("Ann", "5550100"),
            contact("Bob", "5550199"),
        )
        val folder = File(tmp.root, "Backups")

        runBackup(items, "\$_DVR_trip_1700000000000", folder)

        val zip = File(folder, "\$_DVR_trip_1700000000000.zip")
        assertTrue(zip.isFile)
        ZipFile(zip).use { z ->
            val names = z.entries().toList().map { it.name }
            assertEquals(3, names.size)
            val photoEntry = names.single { it.endsWith("beach.jpg") }
            assertTrue(photoEntry.removeSuffix("beach.jpg").all(Char::isDigit))
            assertEquals(3000, z.getInputStream(z.getEntry(photoEntry)).readBytes().size)
            val apkEntry = names.single { it.endsWith("Notes.apk") }
            assertEquals(500, z.getInputStream(z.getEntry(apkEntry)).readBytes().size)
            val vcf = names.single { it.startsWith("contacts_") && it.endsWith(".vcf") }
            val text = z.getInputStream(z.getEntry(vcf)).readBytes().toString(Charsets.UTF_8)
            assertEquals(2, Regex("BEGIN:VCARD").findAll(text).count())
            assertTrue(text.contains("FN:Ann\nTEL:5550100\nEND:VCARD"))
            assertTrue(text.contains("FN:Bob\nTEL:5550199\nEND:VCARD"))
        }
        // The progress channel ends at 100 % for the last contact written.
        assertEquals(100 to "Bob", backupViewModel.selectedFile.value)
    }

    @Test
    fun contactsOnlySelectionReportsProgressWithoutDividingByZero() {
        val folder = tmp.newFolder("only")

        runBackup(listOf(contact("Ann", "1"), contact("Cy", "2")), "\$_DVR_c_1700000000000", folder)

        ZipFile(File(folder, "\$_DVR_c_1700000000000.zip")).use { z ->
            assertEquals(1, z.size())
        }
        assertEquals(100 to "Cy", backupViewModel.selectedFile.value)
    }

    @Test
    fun vcardHasOneCardPerContact() {
        val vcf = fragment.writeContactsVcard(
            arrayListOf(BackupItem("Ann", "5550100", File(""), "FILE_CONTACTS")),
            0L
        )!!
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nTEL:5550100\nEND:VCARD\n", vcf.readText())
    }

    @Test
    fun missingFilesAreLeftOutOfTheZip() {
        val folder = tmp.newFolder("gone")
        val doc = tmp.newFile("notes.pdf").apply { writeText("pdf") }
        val items = listOf(
            SendingFileModel(1, ImageModel(File(tmp.root, "nothere.jpg").path, "nothere.jpg", 10)),
            SendingFileModel(5, docDataList = DocumentModel(doc.path, "notes.pdf", 3)),
        )

        runBackup(items, "\$_DVR_e_1700000000000", folder)

        ZipFile(File(folder, "\$_DVR_e_1700000000000.zip")).use { z ->
            assertEquals(listOf(true), z.entries().toList().map { it.name.endsWith("notes.pdf") })
        }
    }
}
