/*
 * If the select-all box is checked, every video entry in DataViewModel.items is replaced with one
 * per given video, and all adapter rows are marked checked. Otherwise, entries matching each given
 * video's URI are removed and all rows are unmarked. Both paths redraw the whole adapter, set
 * progress to the new item count and clear isReady.
 */
package app.videolist

import app.transfer.model.SendingFileModel
import app.transfer.model.VideoModel
import kotlin.jvm.internal.Lambda

/**
 * Selects or clears all videos depending on the select-all check box
 */
class VideoSelectionUpdater(val fragment: VideoListFragment) : Lambda<Unit>(1), (List<VideoModel>?) -> Unit {
    override fun invoke(videos: List<VideoModel>?) {
        if (fragment.binding.dataSelect.isChecked) {
            // Removing all video entries first means re-selecting adds no duplicates; for example,
            // two already selected plus five given leaves five.
            fragment.getDataViewModel().items.removeAll(SelectedVideoPredicate)
            if (videos != null) {
                for (video in videos) {
                    fragment.getDataViewModel().items.addAll(listOf(SendingFileModel(2, videoDataList = video)))
                }
            }
            val adapter = fragment.videoAdapter
            for (item in adapter.videos) {
                item.itemChecked = true
            }
            adapter.notifyDataSetChanged()
            fragment.getDataViewModel().setProgress(fragment.getDataViewModel().items.size)
            fragment.getDataViewModel().isReady = false
        } else {
            // A null list removes nothing from items, but the rows are still unchecked and
            // progress is still reset.
            if (videos != null) {
                for (video in videos) {
                    fragment.getDataViewModel().items.removeAll(SameVideoPredicate(video))
                }
            }
            val adapter = fragment.videoAdapter
            for (item in adapter.videos) {
                item.itemChecked = false
            }
            adapter.notifyDataSetChanged()
            fragment.getDataViewModel().setProgress(fragment.getDataViewModel().items.size)
            fragment.getDataViewModel().isReady = false
        }
    }
}
