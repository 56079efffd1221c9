/*
 * A suspend function object that hands its four constructor values to a ZipModelBuilder and
 * suspends until build() returns, inside whatever coroutine launches it.
 */
package app.backup

import app.transfer.model.SendingFileModel
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The backup job launched by the name dialog's Go: zips the selected items into
 * [path]/[name].zip through [ZipModelBuilder].
 */
class CreateBackupTask(
    private val list: List<SendingFileModel>,
    private val fragment: MainDataLoadFragment,
    private val name: String,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each invocation makes a new builder.
        ZipModelBuilder(list, fragment, name, path).build()
    }
}
