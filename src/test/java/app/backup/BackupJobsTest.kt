/*
 * Drives the app end to end under Robolectric. setUp fills TableProvider with six media rows and
 * two contacts, installs a package whose sourceDir is an apk on shared storage, and fixes the
 * storage stats. Each test then opens the backup page from home and clicks through the data-load
 * tabs, the backup dialogs and the restore list. Loading and zipping run off the main thread, so
 * the helpers follow a pattern of click, AppFlow.idle, then idleUntil a condition the user could
 * see. Zips and extracted files are read straight from disk under
 * Environment.getExternalStorageDirectory.
 */
package app.backup

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.velrania.video.recovery.recover.deleted.video.files.AppFlow
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * The backup page, data selection, backup and restore from the app's start, on media, contacts
 * and an app put on the emulated device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class BackupJobsTest {
    /**
     * A getter, so every use reads the directory again for the running test.
     */
    private val storage: File get() = Environment.getExternalStorageDirectory()
    private lateinit var photo: File
    private lateinit var doc: File
    private lateinit var apk: File

    private fun media(uri: Uri, path: String, size: Int, mime: String? = null): File {
        // The bytes depend on index and size together: (it*7+size) cut to a byte. A 3000-byte file
        // starts with 3000.toByte() = -72, then 3007.toByte() = -65, so files of different sizes
        // hold different content, and zip entries are checked against them by bytes.
        val file = File(storage, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size) { (it * 7 + size).toByte() }) }
        // Rows go into TableProvider under the URI's path. DURATION is put on every kind. mime
        // stays null unless given, so only the two Files rows carry a mime type.
        AppFlow.app.contentResolver.insert(uri, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.SIZE, size)
            put(MediaStore.MediaColumns.DURATION, 1000)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
        })
        return file
    }

    private fun contact(id: String, name: String, number: String) {
        AppFlow.app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
            // Ann's number is stored with a space; the contacts tab and the vCard are both
            // expected to show it as 5550100.
            put(Phone.CONTACT_ID, id); put(Phone.DISPLAY_NAME, name); put(Phone.NUMBER, number); put(Phone.LOOKUP_KEY, "k$id")
        })
    }

    @Before
    fun setUp() {
        // install clears the tables and opens the gate before the rows below are added, so each
        // test starts from exactly these rows.
        TableProvider.install()
        photo = media(MediaStore.Images.Media.getContentUri("external"), "DCIM/beach.jpg", 3000)
        media(MediaStore.Images.Media.getContentUri("external"), "DCIM/hill.jpg", 1000)
        media(MediaStore.Video.Media.getContentUri("external"), "Movies/trip.mp4", 5000)
        media(MediaStore.Audio.Media.getContentUri("external"), "Music/song.mp3", 2000)
        doc = media(MediaStore.Files.getContentUri("external"), "Documents/report.pdf", 400, "application/pdf")
        media(MediaStore.Files.getContentUri("external"), "Documents/notes.txt", 50, "text/plain")
        contact("1", "Ann", "555 0100")
        contact("2", "Bob", "5550199")
        // This apk is the installed package's sourceDir, and its 1234 bytes are what the Notes.apk
        // zip entry must match.
        apk = File(storage, "apks/notes.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1234) { 9 }) }
        shadowOf(AppFlow.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "org.notes"; sourceDir = apk.path; nonLocalizedLabel = "Notes" }
        })
        // The arguments are block count, free blocks and available blocks; the storage card's
        // percentage and sizes are derived from them.
        ShadowStatFs.registerStats(storage, 1000, 250, 250)
    }

    /**
     * The default launches a new home screen; passing an activity reuses it after returning home
     * from another screen.
     */
    private fun backupPage(activity: PermissionActivity = AppFlow.launchHome()): PermissionActivity {
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_data_backup
        AppFlow.idle(1)
        // The category list fills after loading off the main thread, so one idle step is not
        // enough; the safe calls let the check run before the list or its adapter exists.
        idleUntil { activity.findViewById<RecyclerView>(R.id.rvBackupItems)?.adapter?.itemCount == 6 }
        return activity
    }

    /**
     * childCount counts only laid-out rows, so a list taller than the screen would be cut short;
     * the tall qualifier on the class leaves room for every row used here.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Collects depth-first in child order and drops TextViews that are not shown, so an Images row
     * gives exactly ["Images", "2 items • 3.9 KB"].
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        else -> emptyList()
    }

    /**
     * Null until a Snackbar is on screen; Material's snackbar_text id finds its message under the
     * decor view.
     */
    private fun snackbar(activity: Activity) =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The data-load screen's page for tab [index], after the user picks that tab. */
    private fun tab(activity: PermissionActivity, index: Int): View {
        // Selecting a tab moves the pager. ViewPager2's fragment adapter tags each page "f" plus
        // its item id, which here is the tab position, so "f1" is the Videos page.
        activity.findViewById<TabLayout>(R.id.selectDataTabLayout).getTabAt(index)!!.select()
        AppFlow.idle(1)
        // The data-load screen is the first fragment under the primary navigation fragment, and
        // its own child manager holds the pager's pages.
        val screen: Fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        idleUntil { screen.childFragmentManager.findFragmentByTag("f$index")?.view != null }
        return screen.childFragmentManager.findFragmentByTag("f$index")!!.view!!
    }

    private fun tapRow(page: View, list: Int, name: String) {
        // single fails unless exactly one row shows the name.
        rows(page.findViewById(list)).single { name in texts(it) }.performClick()
        AppFlow.idle(1)
    }

    private fun openDataLoad(activity: PermissionActivity) {
        activity.findViewById<View>(R.id.btnBackup).performClick()
        AppFlow.idle(1)
        // Checking the destination here makes an ignored click fail at once, rather than as a
        // confusing lookup failure later on.
        assertEquals(R.id.mainDataLoadFragment, AppFlow.destination(activity))
    }

    /** Backup, a name, the folder Backups picked on the shared storage, Go; waits for the result. */
    private fun backUp(activity: PermissionActivity, name: String): File {
        // The picked tree primary:Backups becomes <storage>/Backups in the screen, so the new zip
        // is looked for there.
        activity.findViewById<View>(R.id.backupClick).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etFileName).setText(name)
        dialog.findViewById<View>(R.id.etFilePath).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ABackups")))
        dialog.findViewById<View>(R.id.btnGo).performClick()
        // Go replaces the name dialog with a progress dialog, so the latest dialog is now the
        // progress one.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // Waiting for the snackbar as well as the close ensures the result message is there for
        // the checks that follow.
        idleUntil { !progress.isShowing && snackbar(activity) != null }
        // A closed dialog's views keep their last state, so the finished 100% and the Done button
        // can still be read.
        assertEquals(listOf("100%", "Done"), listOf(R.id.txtPercentageData, R.id.btnDone).map { progress.findViewById<TextView>(it).text.toString() })
        // single requires Backups to hold exactly one file, so a test can back up only once.
        return File(storage, "Backups").listFiles()!!.single()
    }

    /** Restore, from the backup page; waits for the one backup on storage to be listed. */
    private fun restorePage(activity: PermissionActivity): RecyclerView {
        activity.findViewById<View>(R.id.btnRestoreBackup).performClick()
        AppFlow.idle(1)
        // The restore list fills only after storage has been searched for backups, so the wait is
        // for its one row.
        return activity.findViewById<RecyclerView>(R.id.rv_recover).also { list -> idleUntil { list.childCount == 1 } }
    }

    @Test
    fun backupPageShowsEachCategoryAndTheStorageCard() {
        val activity = backupPage()
        AppFlow.idle(1)

        // Sizes are shown in 1024 units with one decimal: images 3000+1000 = 4000 B gives 3.9 KB,
        // video 5000 B gives 4.9 KB and the apk's 1234 B gives 1.2 KB. Documents counts only
        // report.pdf's 400 B, leaving notes.txt out, and anything under 1024 stays in bytes.
        assertEquals(
            listOf(
                listOf("Images", "2 items • 3.9 KB"), listOf("Videos", "1 items • 4.9 KB"),
                listOf("Music", "1 items • 2.0 KB"), listOf("Documents", "1 items • 400.0 B"),
                listOf("Contacts", "2 items • 40.0 B"), listOf("Apps", "1 items • 1.2 KB")
            ),
            rows(activity.findViewById(R.id.rvBackupItems)).map { texts(it) }
        )
        // 1000 blocks of 4 KB, 250 of them free.
        assertEquals(listOf("75%", "2.9 MB", "3.9 MB"),
            listOf(R.id.tvPercentage, R.id.tvMediaSize, R.id.tvStorageSize).map { activity.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aVideoOverTwoGibibytesIsCountedWithItsSize() {
        // The row is only inserted, never written to disk, so the count and size come from the
        // SIZE column alone.
        AppFlow.app.contentResolver.insert(MediaStore.Video.Media.getContentUri("external"), ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "film.mp4"); put(MediaStore.MediaColumns.DATA, File(storage, "Movies/film.mp4").path)
            // 3,000,000,000 is above Int.MAX_VALUE, so it is put as a Long. Adding trip.mp4's 5000
            // B gives 3,000,005,000 B / 1024³ ≈ 2.79, shown as 2.8 GB.
            put(MediaStore.MediaColumns.SIZE, 3_000_000_000L); put(MediaStore.MediaColumns.DURATION, 1000)
        })
        val activity = backupPage()
        assertEquals(listOf("Videos", "2 items • 2.8 GB"), texts(rows(activity.findViewById(R.id.rvBackupItems))[1]))
    }

    @Test
    fun listsEmptyOnOneVisitShowWhatTheNextVisitLoads() {
        // A copy of the media rows, put back after the first visit has loaded empty lists.
        val media = HashMap(TableProvider.tables)
        TableProvider.tables.clear()
        val activity = backupPage()
        openDataLoad(activity)
        // An empty list is hidden rather than shown blank.
        assertEquals(View.GONE, tab(activity, 1).findViewById<View>(R.id.rv_vieo).visibility)
        activity.mainDrawerBinding!!.appBarBinding.thumbnailImage.performClick()
        AppFlow.idle(1)
        backupPage(activity)
        // Media are on the device now; the pages first get the empty lists kept from the last visit.
        TableProvider.tables.putAll(media)
        // A closed gate blocks every query, so the pages first show what they kept; the gate opens
        // only once all four pages exist.
        TableProvider.gate = CountDownLatch(1)
        openDataLoad(activity)
        val lists = listOf(R.id.rv_image, R.id.rv_vieo, R.id.rv_audio, R.id.rv_doc).mapIndexed { i, id -> tab(activity, i).findViewById<RecyclerView>(id) }
        TableProvider.gate.countDown()
        // A page that kept its empty list and never reloaded would time out here.
        idleUntil { lists.all { (it.adapter?.itemCount ?: 0) > 0 } }

        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), lists.map { it.visibility })
    }

    @Test
    fun dataLoadTabsSelectOneOrAllAndCountTheSelection() {
        val activity = backupPage()
        // A category row opens the data-load screen on its tab.
        rows(activity.findViewById(R.id.rvBackupItems)).single { "Videos" in texts(it) }.performClick()
        AppFlow.idle(1)
        assertEquals(R.id.mainDataLoadFragment, AppFlow.destination(activity))
        // Videos is the second category row, and the pager opens on item 1.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.selectDataViewPager).currentItem)
        val tabs = activity.findViewById<TabLayout>(R.id.selectDataTabLayout)
        assertEquals(listOf("Images", "Videos", "Audio", "files", "Contacts", "Applications"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val badge = activity.findViewById<TextView>(R.id.tvTotalSelectedFile)

        val images = tab(activity, 0)
        // beach.jpg's 3000 B shows as 2.9 KB, while hill.jpg's 1000 B is under 1024 and stays as
        // 1000.0 B.
        assertEquals(listOf(listOf("beach.jpg", "2.9 KB"), listOf("hill.jpg", "1000.0 B")), rows(images.findViewById(R.id.rv_image)).map { texts(it) })
        tapRow(images, R.id.rv_image, "hill.jpg")
        assertEquals("1", badge.text.toString())
        // dataSelect on the Videos page selects its one video, so the badge goes from 1 to 2.
        tab(activity, 1).findViewById<View>(R.id.dataSelect).performClick()
        AppFlow.idle(1)
        assertEquals("2", badge.text.toString())
        val contacts = tab(activity, 4)
        assertEquals(listOf(listOf("Ann", "5550100"), listOf("Bob", "5550199")), rows(contacts.findViewById(R.id.rv_contact)).map { texts(it) })
        // Selecting all contacts adds both, so 2 becomes 4.
        contacts.findViewById<View>(R.id.dataSelect).performClick()
        AppFlow.idle(1)
        assertEquals("4", badge.text.toString())
        // Tapping a selected row deselects it, so 4 becomes 3.
        tapRow(tab(activity, 0), R.id.rv_image, "hill.jpg")
        assertEquals("3", badge.text.toString())
        // The Apps page lists the installed package by its label.
        assertEquals(listOf("Notes"), rows(tab(activity, 5).findViewById(R.id.rv_apps)).map { texts(it).first() })

        // Back home and in again: the screen starts with nothing selected.
        activity.mainDrawerBinding!!.appBarBinding.thumbnailImage.performClick()
        AppFlow.idle(1)
        openDataLoad(backupPage(activity))
        AppFlow.idle(2)
        // Selections from the previous visit must not carry over, so the badge is hidden.
        assertFalse(activity.findViewById<View>(R.id.tvTotalSelectedFile).isShown)
    }

    @Test
    fun backupZipHoldsTheSelectedFilesTheContactsAsVcardAndTheAppAsApk() {
        val activity = backupPage()
        openDataLoad(activity)
        tapRow(tab(activity, 0), R.id.rv_image, "beach.jpg")
        tab(activity, 3).findViewById<View>(R.id.dataSelect).performClick()
        tab(activity, 4).findViewById<View>(R.id.dataSelect).performClick()
        // The selection is beach.jpg, every file on the files tab, both contacts and the Notes
        // app.
        tapRow(tab(activity, 5), R.id.rv_apps, "Notes")

        val zip = backUp(activity, "trip")

        // The zip name is $_DVR_, then the typed name, then a 13-digit time, for example
        // $_DVR_trip_1700000000000.zip.
        assertTrue(zip.name, zip.name.matches(Regex("\\$\\_DVR_trip_\\d{13}\\.zip")))
        assertEquals("Zip file created successfully", snackbar(activity))
        ZipFile(zip).use { z ->
            val entries = z.entries().toList().associate { it.name to z.getInputStream(it).readBytes() }
            val stamp = "\\d{13}"
            // Each file and app entry gets a 13-digit prefix before its name, and all contacts
            // share one vcf entry. notes.txt is absent from the expected entries even though every
            // file on the files tab was selected.
            val expected = listOf("${stamp}beach\\.jpg", "${stamp}report\\.pdf", "${stamp}Notes\\.apk", "contacts_\\d+\\.vcf")
            assertEquals(expected.size, entries.size)
            expected.forEach { pattern -> entries.keys.single { it.matches(Regex(pattern)) } }
            assertArrayEquals(photo.readBytes(), entries.entries.single { it.key.endsWith("beach.jpg") }.value)
            assertArrayEquals(doc.readBytes(), entries.entries.single { it.key.endsWith("report.pdf") }.value)
            assertArrayEquals(apk.readBytes(), entries.entries.single { it.key.endsWith("Notes.apk") }.value)
            // One vCard 3.0 block per contact, in insertion order, each with FN and TEL.
            assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nTEL:5550100\nEND:VCARD\nBEGIN:VCARD\nVERSION:3.0\nFN:Bob\nTEL:5550199\nEND:VCARD\n",
                String(entries.entries.single { it.key.endsWith(".vcf") }.value))
        }
    }

    @Test
    fun emptySelectionAsksToSelectFiles() {
        val activity = backupPage()
        openDataLoad(activity)
        activity.findViewById<View>(R.id.backupClick).performClick()
        AppFlow.idle(1)
        assertEquals("Please select files to create backup", snackbar(activity))
        // The empty selection is caught before any dialog opens.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun restoreListsTheBackupAndExtractsItNextToTheZip() {
        val activity = backupPage()
        openDataLoad(activity)
        tapRow(tab(activity, 0), R.id.rv_image, "beach.jpg")
        val zip = backUp(activity, "trip")
        activity.mainDrawerBinding!!.appBarBinding.thumbnailImage.performClick()
        AppFlow.idle(1)
        val list = restorePage(backupPage(activity))
        // The row shows the name with its prefix and time dropped, the size formatted by
        // app.ui.UiUtils.formatFileSize, and the full path.
        assertEquals(listOf("trip", app.ui.UiUtils.formatFileSize(zip.length()), zip.path), texts(rows(list).single()))
        rows(list).single().findViewById<View>(R.id.cbDataRestoreItem).performClick()
        val progress = ShadowDialog.getLatestDialog()
        idleUntil { !progress.isShowing }

        assertEquals("Data extract successfully", snackbar(activity))
        // Extraction writes into the zip's own folder, Backups, and the stamped entry name still
        // ends in beach.jpg.
        val restored = zip.parentFile!!.listFiles()!!.single { it.name.endsWith("beach.jpg") }
        assertArrayEquals(photo.readBytes(), restored.readBytes())
    }

    @Test
    fun restoreRefusesEntriesLeavingTheFolder() {
        // The file matches the backup name pattern, so restore lists it without a backup run.
        val zip = File(storage, "Backups/\$_DVR_bad_1700000000000.zip").apply { parentFile!!.mkdirs() }
        ZipOutputStream(zip.outputStream()).use { z ->
            listOf("ok.txt", "../evil.txt").forEach { z.putNextEntry(ZipEntry(it)); z.write(1); z.closeEntry() }
        }
        val activity = backupPage()
        val list = restorePage(activity)
        rows(list).single().findViewById<View>(R.id.cbDataRestoreItem).performClick()
        idleUntil { snackbar(activity) != null }

        assertEquals("Data extract failed", snackbar(activity))
        // ok.txt, the entry before the bad one, is still extracted; the bad entry ends the job
        // with the failure message and leaves nothing outside the folder.
        assertTrue(File(zip.parentFile, "ok.txt").exists())
        assertFalse(File(storage, "evil.txt").exists())
    }
}
