/*
 * Draws a pin in onDraw from a triangle, a filled head circle and a white dot.
 * transactionAnimWithMarker moves translationY out and back with one ObjectAnimator, which is kept
 * in a field so that a new jump cancels the previous one and detaching from the window stops it.
 */
package com.qf.mika_kungfu.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.eb.baselibrary.util.DisplayUtil;

/**
 * The pin fixed over the centre of a map while the user picks a place: a round head on a point,
 * whose tip marks the spot at the bottom centre of the view.
 */
public class MarkerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ObjectAnimator animator;

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The map moved to a new place: the pin jumps up and lands again.
     */
    public void transactionAnimWithMarker() {
        // Cancelling first means a quick run of map moves restarts the jump instead of running two
        // animators on translationY at once.
        if (animator != null) {
            animator.cancel();
        }
        float jump = -DisplayUtil.dip2px(getContext(), 16);
        // Goes from 0 up to -16dp and back to 0, so the tip ends where it started.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0f, jump, 0f);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 32dp by 48dp when the parent leaves the size open.
        int width = resolveSize(DisplayUtil.dip2px(getContext(), 32), widthMeasureSpec);
        int height = resolveSize(DisplayUtil.dip2px(getContext(), 48), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Example: at 96 by 144 px, the radius is 96 / 2.5 = 38.4, cx is 48 and cy is 39.4.
        float radius = Math.min(w, h) / 2.5f;
        float cx = w / 2;
        // The extra 1 px keeps the top edge of the head inside the view.
        float cy = radius + 1;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E8542E"));
        path.reset();
        // The triangle runs from the lower part of the head down to (cx, h), the bottom centre,
        // which is the spot the pin marks.
        path.moveTo(cx - radius * 0.6f, cy + radius * 0.8f);
        path.lineTo(cx, h);
        path.lineTo(cx + radius * 0.6f, cy + radius * 0.8f);
        path.close();
        canvas.drawPath(path, paint);
        // The head is drawn after the triangle and covers its upper corners.
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 2.5f, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer updates a detached view; the null lets the next jump
        // create a fresh one.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
