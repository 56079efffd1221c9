// Stand-in for Play Billing's BillingFlowParams (the library is not rebuilt here; see a_2). The
// field names are the ones BillingManager sets and reads.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    /** Has extra params: the first product names a package. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Obfuscated profile id. */
    public String c;
    public SubscriptionUpdateParams d;
    /** The products to buy. */
    public List<ProductDetailsParams> e;
    /** Legacy SkuDetails to buy. */
    public ArrayList<SkuDetails> f;
    /** Offer personalized by the developer. */
    public boolean g;

    public static final class SubscriptionUpdateParams {
        /** Old purchase token. */
        public String a;
        /** Original external transaction id. */
        public String b;
        /** Proration mode. */
        public int c;
        /** Replacement mode. */
        public int d;
    }

    public static final class ProductDetailsParams {
        public final ProductDetails a;
        /** Offer token. */
        public final String b;

        public ProductDetailsParams(Builder builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class Builder {
            public ProductDetails a;
            public String b;
        }
    }
}
