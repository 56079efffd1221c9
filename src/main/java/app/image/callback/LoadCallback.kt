/*
 * Image-load hooks for start, failure and success; each defaults to doing nothing.
 */
package app.image.callback

import android.graphics.drawable.Drawable

interface LoadCallback {
    fun onLoadStarted(placeholder: Drawable?) {

    }

    fun onLoadFailed(placeholder: Drawable?) {

    }

    fun onLoadSucceeded(image: Drawable?) {

    }
}
