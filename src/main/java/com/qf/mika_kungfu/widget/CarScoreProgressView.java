/*
 * Draws a score bar by hand: onDraw paints a grey rounded track across the full width, then a
 * coloured rounded fill from the left whose width is score / MAX_SCORE of the view. setScore
 * clamps the value and invalidates, so the bar redraws after each change.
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
 * One service score of a rental car (out of 5) as a horizontal bar filled to score / 5.
 */
public class CarScoreProgressView extends View {
    private static final float MAX_SCORE = 5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float score;

    public CarScoreProgressView(Context context) {
        this(context, null);
    }

    public CarScoreProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(float score) {
        // Clamped to 0..5, so 7 becomes 5 (a full bar) and -1 becomes 0.
        this.score = Math.max(0f, Math.min(MAX_SCORE, score));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 120dp by 6dp when the parent leaves the size open; resolveSize follows exact
        // or at-most specs.
        int width = resolveSize(DisplayUtil.dip2px(getContext(), 120), widthMeasureSpec);
        int height = resolveSize(DisplayUtil.dip2px(getContext(), 6), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // A radius of half the height gives both ends a full half-circle.
        float radius = height / 2;
        paint.setColor(Color.parseColor("#E6E6E6"));
        rect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.parseColor("#E8542E"));
        // Example: with a width of 300 px and a score of 3.5, the fill is 300 * 3.5 / 5 = 210 px
        // wide; a score of 0 gives a fill of zero width.
        rect.set(0, 0, getWidth() * score / MAX_SCORE, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
