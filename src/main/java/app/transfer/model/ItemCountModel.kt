package app.transfer.model

/**
 * totalItemsSize sits between required parameters, so omitting it forces named arguments for image
 * and name.
 */
data class ItemCountModel(
	var itemCount: Int,
	var totalItemsSize: Long = 0,
	val image: Int,
	val name: String
)
