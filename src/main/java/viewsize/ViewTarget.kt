package viewsize

import android.view.View

/**
 * A [ViewSizeResolver] that uses a [View] to determine the size of the [View].
 *
 * @param view The view whose size is to be determined.
 * @param subtractPadding If true, the view's padding will be subtracted from the size.
 */
class ViewTarget<T : View>(
    override val view: T,
    private val subtractPadding: Boolean = true
) : ViewSizeResolver<T> {

    override fun shouldSubtractPadding() = subtractPadding

    /**
     * Equality covers both the view and the padding flag, so targets that differ only in padding
     * are distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewTarget<*> && view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
