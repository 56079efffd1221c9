// Stand-in for Play Billing's billing service connection under the app's obfuscated name (the
// library is not rebuilt here; see com.android.billingclient.api.a_2).
package g4;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.f_2;

public final class j_2 implements ServiceConnection {
    private final com.android.billingclient.api.a_2 client;
    private final e listener;

    public j_2(com.android.billingclient.api.a_2 client, e listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        // The binder is ignored: setup is reported without querying the billing service, unlike
        // Play Billing.
        listener.a(f_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.b();
    }
}
