// Stand-in for Play Billing's BillingResult (the library is not rebuilt here; see a_2).
package com.android.billingclient.api;

public final class BillingResult {
    /** Response code: 0 OK, -1 disconnected, -2 not supported, -3 timeout, 3 unavailable, 5 developer error. */
    public int a;
    /** Debug message. */
    public String b = "";

    /**
     * Unlike the library's BillingResult, this one has no getDebugMessage, so the message can only
     * be read from b.
     */
    public int getResponseCode() {
        return a;
    }

    static BillingResult of(int code, String message) {
        BillingResult result = new BillingResult();
        result.a = code;
        result.b = message;
        return result;
    }
}
