// Stand-in for Play Billing's ProxyBillingActivity (the library is not rebuilt here; see a_2).
// The stand-in refuses every buy intent, so nothing starts this activity; if started, it closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library's activity instead starts the purchase flow it is handed.
        finish();
    }
}
