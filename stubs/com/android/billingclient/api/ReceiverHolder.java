// Stand-in for Play Billing's holder of the purchases-updated receiver (the library is not rebuilt
// here; see a_2).
package com.android.billingclient.api;

import android.content.Context;

import g4.l_2;

public final class ReceiverHolder {
    /** The context the receiver is registered on. */
    public final Object d;
    /** The receiver, a g4.l_2 whose d is this holder. */
    public final Object f;

    ReceiverHolder(Context context) {
        d = context;
        f = new l_2(this);
    }
}
