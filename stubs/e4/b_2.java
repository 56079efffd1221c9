// Stand-in for Play Billing's receiver-registration helper under the app's obfuscated name (the
// library is not rebuilt here; see com.android.billingclient.api.a_2).
package e4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class b_2 {
    private b_2() {
    }

    /** Registers the receiver for Play's broadcasts (API 33+). */
    public static void e(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
