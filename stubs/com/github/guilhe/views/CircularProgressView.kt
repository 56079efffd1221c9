// Stand-in for guilhe's circular-progress-view (not served by Maven Central): a plain View that
// keeps the progress value the callers set; it draws nothing.
package com.github.guilhe.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var progress: Float = 0f

    fun setProgress(progress: Float, animate: Boolean, duration: Long) {
        this.progress = progress
        invalidate()
    }
}
