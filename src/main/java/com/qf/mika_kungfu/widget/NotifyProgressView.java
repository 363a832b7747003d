/*
 * A RelativeLayout that sets up an anti-aliased Paint and an 11dp pixel size when it is built.
 * Measuring and drawing go straight to the base class, so it lays out its children like a plain
 * RelativeLayout.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eb.baselibrary.util.DisplayUtil;

public class NotifyProgressView extends RelativeLayout {


    int width, height, dp11;
    Paint paint;

    public NotifyProgressView(Context context) {
        this(context, null);
    }

    public NotifyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // 11dp converted to pixels for this display.
        dp11 = DisplayUtil.dip2px(getContext(), 11);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
