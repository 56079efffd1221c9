// Stand-in for Play Billing's internal logger (the library is not rebuilt here; see a_2): it
// writes the events c4.f_2 builds to the log.
package com.android.billingclient.api;

import android.util.Log;

public final class BillingLogger {
    /** A failed operation. */
    public void a(Object event) {
        Log.w("BillingClient", String.valueOf(event));
    }

    /** A successful operation. */
    public void c(Object event) {
        Log.d("BillingClient", String.valueOf(event));
    }
}
