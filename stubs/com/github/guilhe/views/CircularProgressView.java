package com.github.guilhe.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the circular progress view of com.github.guilhe:circular-progress-view, which no
 * registry reachable here serves: a ring whose arc shows a 0..100 progress, set at once or animated.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f * getResources().getDisplayMetrics().density);
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the progress (0..100), moving the arc there over duration ms when animate is set. */
    public void setProgress(float value, boolean animate, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate || duration <= 0) {
            progress = value;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, value);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint);
    }
}
