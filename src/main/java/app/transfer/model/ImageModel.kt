package app.transfer.model

/**
 * itemChecked takes part in equals, so checked and unchecked copies are unequal.
 */
data class ImageModel(
	val uri: String,
	val imageName: String,
	val size: Int,
	var itemChecked: Boolean = false
)
