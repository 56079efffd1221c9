// Stand-in for Play Billing's request tasks under the app's obfuscated name (the library is not
// rebuilt here; see com.android.billingclient.api.a_2, which answers them). Kinds: 0 product
// details, 1 acknowledge, 2 legacy buy intent, 3 purchases query.
package g4;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.f_2;

import java.util.concurrent.Callable;

public final class m_2 implements Callable<Object> {
    private final Object client;
    private final Object arg;
    private final Object listener;
    private final int kind;

    public m_2(Object client, Object arg, Object listener, int kind) {
        this.client = client;
        this.arg = arg;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        // Nothing here calls the billing service or checks a response: kinds 0 and 3 always report
        // f_2.i, and client is never read.
        switch (kind) {
            case 0:
                ((ProductDetailsResponseListener) listener).onProductDetailsResponse(
                        f_2.i, com.android.billingclient.api.a_2.productDetails((QueryProductDetailsParams) arg));
                return null;
            case 1:
                ((AcknowledgePurchaseResponseListener) listener).onAcknowledgePurchaseResponse(
                        com.android.billingclient.api.a_2.acknowledge(((a_2) arg).a));
                return null;
            case 2:
                return com.android.billingclient.api.a_2.buyIntent();
            default:
                ((PurchasesUpdatedListener) listener).b(f_2.i, com.android.billingclient.api.a_2.purchases((String) arg));
                return null;
        }
    }
}
