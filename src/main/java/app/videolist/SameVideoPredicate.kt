package app.videolist

import app.transfer.model.SendingFileModel
import app.transfer.model.VideoModel
import kotlin.jvm.internal.Lambda

/**
 * Matches on uri alone, so other fields of the video may differ.
 */
class SameVideoPredicate(private val video: VideoModel) : Lambda<Boolean>(1), (SendingFileModel) -> Boolean {
    /**
     * returns whether the item holds the same video
     */
    override fun invoke(item: SendingFileModel) = item.videoDataList?.uri == video.uri
}
