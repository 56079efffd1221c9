// Stand-in for Play Billing's ProductDetails (the library is not rebuilt here; see a_2). The field
// names are the ones BillingManager reads; the getters are the library's public ones.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    /** The parsed details JSON. */
    public final JSONObject b;
    /** Product id. */
    public final String c;
    /** Product type, "subs" or "inapp". */
    public final String d;
    /** skuDetailsToken. */
    public final String h;
    /** Serialized doc id. */
    public final String i;
    /** Subscription offers; null for one-time products. */
    public final List<SubscriptionOfferDetails> j;

    public ProductDetails(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.optString("productId");
        d = b.optString("type");
        h = b.optString("skuDetailsToken");
        i = b.optString("serializedDocid");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            j = null;
        } else {
            j = new ArrayList<>();
            for (int index = 0; index < offers.length(); index++) {
                j.add(new SubscriptionOfferDetails(offers.getJSONObject(index)));
            }
        }
    }

    /** One-time purchase offer; the stand-in sells subscriptions only, so there is none. */
    public OneTimePurchaseOfferDetails a() {
        return null;
    }

    /**
     * The library's getProductType, getName, getTitle and getDescription have no match here, and
     * the type is only in d.
     */
    public String getProductId() {
        return c;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return j;
    }

    public static final class OneTimePurchaseOfferDetails {
        /** Offer token. */
        public String a;
    }

    public static final class SubscriptionOfferDetails {
        /** Offer token. */
        public final String a;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            a = json.getString("offerIdToken");
            pricingPhases = new PricingPhases(json.getJSONArray("pricingPhases"));
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray phases) throws JSONException {
            for (int index = 0; index < phases.length(); index++) {
                pricingPhaseList.add(new PricingPhase(phases.getJSONObject(index)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        /**
         * Only the formatted price is read, while the library's phase also carries price micros,
         * currency code, billing period, cycle count and recurrence mode.
         */
        PricingPhase(JSONObject json) {
            formattedPrice = json.optString("formattedPrice");
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
