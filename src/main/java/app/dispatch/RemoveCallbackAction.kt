/*
 * Removes the given runnable from the holder's handler queue when invoked; the cause, null or not,
 * is ignored.
 */
package app.dispatch

internal class RemoveCallbackAction(
    private val holder: MainHandlerHolder,
    private val callback: Runnable): (Throwable?) -> Unit
{
    override fun invoke(cause: Throwable?)
    {
        holder.handler.removeCallbacks(callback)
    }
}
