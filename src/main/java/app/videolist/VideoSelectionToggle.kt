/*
 * Keeps DataViewModel.items in step with one video's check state after a tap. A checked video is
 * wrapped in a SendingFileModel and added once, and an unchecked one has every item with its URI
 * removed. Progress is then set to the item count, and the select-all box is checked only when the
 * selected video count equals the size of the backup list.
 */
package app.videolist

import app.transfer.model.SendingFileModel
import app.transfer.model.VideoModel
import kotlin.jvm.internal.Lambda

class VideoSelectionToggle(val fragment: VideoListFragment) : Lambda<Unit>(1), (VideoModel) -> Unit {
    override fun invoke(video: VideoModel) {
        val sendModel = SendingFileModel(2, videoDataList = video)
        if (video.itemChecked) {
            // The duplicate check uses SendingFileModel equality, while removal below matches by
            // URI.
            if (!fragment.getDataViewModel().items.contains(sendModel)) {
                fragment.getDataViewModel().items.add(sendModel)
                fragment.getDataViewModel().setProgress(fragment.getDataViewModel().items.size)
            }
            val selectedVideos = fragment.getDataViewModel().items.mapNotNull { it.videoDataList }
            val size: Int? = fragment.backupDataViewModel.videosLiveData.value?.size
            // If the backup list value is null, size is null and the box is left unchanged.
            if (selectedVideos.size == size) {
                fragment.binding.dataSelect.isChecked = true
            }
        }

        if (!video.itemChecked) {
            val iterator = fragment.getDataViewModel().items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.videoDataList?.uri == sendModel.videoDataList?.uri) {
                    iterator.remove()
                }
            }
            // Unchecking any video always clears select-all.
            fragment.binding.dataSelect.isChecked = false
            fragment.getDataViewModel().setProgress(fragment.getDataViewModel().items.size)
        }
    }
}
