package app.image

import android.content.Context
import coil.Coil
import coil.ImageLoader

/**
 * The app's shared Coil image loader, read by the list adapters.
 */
object ImageLoaders {
    fun imageLoader(context: Context): ImageLoader = Coil.imageLoader(context)

    operator fun get(context: Context): ImageLoader = imageLoader(context)
}
