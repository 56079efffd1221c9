package app.backup

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.adapter.ViewPagerAdapter
import app.audio.AudioListAdapter
import app.audio.AudioListFragment
import app.photos.ItemClickHandler
import app.photos.PhotosFragment
import app.photos.SelectAllHandler
import app.recovered.RecoveredItemsFragment
import app.repo.MediaRepository
import app.transfer.model.AudioModel
import app.transfer.model.ImageModel
import app.videolist.VideoListFragment
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import contacts.ContactsFragment
import files.ui.FilesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.binding.FragmentPhotosBinding

/** J13: the data-load screen's pages, and picking items one by one or all at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectDataTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App)
    private lateinit var backupViewModel: BackupDataViewModel
    private lateinit var dataViewModel: DataViewModel
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        backupViewModel = BackupDataViewModel(context, MediaRepository())
        dataViewModel = DataViewModel(MediaRepository())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun pagesFollowTheTabOrder() {
        val adapter = ViewPagerAdapter(activity.supportFragmentManager, activity.lifecycle)
        val pages = (0 until adapter.itemCount).map { adapter.createFragment(it).javaClass }
        assertEquals(
            listOf(PhotosFragment::class.java, VideoListFragment::class.java, AudioListFragment::class.java,
                FilesFragment::class.java, ContactsFragment::class.java, RecoveredItemsFragment::class.java),
            pages
        )
    }

    private fun photosPage(images: List<ImageModel>): PhotosFragment {
        backupViewModel.imagesLiveData.value = images
        return PhotosFragment().also {
            it.backupDataViewModel = backupViewModel
            it.dataViewModel = dataViewModel
            it.binding = FragmentPhotosBinding.inflate(LayoutInflater.from(context), null, false)
        }
    }

    @Test
    fun pickingEveryImageOneByOneTicksSelectAllAndCountsThem() {
        val images = listOf(ImageModel("/a.jpg", "a.jpg", 1), ImageModel("/b.jpg", "b.jpg", 2))
        val page = photosPage(images)
        var badge = -1
        dataViewModel.progress.observeForever { badge = it }

        images.forEach { it.itemChecked = true; ItemClickHandler(page).invoke(it) }

        assertEquals(listOf("/a.jpg", "/b.jpg"), dataViewModel.items.map { it.imageDataList!!.uri })
        assertEquals(2, badge)
        assertTrue(page.binding.dataSelect.isChecked)

        images[0].itemChecked = false
        ItemClickHandler(page).invoke(images[0])
        assertEquals(listOf("/b.jpg"), dataViewModel.items.map { it.imageDataList!!.uri })
        assertEquals(1, badge)
        assertFalse(page.binding.dataSelect.isChecked)
    }

    @Test
    fun selectAllAddsEveryImageOnceAndClearingRemovesThem() {
        val images = listOf(ImageModel("/a.jpg", "a.jpg", 1), ImageModel("/b.jpg", "b.jpg", 2))
        val page = photosPage(images)
        page.imageAdapter = app.photos.ImageAdapter(images, activity, ItemClickHandler(page))

        page.binding.dataSelect.isChecked = true
        SelectAllHandler(page).invoke(images)
        SelectAllHandler(page).invoke(images)
        assertEquals(2, dataViewModel.items.size)
        assertTrue(images.all { it.itemChecked })

        page.binding.dataSelect.isChecked = false
        SelectAllHandler(page).invoke(images)
        assertTrue(dataViewModel.items.isEmpty())
        assertEquals(0, dataViewModel.progress.value)
    }

    @Test
    fun tappingAnAudioRowSelectsIt() {
        val audio = AudioModel("/s.mp3", "s.mp3", 1000, 10)
        val seen = ArrayList<Boolean>()
        val adapter = AudioListAdapter(listOf(audio), activity) { seen.add(it.itemChecked) }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        holder.binding.rootCard.performClick()
        holder.binding.rootCard.performClick()

        assertEquals(listOf(true, false), seen)
        assertTrue(AudioListAdapter.AudioDiffCallback(listOf(audio), listOf(audio.copy(itemChecked = true))).areItemsTheSame(0, 0))
        assertFalse(AudioListAdapter.AudioDiffCallback(listOf(audio), listOf(audio.copy(itemChecked = true))).areContentsTheSame(0, 0))
    }
}
