// Stand-in for Play Billing's Purchase (the library is not rebuilt here; see a_2).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    /** The parsed purchase JSON. */
    public final JSONObject c;

    /**
     * The library's constructor also takes the signature, which this one has no field or getter
     * for.
     */
    public Purchase(String jsonPurchaseInfo) throws JSONException {
        originalJson = jsonPurchaseInfo;
        c = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int index = 0; index < ids.length(); index++) {
                products.add(ids.optString(index));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** 1 purchased, 2 pending (the JSON's purchaseState 4). */
    public int getPurchaseState() {
        return c.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged", true);
    }
}
