/*
 * Answers two kinds of asynchronous callbacks. Product details are logged and then published
 * through deliver, which any caller may also use directly. A consent update failure is only
 * logged.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import store.ProductStore

/**
 * Shared result callback; kind 1 answers billing's product-details query, kind 2 a failed consent
 * information update.
 */
class ProductDetailsResult(val kind: Int) : ProductDetailsResponseListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // Logs billingResult.a and the count whatever the outcome, then delivers the list even
        // when it is empty.
        Log.i("InAppPurchaseTag", "product details: ${billingResult.a}, ${productDetailsList.size} products")
        deliver(productDetailsList)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Logging is all that happens here; no retry is made.
        Log.w("Consent", "Consent information update failed: ${formError.message}")
    }

    companion object {
        /** Publishes the listed products to ProductStore; an empty list when the query failed. */
        fun deliver(productDetailsList: List<ProductDetails>) {
            // postValue lets the callback run on a background thread, and the ArrayList copy keeps
            // later changes to the billing list from reaching observers.
            ProductStore.productDetails.postValue(ArrayList(productDetailsList))
        }
    }
}
