/*
 * Walks a directory tree depth first and collects backup archives. A file qualifies if its name
 * starts with a fixed prefix, ignoring case, and its extension ends in "zip". Each subdirectory's
 * results are appended in listFiles order.
 */
package app.backup

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getZipFilesWithBackup(
    fragment: MainBackUpAndRestoreFragment,
    directory: File
): MutableList<File> {
    val zipFiles = mutableListOf<File>()
    // A null from listFiles, for an unreadable folder or a non-directory, yields an empty list.
    val files = directory.listFiles() ?: return zipFiles
    for (file in files) {
        when {
            // Each level of recursion switches to the IO dispatcher.
            file.isDirectory -> zipFiles += withContext(Dispatchers.IO) {
                getZipFilesWithBackup(
                    fragment,
                    file
                )
            }

            // Backup archives are zip files whose names start with the backup prefix
            file.isFile && file.extension.endsWith("zip") && file.name.startsWith(
                "\$_DVR_",
                ignoreCase = true
            ) -> zipFiles.add(file)
        }
    }
    return zipFiles
}
