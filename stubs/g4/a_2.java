// Stand-in for Play Billing's AcknowledgePurchaseParams under the app's obfuscated name (the
// library is not rebuilt here; see com.android.billingclient.api.a_2).
package g4;

public final class a_2 {
    /** Purchase token. */
    public String a;
}
