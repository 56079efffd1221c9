package app.transfer.model

/**
 * size is an Int, so values beyond 2,147,483,647 cannot be represented.
 */
data class DocumentModel(
	val uri: String,
	val name: String,
	val size: Int,
	var itemChecked: Boolean = false
)
