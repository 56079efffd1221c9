// Stand-in for the main-thread handler holder of androidx.arch.core's DefaultTaskExecutor
// (private there), used by app.executor.AppTaskExecutor: the handler is made lazily under lock.
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.AndroidDispatchersKt;

public final class MainThreadExecutor {
    public final Object lock = new Object();
    public volatile Handler mainHandler;

    /** An asynchronous handler on the looper where the platform allows it. */
    public static Handler createHandler(Looper looper) {
        return AndroidDispatchersKt.createHandler(looper);
    }
}
