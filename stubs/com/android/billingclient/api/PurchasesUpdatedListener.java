// Stand-in for Play Billing's purchases listener (the library is not rebuilt here; see a_2). One
// method, under the name BillingManager calls, takes both purchase updates and the answer to a
// purchases query.
package com.android.billingclient.api;

import java.util.List;

/**
 * The library names this method onPurchasesUpdated.
 */
public interface PurchasesUpdatedListener {
    /** purchases is null when the result is not OK. */
    void b(BillingResult billingResult, List<Purchase> purchases);
}
