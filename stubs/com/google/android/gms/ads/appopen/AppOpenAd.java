// Stand-in for the Google Mobile Ads SDK (the real SDK needs an AdMob app id in the manifest and
// Play services, pulls in a dozen more libraries and starts its own threads and web views). With no
// ad server every load fails, so no ad is ever shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    /** Fails at once, as with no ad server. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        // The SDK calls back later on the main thread, but here the failure reaches the callback
        // before load returns.
        callback.onAdFailedToLoad(new LoadAdError(2, "Network error: no ad server."));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
