// Stand-in for Play Billing's shaded null check (the library is not rebuilt here; see
// com.android.billingclient.api.a_2).
package com.google.android.gms.internal.play_billing;

public final class zzm {
    private zzm() {
    }

    public static Object zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
