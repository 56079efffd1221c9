// Stand-in for the Google Mobile Ads SDK (the real SDK needs an AdMob app id in the manifest and
// Play services, pulls in a dozen more libraries and starts its own threads and web views). With no
// ad server every load fails, so no ad is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Unlike the SDK's class, it has no static load method.
 */
public abstract class InterstitialAd {
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
