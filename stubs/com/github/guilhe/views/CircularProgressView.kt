// Stand-in for guilhe's circular-progress-view (not served by Maven Central): a View that keeps the
// progress value (0-100) the callers set and draws it as an arc over a grey ring; no animation.
package com.github.guilhe.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var progress: Float = 0f

    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
    }
    private val arc = Paint(ring).apply { color = Color.rgb(0x1E, 0x88, 0xE5) }
    private val bounds = RectF()

    /**
     * Here animate and duration are ignored, while the library animates the change when animate is
     * true.
     */
    fun setProgress(progress: Float, animate: Boolean, duration: Long) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val stroke = minOf(width, height) / 10f
        ring.strokeWidth = stroke
        arc.strokeWidth = stroke
        bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawOval(bounds, ring)
        canvas.drawArc(bounds, -90f, 360f * progress.coerceIn(0f, 100f) / 100f, false, arc)
    }
}
