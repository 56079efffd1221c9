// Stand-in for Play Billing's request-timeout handler under the app's obfuscated name (the library
// is not rebuilt here; see com.android.billingclient.api.a_2, whose requests finish at once, so it
// never runs). Kinds: 0 product details, 1 acknowledge, 2 purchases query.
package g4;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.f_2;

import java.util.ArrayList;

public final class n_2 implements Runnable {
    private final int kind;
    private final com.android.billingclient.api.a_2 client;
    private final Object listener;

    public n_2(int kind, com.android.billingclient.api.a_2 client, Object listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((ProductDetailsResponseListener) listener).onProductDetailsResponse(f_2.k, new ArrayList<>());
        } else if (kind == 1) {
            ((AcknowledgePurchaseResponseListener) listener).onAcknowledgePurchaseResponse(f_2.k);
        } else {
            ((PurchasesUpdatedListener) listener).b(f_2.k, new ArrayList<>());
        }
    }
}
