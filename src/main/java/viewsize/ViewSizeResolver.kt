package viewsize

import android.view.View
import coil.size.Dimension
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that uses a [view] to determine the size of the [view].
 */
interface ViewSizeResolver<T : View> : SizeResolver {

    /** The view whose size is to be determined. */
    val view: T

    override suspend fun resolve(): Size {
        // Fast path: return the size if it can already be calculated.
        val size = getSize()
        if (size != null) return size

        // Slow path: wait for the view to be measured.
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            // Cancellation removes the listener, so a cancelled request leaves nothing registered
            // on the view tree.
            val preDrawListener = PreDrawListener(this, observer, continuation)
            observer.addOnPreDrawListener(preDrawListener)
            continuation.invokeOnCancellation { removePreDrawListener(observer, preDrawListener) }
        }
    }

    /** If true, the view's padding will be subtracted from the size. */
    fun shouldSubtractPadding(): Boolean = true

    fun removePreDrawListener(
        observer: ViewTreeObserver,
        preDrawListener: ViewTreeObserver.OnPreDrawListener
    ) {
        // Removing from an observer that is no longer alive throws, so the view's current observer
        // is used instead.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(preDrawListener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }

    /** Return the [Size] if it can be calculated, or null otherwise. */
    fun getSize(): Size? {
        val params = view.layoutParams
        // Without layout params, the width is treated as MATCH_PARENT and comes from the measured
        // width.
        val paramWidth = params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val viewWidth = view.width
        // Width and height must both resolve; if either is null, resolve waits for the next
        // pre-draw.
        val width = measureDimension(
            paramWidth, viewWidth,
            if (shouldSubtractPadding()) view.paddingLeft + view.paddingRight else 0
        ) ?: return null

        val paramHeight = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        val viewHeight = view.height
        val height = measureDimension(
            paramHeight, viewHeight,
            if (shouldSubtractPadding()) view.paddingTop + view.paddingBottom else 0
        ) ?: return null

        return Size(width, height)
    }

    private companion object {

        /**
         * Return the [Dimension] for the [params] dimension if it can be calculated, or null otherwise.
         */
        private fun measureDimension(
            params: Int,
            dimension: Int,
            padding: Int
        ): Dimension? {
            // WRAP_CONTENT is checked before any arithmetic. For example, params 300 with padding
            // 20 gives 280px, and MATCH_PARENT (-1) or 0 falls through to the measured size.
            return when {
                // WRAP_CONTENT maps to the original dimension.
                params == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined

                // Use the layout params dimension if it is > 0px after subtracting the padding.
                (params - padding) > 0 -> Dimension.Pixels(params - padding)

                // Use the measured dimension if it is > 0px after subtracting the padding.
                (dimension - padding) > 0 -> Dimension.Pixels(dimension - padding)

                // Return null to indicate that the view has not been measured yet.
                else -> null
            }
        }
    }
}
