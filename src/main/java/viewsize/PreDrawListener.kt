/*
 * On each pre-draw pass, asks a ViewSizeResolver for its size. Once the size is non-null, it
 * removes itself from the observer and resumes the waiting continuation with that size.
 */
package viewsize

import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PreDrawListener(
    private val target: ViewSizeResolver<*>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = target.getSize()
        if (size != null) {
            target.removePreDrawListener(observer, this)

            // The flag keeps the continuation from being resumed twice, because a second resume
            // would throw.
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }

        // Returning true lets every draw go ahead, including those before the size is known.
        return true
    }
}
