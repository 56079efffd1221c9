package app.transfer.model

/**
 * video_duration and video_size are Int; neither can exceed 2,147,483,647.
 */
data class VideoModel(
	val video_uri: String,
	val video_name: String,
	val video_duration: Int,
	val video_size: Int,
	var isItemCheck: Boolean = false
)
