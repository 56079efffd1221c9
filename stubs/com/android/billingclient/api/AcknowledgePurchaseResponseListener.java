// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (the library is not rebuilt here;
// see a_2).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
