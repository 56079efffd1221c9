package com.android.premium.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Declares no members beyond those inherited from ViewModel.
 */
public class SubscriptionViewModel(dispatcher: CoroutineDispatcher): ViewModel()
{

}
