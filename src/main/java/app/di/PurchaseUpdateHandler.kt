/*
 * Callback for a purchase-state change that stores the flag in AttrHelper.initialized. When the
 * flag is true it clears the adapter selection; when false it shows the monthly price label. It
 * then rebuilds listOfPurchases from the product ids of the view model's purchases and pushes them
 * to purchaseListAdapter. It sets the primary button to cancel-subscription when a loaded product
 * id is among them, or otherwise to continue-with-basic.
 */
package app.di

import app.theme.AttrHelper
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity

/**
 * Updates the premium screen when the purchase state changes.
 */
class PurchaseUpdateHandler(
    private val premiumActivity: PremiumActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        AttrHelper.initialized = p1

        if (AttrHelper.initialized) {
            premiumActivity.purchaseListAdapter?.selectedPosition = -1
        } else {
            if (premiumActivity.purchaseItems.isNotEmpty()) {
                premiumActivity.premiumBinding?.labelText?.text =
                    premiumActivity.getString(R.string.just) + " " + premiumActivity.purchaseItems[0].price + " " + premiumActivity.getString(
                        R.string.monthly
                    )
            }
        }

        // A null purchases value leaves the list, adapter and button as they were.
        premiumActivity.viewModel.purchases.value?.let { purchases ->
            premiumActivity.listOfPurchases.clear()
            // The list is cleared once before this loop and appended per purchase, so after each
            // purchase it holds the ids of every purchase seen so far.
            for (purchase in purchases) {
                val skuList = purchase.products

                for (sku in skuList) {
                    premiumActivity.listOfPurchases.add(sku)
                }

                if (premiumActivity.listOfPurchases.isEmpty()) {
                    premiumActivity.selectedPlan = null
                } else {
                    premiumActivity.purchaseListAdapter?.apply {
                        items = premiumActivity.listOfPurchases
                        notifyDataSetChanged()
                    }
                }
                if (premiumActivity.purchaseItems.isNotEmpty()) {
                    for (purchaseItem in premiumActivity.purchaseItems) {
                        if (premiumActivity.listOfPurchases.contains(purchaseItem.productId)) {

                            premiumActivity.premiumBinding?.primaryButton?.setText(R.string.cancel_subscription)

                        }
                    }
                } else {
                    premiumActivity.premiumBinding?.primaryButton?.setText(R.string.continue_with_basic)
                }
                if (premiumActivity.listOfPurchases.isEmpty()) {
                    premiumActivity.premiumBinding?.primaryButton?.setText(R.string.continue_with_basic)
                }
            }
        }
    }
}
