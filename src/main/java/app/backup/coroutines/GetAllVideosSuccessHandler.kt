/*
 * Takes a loaded list and a number from a videos load. It posts the list to videosLiveData and
 * stores the number as videosSize. It then adds a "Videos" row to collectedItems, a list that the
 * other success handlers also fill, reposts it, and sets isVideosLoading to true.
 */
package app.backup.coroutines

import androidx.lifecycle.MutableLiveData
import app.transfer.model.ItemCountModel
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel

class GetAllVideosSuccessHandler(
    private val viewModel: BackupDataViewModel
) : suspend (Pair<List<*>, Number>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(params: Pair<List<*>, Number>) {
        viewModel.also {
            (it.videosLiveData as MutableLiveData<Any?>).postValue(params.first)
            it.videosSize = params.second.toLong()
            it.collectedItems.add(ItemCountModel(params.first.size, R.drawable.ic_video_backup, "Videos", it.videosSize))
            // The whole shared collectedItems list is posted, so observers also see the rows added
            // by the other categories.
            it.categoryRowsLiveData.postValue(it.collectedItems)

            it.isVideosLoading.value = true
        }
    }

}
