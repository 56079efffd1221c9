// Stand-in for Play Billing's purchases-updated receiver under the app's obfuscated name (the
// library is not rebuilt here; see com.android.billingclient.api.a_2, which tells its listener of
// purchases directly, so this receiver gets no broadcasts).
package g4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.ReceiverHolder;

public final class l_2 extends BroadcastReceiver {
    /** Registered. */
    public boolean c;
    /** The holder whose f is this receiver. */
    public final ReceiverHolder d;

    public l_2(ReceiverHolder holder) {
        d = holder;
    }

    /**
     * Empty, while Play Billing's receiver passes the intent's purchases to its listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
