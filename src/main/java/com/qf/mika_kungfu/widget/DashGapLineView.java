/*
 * A thin view that draws one vertical dashed line down its horizontal centre, with a stroke 1dp
 * wide. The colour can be changed at runtime through setColor.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

public class DashGapLineView extends View {
    Paint mPaint;
    int width;
    int height;
    /**
     * Used until setColor is called, as in the coupon rows, which set it per list type.
     */
    int lineColor =Color.parseColor("#10000000");
    public DashGapLineView(Context context) {
        this(context, null);
    }

    public DashGapLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashGapLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because onDraw uses the measured size to place the line.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh anti-aliased Paint is built on every draw, so the one from init is never used
        // for drawing.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(lineColor);

        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1));
        // Dash and gap lengths are raw pixels (15 on, 5 off), not dp, so the pattern looks denser
        // on high-density screens.
        PathEffect effects = new DashPathEffect(new float[]{15, 5}, 0);
        mPaint.setPathEffect(effects);

        // Integer division places the line; a width of 3 px gives x = 1.
        canvas.drawLine(width / 2, 0, width / 2, height, mPaint);
    }

    /**
     * invalidate forces onDraw, which reads lineColor again.
     */
    public void setColor(int color) {
        this.lineColor = color;
        invalidate();
    }
}
