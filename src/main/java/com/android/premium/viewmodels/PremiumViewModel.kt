/*
 * ViewModel holding LiveData for offers, purchases, premium status, buy and email events and a
 * products response code; only purchases and isPremium are typed as mutable.
 */
package com.android.premium.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import modules.PremiumDataSource

/**
 * The purchases variable holds the list of a user's purchases.
 */
public class PremiumViewModel(dataSource: PremiumDataSource): ViewModel()
{
    val offers: LiveData<ArrayList<Any>?> = MutableLiveData()
    /**
     * As public Java fields that are var, these can be replaced outright, and observers of the old
     * instance then get no further values.
     */
    @JvmField var purchases: MutableLiveData<ArrayList<Purchase>> = MutableLiveData()
    @JvmField var isPremium: MutableLiveData<Boolean> = MutableLiveData()
    val onBuyProduct: LiveData<Nothing> = MutableLiveData()
    val productsResponse: LiveData<Int?> = MutableLiveData()
    val onEmail: LiveData<Nothing> = MutableLiveData()
}
