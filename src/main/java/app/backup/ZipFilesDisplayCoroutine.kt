/*
 * Finds backup archives under the external storage root on the IO dispatcher, then updates the
 * list screen on the main thread. Results go to setUpAdapter; an empty search shows the empty
 * animation and text instead.
 */
package app.backup

import android.os.Environment
import androidx.lifecycle.lifecycleScope
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment
import app.ui.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun displayZipFiles(fragment: MainBackUpAndRestoreFragment) {
    val searchDirectory = Environment.getExternalStorageDirectory()
    val zipFiles = withContext(Dispatchers.IO) {
        getZipFilesWithBackup(fragment, searchDirectory)
    }
    // Both branches launch in the fragment's lifecycleScope on Main, so the UI work is cancelled
    // when that lifecycle ends.
    if (zipFiles.isNotEmpty()) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            setUpAdapter(fragment, zipFiles)
        }
    } else {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.listBinding?.emptyAnimation?.let { UiUtils.showView(it) }
            fragment.listBinding?.emptyAnimation?.playAnimation()
            fragment.listBinding?.emptyText?.let { UiUtils.showView(it) }
            // Hiding the list leaves only the empty state visible.
            fragment.listBinding?.listView?.let { UiUtils.hideView(it) }
        }
    }
}
