// Stand-in for Play Billing's client (BillingClientImpl under the app's obfuscated name a_2). Play
// Billing is not rebuilt here: BillingManager inlines the library's internals under names that no
// served library has. This stand-in is a store where nothing has been paid: it is connected from
// the start, lists the subscriptions of its catalogue with their prices, returns only the
// purchases recorded so far (none unless a test calls recordPurchase), refuses every buy intent
// with code 3 (billing unavailable) and acknowledges the purchases it holds. Every request runs at
// once on the caller's thread.
package com.android.billingclient.api;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    /** The subscriptions on sale: product id and price. */
    static final String[][] CATALOGUE = {
            {"com.videorecovery.monthly", "$4.99"},
            {"com.videorecovery.quarterly", "$11.99"},
            {"com.videorecovery.yearly", "$29.99"},
    };
    /** The purchases the store holds, recorded by recordPurchase. */
    static final List<Purchase> PURCHASES = new ArrayList<>();
    /** The newest client, told of purchases that recordPurchase records. */
    private static a_2 latest;

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a = 2;
    /** Library version. */
    public final String b = "6.0.1";
    /** UI handler. */
    public final Handler c = new Handler(Looper.getMainLooper());
    /** Holder of the purchases-updated receiver. */
    public final ReceiverHolder d;
    /** Application context. */
    public final Context e;
    public final BillingLogger f = new BillingLogger();
    /** Billing service connection. */
    public ServiceConnection h;
    /** Features the store supports: subscriptions (i), extra buy params (k), acknowledge (l),
     *  offer tokens (m), package-name buy (n), multi-item (o), ProductDetails (p). */
    public boolean i = true, k = true, l = true, m = true, n = true, o = true, p = true;
    /** Alternative billing enabled. */
    public boolean s;
    final PurchasesUpdatedListener listener;

    public a_2(Context context, PurchasesUpdatedListener listener) {
        e = context.getApplicationContext();
        this.listener = listener;
        d = new ReceiverHolder(e);
        latest = this;
    }

    /** Is ready. */
    public boolean c() {
        // Only the state is checked here, while the library also needs a bound service and
        // connection.
        return a == 2;
    }

    /** Handler for callbacks. */
    public Handler d() {
        return c;
    }

    /** Hands a failed purchase flow to the purchases listener. */
    public void e(BillingResult result) {
        listener.b(result, null);
    }

    /** The result used when a request can't be scheduled. */
    public BillingResult f() {
        return f_2.j;
    }

    /** Runs a request; its answer is ready in the returned future. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Future<?> h(Callable<?> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // Here timeoutMillis, onTimeout and handler are ignored, while the library runs the
        // request on its own executor and posts onTimeout when it overruns.
        FutureTask task = new FutureTask((Callable) request);
        task.run();
        return task;
    }

    /**
     * Records that the user bought productId, as Play does when a purchase completes, and tells the
     * newest client's purchases listener. Only a test calls this.
     */
    public static Purchase recordPurchase(String productId) throws JSONException {
        int number = PURCHASES.size() + 1;
        JSONObject json = new JSONObject()
                .put("orderId", "STAND-IN." + number)
                .put("packageName", latest != null ? latest.e.getPackageName() : "")
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", "stand-in-token-" + number)
                .put("quantity", 1)
                .put("autoRenewing", true)
                .put("acknowledged", false);
        Purchase purchase = new Purchase(json.toString());
        PURCHASES.add(purchase);
        if (latest != null) {
            latest.listener.b(f_2.i, Collections.singletonList(purchase));
        }
        return purchase;
    }

    /** Forgets the recorded purchases and the newest client, as on a fresh device. Only a test calls this. */
    public static void reset() {
        PURCHASES.clear();
        latest = null;
    }

    /** Details of the catalogue's products among the ids asked for. */
    public static List<ProductDetails> productDetails(QueryProductDetailsParams params) throws JSONException {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.a) {
            for (String[] item : CATALOGUE) {
                if (item[0].equals(product.a) && "subs".equals(product.b)) {
                    JSONObject phase = new JSONObject().put("formattedPrice", item[1]);
                    JSONObject offer = new JSONObject()
                            .put("offerIdToken", "stand-in-offer-" + item[0])
                            .put("pricingPhases", new JSONArray().put(phase));
                    details.add(new ProductDetails(new JSONObject()
                            .put("productId", item[0])
                            .put("type", "subs")
                            .put("skuDetailsToken", "stand-in-details-" + item[0])
                            .put("subscriptionOfferDetails", new JSONArray().put(offer))
                            .toString()));
                }
            }
        }
        return details;
    }

    /** The store's subscription purchases. */
    public static List<Purchase> purchases(String productType) {
        return "subs".equals(productType) ? new ArrayList<>(PURCHASES) : new ArrayList<>();
    }

    /** Marks the purchase with this token acknowledged. */
    public static BillingResult acknowledge(String purchaseToken) throws JSONException {
        for (int index = 0; index < PURCHASES.size(); index++) {
            JSONObject json = new JSONObject(PURCHASES.get(index).getOriginalJson());
            if (purchaseToken.equals(json.optString("purchaseToken"))) {
                PURCHASES.set(index, new Purchase(json.put("acknowledged", true).toString()));
                return f_2.i;
            }
        }
        return BillingResult.of(8, "Item not owned.");
    }

    /** The answer to every buy-intent request: billing unavailable, no intent. */
    public static Bundle buyIntent() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 3);
        response.putString("DEBUG_MESSAGE", "Billing is unavailable: purchases can't be made here.");
        return response;
    }
}
