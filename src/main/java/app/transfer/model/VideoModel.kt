package app.transfer.model

/**
 * duration is an Int; size is a Long, so a video over 2 GiB keeps its size.
 */
data class VideoModel(
	val uri: String,
	val videoName: String,
	val duration: Int,
	val size: Long,
	var itemChecked: Boolean = false
)
