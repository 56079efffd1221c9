package app.transfer.model

/**
 * duration and size are Int; neither can exceed 2,147,483,647.
 */
data class VideoModel(
	val uri: String,
	val videoName: String,
	val duration: Int,
	val size: Int,
	var itemChecked: Boolean = false
)
