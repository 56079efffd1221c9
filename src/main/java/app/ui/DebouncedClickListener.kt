package app.ui

import android.os.SystemClock
import android.view.View

/**
 * A debounced click listener that enforces a minimum interval between clicks.
 */
public class DebouncedClickListener(public val action: (View) -> Unit) :
    View.OnClickListener {
    public var lastClickTime: Long = 0L
    /**
     * Ignored clicks do not move lastClickTime, so rapid tapping cannot stretch the wait.
     */
    public var intervalMs: Int = 2000

    override fun onClick(v: View) {
        // Elapsed realtime is not affected by changes to the wall clock.
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < intervalMs) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        action.invoke(v)
    }
}
