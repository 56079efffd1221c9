package viewsize

import android.content.Context
import coil.size.Dimension

/**
 * A [SizeResolver] that uses the larger side of the display for both width and height.
 */
class ScreenSizeResolver(
    private val context: Context
) : SizeResolver {

    override suspend fun resolve(): Size {
        val dm = context.resources.displayMetrics
        // The larger side is used for both axes, so the result is the same in either orientation;
        // 1080x2400 gives 2400x2400.
        val maxSize = Dimension.Pixels(Math.max(dm.widthPixels, dm.heightPixels))
        return Size(maxSize, maxSize)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode() = context.hashCode()
}
