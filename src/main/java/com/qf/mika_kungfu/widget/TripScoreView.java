/*
 * Draws a score as a row of five outlined dots, each filled whole, filled on its left half or left
 * empty according to how much of the score reaches it. setScore clamps to 0–5 and invalidates.
 * onMeasure asks for five 12dp dots with 3dp gaps plus padding, and onDraw fits the dots into
 * whatever size it is actually given.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

/**
 * A place rating out of 5 as five dots: whole points fill a dot, a half point or more fills half
 * of the next one. For example 3.5 gives three full dots and a half one.
 */
public class TripScoreView extends View {
    private static final int DOTS = 5;

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float score;

    public TripScoreView(Context context) {
        this(context, null);
    }

    public TripScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.parseColor("#00AA6C"));
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        ring.setColor(Color.parseColor("#00AA6C"));
    }

    public void setScore(float score) {
        // Clamping keeps part (below) at or under 1 for every dot: a score of 9 reads as 5, and -2
        // as 0, which leaves every dot empty.
        this.score = Math.max(0, Math.min(DOTS, score));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = DisplayUtil.dip2px(getContext(), 12);
        int gap = DisplayUtil.dip2px(getContext(), 3);
        // Example without padding: 12 × 5 + 3 × 4 = 72dp wide and 12dp high.
        int width = resolveSize(dot * DOTS + gap * (DOTS - 1) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = DisplayUtil.dip2px(getContext(), 3);
        // The dot size is the smaller of the inner height and the width each dot gets once the
        // four gaps are taken out, so the dots stay round and still fit when the view is squeezed.
        float size = Math.min(height, (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (DOTS - 1)) / DOTS);
        // Pulling the radius in by half the stroke keeps the outer edge of the ring inside the
        // dot's box, so it is not cut off at the view's edges.
        float radius = size / 2 - ring.getStrokeWidth() / 2;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < DOTS; i++) {
            float cx = getPaddingLeft() + i * (size + gap) + size / 2;
            canvas.drawCircle(cx, cy, radius, ring);
            // part is how much of the score is left for dot i. For score 3.2: dots 0–2 get 1 or
            // more and are filled, dot 3 gets 0.2 and shows only its ring, and dot 4 gets -0.8.
            float part = score - i;
            if (part >= 1) {
                canvas.drawCircle(cx, cy, radius, fill);
            } else if (part >= 0.5f) {
                // Saving and restoring around the clip stops the half-width clip from applying to
                // the dots drawn after this one.
                canvas.save();
                // The clip covers only the left half of the dot's bounding square, so the filled
                // circle shows as its left half.
                canvas.clipRect(cx - radius, cy - radius, cx, cy + radius);
                canvas.drawCircle(cx, cy, radius, fill);
                canvas.restore();
            }
        }
    }
}
