package app.backup

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.recover.ui.RecoveredFilesAdapter
import app.repo.MediaRepository
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.binding.RecoveredItemBinding
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** J15: finding the backups on storage, extracting one next to its zip, and the listed names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestoreBackupTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var fragment: MainBackUpAndRestoreFragment
    private lateinit var backupViewModel: BackupDataViewModel

    @Before
    fun setUp() {
        backupViewModel = BackupDataViewModel(ApplicationProvider.getApplicationContext(), MediaRepository())
        fragment = MainBackUpAndRestoreFragment()
        fragment.backupViewModel = backupViewModel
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
    fun onlyBackupZipsAreFoundAnywhereUnderTheFolder() {
        val root = tmp.root
        val deep = zip(File(root, "DCIM/Old/\$_DVR_trip_1700000000000.zip"), "a.txt" to "a")
        val top = zip(File(root, "\$_dvr_home_1700000000001.zip"), "b.txt" to "b")
        zip(File(root, "other.zip"), "c.txt" to "c")
        File(root, "\$_DVR_notes.txt").writeText("not a zip")

        val found = runBlocking { getZipFilesWithBackup(fragment, root) }

        assertEquals(setOf(deep, top), found.toSet())
    }

    @Test
    fun restoreExtractsEveryEntryNextToTheZip() {
        val backup = zip(
            File(tmp.root, "Backups/\$_DVR_trip_1700000000000.zip"),
            "1700000000001beach.jpg" to "jpeg bytes",
            "contacts_1.vcf" to "BEGIN:VCARD"
        )

        runWithMainLooper { extractZipFiles(fragment, listOf(backup), 0, backup.parentFile!!) }

        assertEquals("jpeg bytes", File(backup.parentFile, "1700000000001beach.jpg").readText())
        assertEquals("BEGIN:VCARD", File(backup.parentFile, "contacts_1.vcf").readText())
        assertEquals(100 to backup.name, backupViewModel.selectedFile.value)
    }

    @Test
    fun entriesLeavingTheFolderAreNotWritten() {
        val backup = zip(File(tmp.root, "in/\$_DVR_bad_1700000000000.zip"), "../evil.txt" to "x")

        runWithMainLooper { extractZipFiles(fragment, listOf(backup), 0, backup.parentFile!!) }

        assertFalse(File(tmp.root, "evil.txt").exists())
    }

    @Test
    fun listedNameDropsThePrefixAndTheTimeSuffix() {
        val backup = zip(File(tmp.root, "\$_DVR_trip_1700000000000.zip"), "a.txt" to "a")
        var picked = -1
        val adapter = RecoveredFilesAdapter(listOf(backup)) { picked = it }
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        val binding: RecoveredItemBinding = (holder as RecoveredFilesAdapter.RecoveredViewHolder).binding
        assertEquals("trip", binding.fileNameTv.text.toString())
        assertEquals(backup.path, binding.filePathTv.text.toString())
        binding.cbDataRestoreItem.performClick()
        assertEquals(0, picked)
        assertTrue(binding.sizeTextView.text.isNotEmpty())
    }
}
