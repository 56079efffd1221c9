// Stand-in for Play Billing's BillingClientStateListener under the app's obfuscated name (the
// library is not rebuilt here; see com.android.billingclient.api.a_2).
package g4;

import com.android.billingclient.api.BillingResult;

public interface e {
    /** Setup finished. */
    void a(BillingResult billingResult);

    /** Service disconnected. */
    void b();
}
