// Stand-in for the Google Mobile Ads SDK (the real SDK needs an AdMob app id in the manifest and
// Play services, pulls in a dozen more libraries and starts its own threads and web views). With no
// ad server every load fails, so no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    /** Fails at once, as with no ad server. */
    public void loadAd(AdRequest request) {
        // Nothing is checked here, unlike the SDK, which throws if the size or unit id is unset.
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(2, "Network error: no ad server."));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
