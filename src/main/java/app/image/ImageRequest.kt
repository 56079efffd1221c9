package app.image

import android.content.Context
import android.widget.ImageView

/**
 * Builds the Coil requests the list adapters enqueue on [ImageLoaders].
 */
object ImageRequest {
    class Builder(context: Context) {
        private val builder = coil.request.ImageRequest.Builder(context)

        fun data(data: Any?): Builder = apply { builder.data(data) }

        fun target(imageView: ImageView): Builder = apply { builder.target(imageView) }

        fun build(): coil.request.ImageRequest = builder.build()
    }
}
