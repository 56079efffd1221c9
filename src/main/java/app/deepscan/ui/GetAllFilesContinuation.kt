/*
 * Walks device storage while the scan job is active and appends every non-null file that the view
 * model's scanDirectory returns to the shared files list. It walks the storage root first. When
 * storage is mounted, it then walks that root and each app-specific external files directory that
 * differs from it. Afterwards it registers GetAllFilesErrorHandler to run when the scan job
 * completes.
 */
package app.deepscan.ui

import android.content.Context
import android.os.Environment
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel
import java.io.File

internal class GetAllFilesContinuation(
    private val viewModel: ScanningViewModel,
    private val context: Context,
    private val files: MutableList<File>
) {
    suspend fun getAllFiles() {
        // If there is no job, or it is no longer active, nothing is walked, but the completion
        // handler is still attached.
        if (viewModel.scanJob?.isActive == true) {
            val internalStorage = Environment.getExternalStorageDirectory()
            viewModel.scanDirectory(internalStorage)?.let { files.addAll(it.filterNotNull()) }

            val externalDirs = mutableListOf<File>()
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val primaryExternalStorage = Environment.getExternalStorageDirectory()
                externalDirs.add(primaryExternalStorage)
                for (dir in context.getExternalFilesDirs(null)) {
                    // getExternalFilesDirs returns null entries for volumes that are not
                    // available, so those are skipped.
                    if (dir != null && dir != primaryExternalStorage) {
                        externalDirs.add(dir)
                    }
                }
            }
            for (dir in externalDirs) {
                viewModel.scanDirectory(dir)?.let { files.addAll(it.filterNotNull()) }
            }
            // The live lists also get what was found after the last folder of the walk.
            ScanCountsCollector(viewModel)
        }

        // If the job has already finished, invokeOnCompletion runs the handler right away.
        viewModel.scanJob?.invokeOnCompletion(GetAllFilesErrorHandler(viewModel))
    }
}
