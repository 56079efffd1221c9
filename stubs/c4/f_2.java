// Stand-in for Play Billing's log-event builder under the app's obfuscated name (the library is
// not rebuilt here; see com.android.billingclient.api.a_2). Operations: 2 launch, 3 acknowledge,
// 6 setup, 7 details, 9 purchases.
package c4;

import com.android.billingclient.api.BillingResult;

public final class f_2 {
    private f_2() {
    }

    /** A failed operation. */
    public static Object s(int reason, int operation, BillingResult result) {
        return "operation " + operation + " failed, reason " + reason + ", code " + result.a + ": " + result.b;
    }

    /** A successful operation. */
    public static Object t(int operation) {
        return "operation " + operation + " succeeded";
    }
}
