package app.transfer.model

/**
 * doc_size is an Int, so values beyond 2,147,483,647 cannot be represented.
 */
data class DocumentModel(
	val doc_uri: String,
	val doc_name: String,
	val doc_size: Int,
	var isItemCheck: Boolean = false
)
