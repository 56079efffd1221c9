/*
 * Process-wide holder of the billing product list as LiveData. It has no value until one is posted
 * or set.
 */
package store

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails

/**
 * The subscription products billing listed, for the premium screen and the purchase flow.
 */
object ProductStore {
    val productDetails: MutableLiveData<ArrayList<ProductDetails>> = MutableLiveData()
}
