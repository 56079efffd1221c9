/*
 * Ends an audio load that failed: it ignores the collector and the exception and only sets
 * isAudiosLoading to false.
 */
package app.backup.coroutines

import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel

class GetAllAudiosErrorHandler(
    private val viewModel: BackupDataViewModel
) : suspend (Any?, Throwable) -> Unit {

    override suspend fun invoke(collector: Any?, exception: Throwable) {
        viewModel.isAudiosLoading.value = false
    }

}
