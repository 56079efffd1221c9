// Stand-in for the Google Mobile Ads SDK (the real SDK needs an AdMob app id in the manifest and
// Play services, pulls in a dozen more libraries and starts its own threads and web views). With no
// ad server every load fails, so no ad is ever shown.
package com.google.android.gms.ads;

/**
 * This class lacks the SDK's onAdOpened, onAdClosed, onAdClicked and onAdImpression.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
