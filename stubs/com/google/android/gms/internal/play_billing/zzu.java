// Stand-in for Play Billing's shaded immutable list (the library is not rebuilt here; see
// com.android.billingclient.api.a_2).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class zzu<E> extends AbstractList<E> {
    private final List<E> items;

    private zzu(List<E> items) {
        this.items = items;
    }

    /** The empty list. */
    public static <E> zzu<E> zzk() {
        return new zzu<>(new ArrayList<>());
    }

    /** A copy of items. */
    public static <E> zzu<E> zzj(Collection<? extends E> items) {
        return new zzu<>(new ArrayList<>(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
