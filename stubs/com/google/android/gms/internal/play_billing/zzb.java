// Stand-in for Play Billing's shaded log and bundle helper (the library is not rebuilt here; see
// com.android.billingclient.api.a_2).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    private zzb() {
    }

    public static void zzi(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzk(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The response code in a service answer; 6 (error) when there is no answer. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzj(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The debug message in a service answer. */
    public static String zzf(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }
}
