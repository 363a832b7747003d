/*
 * Draws STEP_COUNT equal rounded bars across the padded width, separated by 4dp gaps. setStep
 * stores how many bars are coloured and invalidates; bar i uses the done colour when i < step.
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
 * Progress of a takeaway order in five steps (received, prepared, rider to the store, rider to
 * the customer, done): five bars side by side, the first {@code step} of them in the main colour.
 */
public class TakeawayOrderProgressView extends View {
    private static final int STEP_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at 1, so the first bar is coloured before any setStep call.
     */
    private int step = 1;
    private int doneColor;
    private int todoColor;

    public TakeawayOrderProgressView(Context context) {
        this(context, null);
    }

    public TakeawayOrderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doneColor = Color.parseColor("#E8542E");
        todoColor = Color.parseColor("#E6E6E6");
    }

    /**
     * @param step 1 to 5; values outside are clamped
     */
    public void setStep(int step) {
        // Clamped to 0..5: 0 leaves every bar grey, and 7 colours all five.
        this.step = Math.max(0, Math.min(STEP_COUNT, step));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(DisplayUtil.dip2px(getContext(), 200), widthMeasureSpec);
        int height = resolveSize(DisplayUtil.dip2px(getContext(), 6), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = DisplayUtil.dip2px(getContext(), 4);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // bars keep to the vertical middle, at most 6dp high
        float barHeight = Math.min(height, DisplayUtil.dip2px(getContext(), 6));
        float top = getPaddingTop() + (height - barHeight) / 2;
        // Example: with an inner width of 600 px and a gap of 12 px, each bar is (600 - 4*12) / 5
        // = 110.4 px, and bar i starts at left + i * 122.4.
        float barWidth = (width - gap * (STEP_COUNT - 1)) / STEP_COUNT;
        for (int i = 0; i < STEP_COUNT; i++) {
            // With step 3, bars 0, 1 and 2 take the done colour and bars 3 and 4 stay grey.
            paint.setColor(i < step ? doneColor : todoColor);
            float x = left + i * (barWidth + gap);
            rect.set(x, top, x + barWidth, top + barHeight);
            // A corner radius of half the bar height rounds both ends fully.
            canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
        }
    }
}
