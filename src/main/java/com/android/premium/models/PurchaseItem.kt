package com.android.premium.models

/**
 * A plan on the premium screen: its product id and the store's formatted price.
 */
data class PurchaseItem(val productId: String, val price: String)
