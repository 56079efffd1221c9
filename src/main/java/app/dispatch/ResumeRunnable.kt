/*
 * Runnable that resumes the continuation with Unit on the thread running it, using
 * resumeUndispatched with the holder as receiver so no further dispatch happens.
 */
package app.dispatch

import kotlinx.coroutines.CancellableContinuation

internal class ResumeRunnable(private val continuation: CancellableContinuation<Unit>,
                              private val dispatcher: MainHandlerHolder): Runnable
{
    override fun run()
    {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
