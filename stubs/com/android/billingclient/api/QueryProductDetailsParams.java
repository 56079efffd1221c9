// Stand-in for Play Billing's QueryProductDetailsParams (the library is not rebuilt here; see
// a_2). The field names are the ones BillingManager sets and reads.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    public final List<Product> a;

    public QueryProductDetailsParams(Builder builder) {
        a = builder.a;
    }

    public static final class Builder {
        public List<Product> a;
    }

    public static final class Product {
        /** Product id. */
        public final String a;
        /** Product type. */
        public final String b;

        /**
         * Unlike the library's builder, nothing checks that the id and type were set.
         */
        public Product(Builder builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class Builder {
            public String a;
            public String b;
        }
    }
}
