/*
 * Filters the purchases reported to it, asks BillingManager to acknowledge the new ones, and
 * publishes the owned list and premium flag once all are acknowledged.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Receives purchase updates and the answer to the purchases query. A purchase not yet acknowledged
 * is acknowledged, and ActionCallback then marks the user premium; when every owned purchase is
 * acknowledged, the view model gets them and the premium state they give.
 */
class PurchaseUpdateListener(private val billingManager: BillingManager) : PurchasesUpdatedListener {
    override fun b(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Any value of billingResult.a but 0, or a null list, is logged and nothing reaches the
        // view model.
        if (billingResult.a != 0 || purchases == null) {
            Log.i("InAppPurchaseTag", "purchases: ${billingResult.a} ${billingResult.b}")
            return
        }
        // State 1 is purchased; pending purchases give nothing yet.
        val owned = ArrayList(purchases.filter { it.purchaseState == 1 })
        for (purchase in owned) {
            if (!purchase.isAcknowledged) {
                billingManager.acknowledgePurchase(purchase)
            }
        }
        // Example: two owned, one unacknowledged; that one goes to acknowledgePurchase and nothing
        // is posted here. An empty owned list passes all, posting an empty list and isPremium
        // false.
        if (owned.all { it.isAcknowledged }) {
            billingManager.viewModel.purchases.postValue(owned)
            billingManager.viewModel.isPremium.postValue(owned.isNotEmpty())
        }
    }
}
