package purchases

/**
 * A purchase's JSON as Play sends it, read with Gson.
 */
data class PurchaseData(
    val orderId: String? = null,
    val packageName: String? = null,
    val productId: String? = null,
    val purchaseTime: Long = 0,
    val purchaseState: Int = 0,
    val purchaseToken: String? = null,
    val quantity: Int = 0,
    val autoRenewing: Boolean = false,
    val acknowledged: Boolean = false
)
