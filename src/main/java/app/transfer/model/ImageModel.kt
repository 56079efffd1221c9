package app.transfer.model

/**
 * isItemCheck takes part in equals, so checked and unchecked copies are unequal.
 */
data class ImageModel(
	val image_uri: String,
	val image_name: String,
	val image_size: Int,
	var isItemCheck: Boolean = false
)
