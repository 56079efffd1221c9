/*
 * Takes a loaded list and a number from a files load. It posts the list to filesLiveData and
 * stores the number as filesSize. It then adds a "Documents" row to collectedItems, a list that
 * the other success handlers also fill, reposts it, and sets isFilesLoading to true.
 */
package app.backup.coroutines

import androidx.lifecycle.MutableLiveData
import app.transfer.model.ItemCountModel
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel

class GetAllFilesSuccessHandler (
    private val viewModel: BackupDataViewModel
) : suspend (Pair<List<*>, Number>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(params: Pair<List<*>, Number>) {
        viewModel.also {
            (it.filesLiveData as MutableLiveData<Any?>).postValue(params.first)
            it.filesSize = params.second.toLong()
            // The row count is the list's size, not the number from the pair; that number only
            // becomes the row's size value.
            it.collectedItems.add(ItemCountModel(params.first.size, R.drawable.ic_doc_backup, "Documents", it.filesSize))
            it.categoryRowsLiveData.postValue(it.collectedItems)

            it.isFilesLoading.value = true
        }
    }

}
