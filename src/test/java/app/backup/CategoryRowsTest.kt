package app.backup

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.repo.MediaRepository
import app.transfer.model.ItemCountModel
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J12: the backup page's category rows (count and size per category) built from what MediaStore,
 * the contacts provider and the package manager report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryRowsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** Answers each query from the rows stored for its URI path, in the projection asked for. */
    class TableProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            rows[uri.path].orEmpty().forEach { row -> cursor.addRow(projection!!.map { row[it] }) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            val rows = HashMap<String, List<Map<String, Any?>>>()
        }
    }

    private fun media(name: String, size: Int) =
        mapOf("_id" to 1L, "_display_name" to name, "_data" to "/storage/emulated/0/$name", "_size" to size, "duration" to 1000)

    @Before
    fun setUp() {
        TableProvider.rows.clear()
        TableProvider.rows["/external/images/media"] = listOf(media("a.jpg", 100), media("b.jpg", 300), media("empty.jpg", 0))
        TableProvider.rows["/external/video/media"] = listOf(media("v.mp4", 5000))
        TableProvider.rows["/external/audio/media"] = emptyList()
        TableProvider.rows["/external/file"] = listOf(media("r.pdf", 40))
        TableProvider.rows["/data/phones"] = listOf(
            mapOf("contact_id" to "1", "display_name" to "Ann", "data1" to "555 01", "lookup" to "k1"),
            mapOf("contact_id" to "2", "display_name" to "Bo", "data1" to "55501", "lookup" to "k2"),
            mapOf("contact_id" to "3", "display_name" to "Cy", "data1" to "7", "lookup" to "k3"),
        )
        Robolectric.setupContentProvider(TableProvider::class.java, "media")
        Robolectric.setupContentProvider(TableProvider::class.java, "com.android.contacts")
    }

    @Test
    fun rowsCountAndSizeEachCategory() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val apk = tmp.newFile("base.apk").apply { writeBytes(ByteArray(1234)) }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.notes"
            applicationInfo = ApplicationInfo().apply {
                packageName = "org.notes"
                sourceDir = apk.path
                flags = 0
            }
        })
        val viewModel = BackupDataViewModel(context, MediaRepository())

        viewModel.loadAllMedia()
        idleUntil { viewModel.installedApps.value?.any { it.name == "Apps" } == true }

        val rows = viewModel.installedApps.value!!.associateBy { it.name }
        assertEquals(ItemCountModel(2, R.drawable.ic_img_backup, "Images", 400), rows["Images"])
        assertEquals(ItemCountModel(1, R.drawable.ic_video_backup, "Videos", 5000), rows["Videos"])
        assertEquals(ItemCountModel(0, R.drawable.ic_audio_backup, "Music", 0), rows["Music"])
        assertEquals(ItemCountModel(1, R.drawable.ic_doc_backup, "Documents", 40), rows["Documents"])
        // "555 01" and "55501" are one number once spaces go, so two contacts are listed.
        assertEquals(2, rows["Contacts"]!!.itemCount)
        assertEquals(ItemCountModel(1, R.drawable.ic_app_backup, "Apps", 1234), rows["Apps"])
        assertEquals(listOf("Images", "Videos", "Music", "Documents", "Contacts", "Apps"), viewModel.installedApps.value!!.map { it.name })
        // The pages get the lists themselves.
        assertEquals(listOf("b.jpg", "a.jpg").sorted(), viewModel.imagesLiveData.value!!.map { it.imageName }.sorted())
        assertEquals("org.notes", viewModel.appsLiveData.value!!.single().packageName)
    }
}
