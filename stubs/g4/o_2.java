// Stand-in for Play Billing's buy-intent request under the app's obfuscated name (the library is
// not rebuilt here; see com.android.billingclient.api.a_2, which refuses it).
package g4;

import android.os.Bundle;

import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

public final class o_2 implements Callable<Bundle> {
    /**
     * All arguments are dropped, while Play Billing sends them to the service.
     */
    public o_2(com.android.billingclient.api.a_2 client, int apiVersion, String productId, String productType,
               BillingFlowParams params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return com.android.billingclient.api.a_2.buyIntent();
    }
}
