// Stand-in for kotlinx-coroutines-android's handler dispatcher (internal in that library): the
// main dispatcher the app/dispatch copy builds, posting blocks and delayed resumes to [handler].
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext

internal class MainHandlerHolder(
    val handler: Handler,
    private val invokeImmediately: Boolean = false
) : MainDispatcher() {

    override val immediate: MainHandlerHolder by lazy {
        if (invokeImmediately) this else MainHandlerHolder(handler, true)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The Boolean from post is ignored here; in kotlinx-coroutines-android a rejected post
        // cancels the coroutine.
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeRunnable(continuation, this)
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation(RemoveCallbackAction(this, block))
    }

    override fun toString(): String = if (invokeImmediately) "Main.immediate" else "Main"
}
