package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView laid over another view (a map or a video): touches that start in the top band
 * of its content (setInterceptTopPadding, in px) are left to the view underneath.
 */
public class XNestedScrollView extends NestedScrollView {
    private int interceptTopPadding;

    public XNestedScrollView(Context context) {
        super(context);
    }

    public XNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTopPadding(int interceptTopPadding) {
        this.interceptTopPadding = interceptTopPadding;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Refusing the down event hands the whole gesture to the view below.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() + getScrollY() < interceptTopPadding) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
