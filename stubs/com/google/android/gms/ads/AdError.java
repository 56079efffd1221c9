// Stand-in for the Google Mobile Ads SDK (the real SDK needs an AdMob app id in the manifest and
// Play services, pulls in a dozen more libraries and starts its own threads and web views). With no
// ad server every load fails, so no ad is ever shown.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    /**
     * The SDK's constructor also takes a domain, which this one has none of.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
