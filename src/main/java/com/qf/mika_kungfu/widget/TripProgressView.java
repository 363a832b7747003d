/*
 * Draws a rating as a pill-shaped bar: a grey track across the full width, then a green fill from
 * the left edge whose width is the score's share of 5. setScore clamps the value and invalidates,
 * so the next onDraw repaints with it.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

/**
 * One rating of a place (overall, taste, service) as a horizontal bar filled to score / 5.
 */
public class TripProgressView extends View {
    private static final double MAX_SCORE = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double score;

    public TripProgressView(Context context) {
        this(context, null);
    }

    public TripProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(double score) {
        // Out-of-range input is clamped rather than rejected: 7 becomes 5 and -1 becomes 0, so the
        // fill never runs past the track or goes negative.
        this.score = Math.max(0, Math.min(MAX_SCORE, score));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 120dp by 8dp is only the wished size; resolveSize gives way to an exact or at-most size
        // from the parent.
        int width = resolveSize(DisplayUtil.dip2px(getContext(), 120), widthMeasureSpec);
        int height = resolveSize(DisplayUtil.dip2px(getContext(), 8), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // A radius of half the height turns both ends of each bar into semicircles.
        float radius = height / 2;
        paint.setColor(Color.parseColor("#E6E6E6"));
        rect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.parseColor("#00AA6C"));
        // Example: width 240 and score 3.5 give a fill 240 × 3.5 / 5 = 168 px wide.
        rect.set(0, 0, (float) (getWidth() * score / MAX_SCORE), height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
