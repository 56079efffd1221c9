package appcontext;

import android.content.Context;

/**
 * Holds the application context the singleton component provides.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
