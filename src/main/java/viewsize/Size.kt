package viewsize

import coil.size.Dimension

/**
 * A width and height pair.
 *
 * @param width The target width.
 * @param height The target height.
 */
data class Size(val width: Dimension, val height: Dimension) {

    /**
     * Any Size built from two Original dimensions equals this, since data classes compare fields.
     */
    companion object {

        /**
         * A [Size] whose width and height are both [Dimension.Undefined].
         */
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
