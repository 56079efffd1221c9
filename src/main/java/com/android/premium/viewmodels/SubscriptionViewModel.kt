/*
 * ViewModel taking a PremiumDataSource, with no state or behavior of its own.
 */
package com.android.premium.viewmodels

import androidx.lifecycle.ViewModel
import modules.PremiumDataSource

public class SubscriptionViewModel(dataSource: PremiumDataSource): ViewModel()
{

}
