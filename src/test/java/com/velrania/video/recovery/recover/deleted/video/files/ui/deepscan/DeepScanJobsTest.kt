/*
 * Runs the deep scan end to end on files written to Robolectric's emulated external storage. It
 * covers starting the scan from Home, reading each tab's list, sorting through the filter sheet,
 * selecting and recovering files into Downloads/Restored-Media, cancelling, stopping a scan,
 * recreating the activity, and recovering a copy made by the file observer. The scan and the
 * copies run on real background threads, so waitFor alternates main-looper time with short sleeps
 * until a condition holds or 15 seconds pass. The list pages share the ScanningFragment's view
 * model, and the helpers reach it and its pages through the fragment managers.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.deepscan.ui.MediaListAdapter
import com.google.android.material.tabs.TabLayout
import com.velrania.video.recovery.recover.deleted.video.files.AppFlow
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.services.BackgroundService
import com.velrania.video.recovery.recover.deleted.video.files.services.FileRecoveryRecursive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The deep-scan jobs from the app's start, on files put on the emulated storage. */
@RunWith(RobolectricTestRunner::class)
class DeepScanJobsTest {
    /**
     * A getter, so each use reads the storage of the test that is running.
     */
    private val root: File get() = Environment.getExternalStorageDirectory()
    private val restoredDir: File
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Restored-Media")

    /**
     * The bytes depend on both index and size, so files of different sizes differ in content; the
     * default modification time is earlier than every explicit time used here.
     */
    private fun put(path: String, size: Int, modified: Long = 1_000_000_000_000L): File =
        File(root, path).apply {
            parentFile!!.mkdirs()
            // Example: a 300-byte file starts with bytes 300, 331, 362 taken as Byte values.
            writeBytes(ByteArray(size) { (it * 31 + size).toByte() })
            setLastModified(modified)
        }

    /** Images, videos, audios and documents of different sizes and dates, an empty and two other files. */
    private fun putFiles() {
        put("DCIM/Camera/beach.jpg", 300, 1_600_000_000_000L)
        put("DCIM/cat.png", 100, 1_700_000_000_000L)
        put("Pictures/sun.jpg", 200, 1_500_000_000_000L)
        put("Movies/clip.mp4", 400)
        put("Music/song.mp3", 500)
        put("Documents/report.pdf", 600, 1_500_000_000_000L)
        put("Documents/notes.txt", 50, 1_600_000_000_000L)
        put("DCIM/empty.jpg", 0)
        put("Download/archive.zip", 70)
        put("notes.log", 80)
    }

    /**
     * Each pass runs one second of main-looper time and then gives background threads 20 ms; after
     * the deadline, the final assertTrue fails if the condition is still false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            AppFlow.idle(1)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * The scan screen is the first child of the primary navigation fragment, which is the nav
     * host.
     */
    private fun screen(activity: PermissionActivity) = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.first() as ScanningFragment

    /** Home's deep-scan button, then the scan to its end. */
    private fun scan(activity: PermissionActivity): ScanningFragment {
        activity.findViewById<View>(R.id.btnDeepScan).performClick()
        AppFlow.idle(1)
        assertEquals(R.id.scanningFragment, AppFlow.destination(activity))
        // When the scan ends, the searching label changes to the directories summary; that change
        // is the end signal used here.
        waitFor { activity.findViewById<TextView>(R.id.tvSearchingFile).text.startsWith("Directories found") }
        return screen(activity)
    }

    /** Shows tab i (0 images … 3 documents) and returns its list. */
    private fun tab(activity: PermissionActivity, i: Int): RecyclerView {
        activity.findViewById<ViewPager2>(R.id.selectDataViewPager).currentItem = i
        // A page shows what it is given at once and what the live lists hold half a second later.
        AppFlow.idle(1)
        Thread.sleep(700)
        AppFlow.idle(1)
        // The page fragments are told apart by class name, in tab order.
        val type = listOf("ScannedImagesFragment", "ScannedVideosFragment", "ScannedAudiosFragment", "DocumentsScanFragment")[i]
        val page = screen(activity).childFragmentManager.fragments.single { it.javaClass.simpleName == type }
        return page.requireView().findViewById(R.id.rvMedia)
    }

    /**
     * Reads the adapter's submitted list, which holds every item, not only the rows that are laid
     * out.
     */
    private fun names(list: RecyclerView) = (list.adapter as MediaListAdapter).differ.currentList.map { it.name }

    /**
     * List rows and grid rows use different name views; the list view is tried first.
     */
    private fun text(row: View) =
        (row.findViewById<TextView>(R.id.tvFileNameList) ?: row.findViewById(R.id.tvFileName)).text.toString()

    /** The names the laid-out rows show, in order (grid rows keep theirs hidden). */
    private fun shown(list: RecyclerView) = (0 until list.childCount).map { text(list.getChildAt(it)) }

    /** The row showing the file of that name, scrolled to. */
    private fun row(list: RecyclerView, name: String): View {
        // indexOf gives -1 for a missing name, and single then fails because no row matches.
        list.scrollToPosition(names(list).indexOf(name))
        AppFlow.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.single { text(it) == name }
    }

    /**
     * Looks up the recovered file by name only and compares its bytes with the original's.
     */
    private fun restoredSame(original: File) = File(restoredDir, original.name).readBytes().contentEquals(original.readBytes())

    /** The progress dialog after Recover or Restore: waits for "Restore successful" and its Done. */
    private fun awaitRecovered(): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        // Polls until the name line reads the success text, then checks the finished state of the
        // percentage and the buttons.
        waitFor { dialog.findViewById<TextView>(R.id.tvFileName).text == "Restore successful" }
        assertEquals("100%", dialog.findViewById<TextView>(R.id.tvProgress).text)
        assertTrue(dialog.findViewById<View>(R.id.btnDone).isShown)
        assertFalse(dialog.findViewById<View>(R.id.btnCancel).isShown)
        return dialog
    }

    // Home → deep scan: live "Scanning <path>" and counts, then each file under its tab.
    @Test
    fun deepScanShowsProgressThenEachFileUnderItsTab() {
        putFiles()
        val activity = AppFlow.launchHome()
        AppFlow.online()
        val texts = ArrayList<String>()
        // Registered before the scan starts, and recursive, so it reaches ScanningFragment as a
        // child of the nav host and hooks its labels before their first update.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f !is ScanningFragment) return
                for (id in listOf(R.id.tvSearchingFile, R.id.tvCount)) v.findViewById<TextView>(id).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) { texts.add(s.toString()) }
                })
            }
        }, true)

        scan(activity)

        // texts holds every value the two labels took during the scan, so brief progress text can
        // be checked afterwards; the whole list is the failure message.
        assertTrue(texts.toString(), texts.any { it.startsWith("Scanning " + root.path + "/") })
        assertTrue(texts.toString(), texts.any { it.startsWith("Files found") })
        // Seven of the ten files count: beach, cat, sun, clip, song, report and notes; the empty
        // jpg, the zip and the log are left out.
        assertEquals("Files found: 7", activity.findViewById<TextView>(R.id.tvCount).text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.selectDataTabLayout)
        assertEquals(listOf("Images", "Videos", "Audios", "Documents"), (0..3).map { tabs.getTabAt(it)!!.text })
        assertEquals(setOf("beach.jpg", "cat.png", "sun.jpg"), names(tab(activity, 0)).toSet())
        assertEquals(listOf("clip.mp4"), names(tab(activity, 1)))
        assertEquals(listOf("song.mp3"), names(tab(activity, 2)))
        assertEquals(setOf("report.pdf", "notes.txt"), names(tab(activity, 3)).toSet())
        // The banner image in the app bar is shown on the scan screen, and it opens the filter
        // sheet used below.
        assertTrue(activity.mainDrawerBinding!!.appBarBinding.bannerImage.isShown)
    }

    /**
     * Picks the option by its label, applies it and waits for a new checkedStates object; the !==
     * identity test means a posted value counts even when it is equal to the old one.
     */
    private fun sortBy(activity: PermissionActivity, option: String) {
        activity.mainDrawerBinding!!.appBarBinding.bannerImage.performClick()
        AppFlow.idle()
        val sheet = ShadowDialog.getLatestDialog()
        val options = sheet.findViewById<RecyclerView>(R.id.rvFilters)
        val item = (0 until options.childCount).map { options.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.nameText).text == option }
        item.findViewById<View>(R.id.itemLayout).performClick()
        AppFlow.idle()
        // The sort runs off the main thread; at its end the tabs are told to show the new order.
        val model = screen(activity).viewModel
        val flags = model.checkedStates.value
        sheet.findViewById<View>(R.id.btnApply).performClick()
        assertFalse(sheet.isShowing)
        waitFor { model.checkedStates.value !== flags }
        AppFlow.idle(1)
    }

    // The filter sheet sorts every tab by size or date, either way.
    @Test
    fun filterSheetSortsBySizeAndDate() {
        putFiles()
        val activity = AppFlow.launchHome()
        scan(activity)

        sortBy(activity, "Size ascending")
        // Sizes cat 100, sun 200 and beach 300 give this order; among the documents, notes has 50
        // bytes and report 600.
        assertEquals(listOf("cat.png", "sun.jpg", "beach.jpg"), shown(tab(activity, 0)))
        assertEquals(listOf("notes.txt", "report.pdf"), shown(tab(activity, 3)))
        sortBy(activity, "Date descending")
        // notes is newer than report, so it comes first when descending; among the images cat is
        // newest, then beach, then sun.
        assertEquals(listOf("notes.txt", "report.pdf"), shown(tab(activity, 3)))
        assertEquals(listOf("cat.png", "beach.jpg", "sun.jpg"), shown(tab(activity, 0)))
        sortBy(activity, "Size descending")
        assertEquals(listOf("beach.jpg", "sun.jpg", "cat.png"), shown(tab(activity, 0)))
        sortBy(activity, "Date ascending")
        assertEquals(listOf("sun.jpg", "beach.jpg", "cat.png"), shown(tab(activity, 0)))
    }

    // Two files selected one at a time, Recover copies them byte for byte with the progress
    // dialog to its end, and Done clears the selection.
    @Test
    fun selectTwoFilesAndRecoverThem() {
        putFiles()
        val activity = AppFlow.launchHome()
        scan(activity)
        val documents = tab(activity, 3)
        val restore = activity.findViewById<View>(R.id.btnRestore)
        assertFalse(restore.isShown)

        // Tapping a row's select overlay toggles that file and shows the Restore bar with the
        // count.
        row(documents, "report.pdf").findViewById<View>(R.id.dataSelectView).performClick()
        AppFlow.idle()
        assertEquals("1 file selected", activity.findViewById<TextView>(R.id.tvRestore).text)
        val images = tab(activity, 0)
        // Selections add up across tabs: the image picked here joins the document.
        row(images, "sun.jpg").findViewById<View>(R.id.dataSelectView).performClick()
        AppFlow.idle()
        assertEquals("2 files selected", activity.findViewById<TextView>(R.id.tvRestore).text)
        restore.performClick()
        AppFlow.idle()

        awaitRecovered().findViewById<View>(R.id.btnDone).performClick()
        AppFlow.idle()
        assertTrue(restoredSame(File(root, "Documents/report.pdf")))
        assertTrue(restoredSame(File(root, "Pictures/sun.jpg")))
        // Only the two selected files are in the restore folder.
        assertEquals(setOf("report.pdf", "sun.jpg"), restoredDir.list()!!.toSet())
        assertFalse(restore.isShown)
        // Done cleared the selection, so the row's checkbox is off again.
        assertFalse(row(images, "sun.jpg").findViewById<CheckBox>(R.id.dataSelect).isChecked)
    }

    // Select all in a tab and deselect; Cancel stops the recovery of the files not yet copied.
    @Test
    fun selectAllInATabThenCancelTheRecovery() {
        putFiles()
        // Ten more images of 1000 to 1009 bytes bring the image tab to thirteen, so many files are
        // still left to copy when Cancel is pressed.
        repeat(10) { put("DCIM/Burst/$it.jpg", 1000 + it) }
        val activity = AppFlow.launchHome()
        scan(activity)
        val images = tab(activity, 0)
        // The select-all checkbox belongs to the page layout, the list's parent, not to a row.
        val selectAll = (images.parent as View).findViewById<CheckBox>(R.id.dataSelect)

        selectAll.performClick()
        AppFlow.idle()
        // The three images from putFiles plus the ten burst images make 13.
        assertEquals("13 files selected", activity.findViewById<TextView>(R.id.tvRestore).text)
        assertTrue((0 until 3).all { images.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<CheckBox>(R.id.dataSelect).isChecked })
        AppFlow.idle(3)
        // The second tap deselects everything and hides Restore; the third selects all again for
        // the recovery.
        selectAll.performClick()
        AppFlow.idle()
        assertFalse(activity.findViewById<View>(R.id.btnRestore).isShown)
        AppFlow.idle(3)
        selectAll.performClick()
        AppFlow.idle()

        activity.findViewById<View>(R.id.btnRestore).performClick()
        AppFlow.idle(1)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        // The number of files copied by the time Cancel returned.
        val copied = restoredDir.list()?.size ?: 0
        Thread.sleep(500)
        assertTrue(copied < 13)
        // At most one more file may appear afterwards, the one that was being copied when Cancel
        // came.
        assertTrue((restoredDir.list()?.size ?: 0) <= copied + 1)
    }

    // Tapping a file opens its preview (name, date); Restore recovers that file.
    @Test
    fun previewAFileThenRestoreIt() {
        putFiles()
        val activity = AppFlow.launchHome()
        scan(activity)
        val documents = tab(activity, 3)

        // The card opens the preview dialog, while the select overlay used in other tests toggles
        // the selection.
        row(documents, "notes.txt").findViewById<View>(R.id.cardView).performClick()
        AppFlow.idle()
        val preview = ShadowDialog.getLatestDialog()
        assertEquals("notes.txt", preview.findViewById<TextView>(R.id.tvFileNameDialog).text)
        // The date line is two digits, a capitalised month name and the year in which the file's
        // modification time falls.
        assertTrue(preview.findViewById<TextView>(R.id.tvFileDate).text.matches(Regex("\\d\\d-[A-Z][a-z]+-2020")))
        // Restore in the preview closes it and recovers just that one file.
        preview.findViewById<View>(R.id.btnRestore).performClick()
        AppFlow.idle()
        assertFalse(preview.isShowing)

        awaitRecovered()
        assertTrue(restoredSame(File(root, "Documents/notes.txt")))
        assertEquals(listOf("notes.txt"), restoredDir.list()!!.toList())
    }

    // Back while the scan runs asks; keep stays, stop ends the scan and goes back to Home.
    @Test
    fun backDuringAScanOffersStopAndStopEndsIt() {
        putFiles()
        val activity = AppFlow.launchHome()
        // The storage is busy: the walk waits for an I/O thread until the test lets it go.
        val busy = CountDownLatch(1)
        // Dispatchers.IO allows the larger of 64 and the core count by default, so this many
        // blockers take every IO thread.
        val threads = maxOf(64, Runtime.getRuntime().availableProcessors())
        val started = CountDownLatch(threads)
        repeat(threads) { CoroutineScope(Dispatchers.IO).launch { started.countDown(); busy.await() } }
        // Waits until every blocker is running, so the scan started next cannot get an IO thread.
        started.await(5, TimeUnit.SECONDS)
        // The finally releases the blockers even when an assertion inside fails.
        val model = try {
            activity.findViewById<View>(R.id.btnDeepScan).performClick()
            AppFlow.idle(1)
            activity.onBackPressedDispatcher.onBackPressed()
            val ask = ShadowDialog.getLatestDialog()
            assertEquals("Stop scanning", ask.findViewById<TextView>(R.id.stopScanning).text)
            // Keep closes the question and stays on the scan.
            ask.findViewById<View>(R.id.keepScanning).performClick()
            assertFalse(ask.isShowing)
            assertEquals(R.id.scanningFragment, AppFlow.destination(activity))
            activity.onBackPressedDispatcher.onBackPressed()
            // The model is read before Stop, because the fragment leaves the screen after it.
            val model = screen(activity).viewModel
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.stopScanning).performClick()
            AppFlow.idle(1)
            assertEquals(R.id.homeFragment, AppFlow.destination(activity))
            model
        } finally {
            busy.countDown()
        }
        // After the release, the blocked work gets time to run and meet the cancellation.
        Thread.sleep(300)
        AppFlow.idle(1)
        assertTrue(model.scanJob!!.isCancelled)
        assertEquals(0, model.foundCount)
        // isScanCompleted may still be null, so the check is only that it is not true.
        assertNotEquals(true, model.isScanCompleted.value)
    }

    // Leaving the scan screen takes its pages' observers of the shared model with their views.
    @Test
    fun leavingTheScanScreenLeavesNoObserverOnTheModel() {
        putFiles()
        val activity = AppFlow.launchHome()
        val model = scan(activity).viewModel
        tab(activity, 3)

        activity.onBackPressedDispatcher.onBackPressed()
        AppFlow.idle(1)
        assertEquals(R.id.homeFragment, AppFlow.destination(activity))
        // The pages observed the model with their view lifecycles, so after back no observer is
        // left.
        assertFalse(model.isScanCompleted.hasObservers())
        assertFalse(model.checkedStates.hasObservers())
    }

    /** A ViewModel another screen keeps in the activity. */
    class Kept : ViewModel()

    /**
     * NewInstanceFactory creates Kept on the first request; later requests to the same store
     * return that same instance.
     */
    private fun kept(activity: PermissionActivity) =
        ViewModelProvider(activity.viewModelStore, ViewModelProvider.NewInstanceFactory())[Kept::class.java]

    // Turning the device on the scan screen keeps the ViewModels the activity holds.
    @Test
    fun turningTheDeviceOnTheScanScreenKeepsTheActivitysViewModels() {
        putFiles()
        // Launches step by step instead of with launchHome, to keep the controller for recreate.
        AppFlow.grant()
        val controller = AppFlow.launch()
        AppFlow.idle(3)
        controller.get().findViewById<View>(R.id.btnGetStarted).performClick()
        AppFlow.idle(1)
        scan(controller.get())
        val before = kept(controller.get())

        // recreate destroys and rebuilds the activity as a configuration change does.
        controller.recreate()
        AppFlow.idle(1)
        assertEquals(R.id.scanningFragment, AppFlow.destination(controller.get()))
        // The same instance shows that the ViewModelStore was carried over to the new activity.
        assertSame(before, kept(controller.get()))
    }

    // Home starts BackgroundService (foreground notification) which starts the observer for
    // the storage root; a file written there gets its protected copy; after the original is
    // deleted the deep scan finds the copy, and recovering it puts the file back at its path.
    @Test
    fun protectedCopyIsFoundAndRestoredToItsPath() {
        putFiles()
        val activity = AppFlow.launchHome()
        val app = AppFlow.app
        // Robolectric only records the service Home started, so it is built and started here from
        // that intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(BackgroundService::class.java.name, started.component!!.className)
        val background = Robolectric.buildService(BackgroundService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("Protecting Files", shadowOf(shadowOf(background).lastForegroundNotification).contentTitle)
        // BackgroundService in turn requested the observer, with the action and the root path as
        // extras.
        val observe: Intent = shadowOf(app).nextStartedService
        assertEquals("com.data.recovery.OBSERVE", observe.action)
        assertEquals(root.path, observe.getStringExtra("com.data.recovery.EXTRA_PATH"))
        val observer = Robolectric.buildService(FileRecoveryRecursive::class.java, observe).create().startCommand(0, 1)

        val original = File(root, "Documents/contract.pdf")
        // The copy is expected in the observer's external files folder, under the encoded original
        // path.
        val copy = File(observer.get().getExternalFilesDir(null), FileRecoveryRecursive.encodeFileName(original.path))
        // 4096 bytes cycling through 0 to 250, compared byte for byte after the restore.
        val content = ByteArray(4096) { (it % 251).toByte() }
        // The watch is set up on a thread of its own: write until the copy appears.
        val end = System.currentTimeMillis() + 15_000
        while (!(copy.exists() && copy.length() == 4096L) && System.currentTimeMillis() < end) {
            original.parentFile!!.mkdirs()
            original.writeBytes(content)
            Thread.sleep(300)
        }
        // The observer is destroyed first, so the deletion happens with no watch running.
        observer.destroy()
        assertTrue(original.delete())

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        scan(activity)
        val documents = tab(activity, 3)
        // The copy is listed under its encoded name, next to the two documents still on disk.
        assertEquals(setOf(copy.name, "report.pdf", "notes.txt"), names(documents).toSet())
        row(documents, copy.name).findViewById<View>(R.id.dataSelectView).performClick()
        AppFlow.idle()
        activity.findViewById<View>(R.id.btnRestore).performClick()
        AppFlow.idle()
        awaitRecovered()
        // Recovering the copy writes its bytes back at the original's path.
        assertTrue(original.readBytes().contentEquals(content))
    }
}
