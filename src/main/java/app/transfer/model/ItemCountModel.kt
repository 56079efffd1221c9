package app.transfer.model

/**
 * One backup category row: how many items, the row icon, the label and their total size in bytes.
 */
data class ItemCountModel(
	var itemCount: Int,
	val imageRes: Int,
	val name: String,
	var totalItemsSize: Long = 0
)
