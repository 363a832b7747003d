/*
 * On every global layout of the content's first child, compares the visible window bottom with the
 * last value seen. When it has moved, the child's height becomes the visible height if more than a
 * quarter of the root is covered, otherwise the full root height. assistActivity only constructs
 * the helper; the layout listener keeps it alive. Call it after setContentView, because the
 * constructor reads the content's first child.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Makes adjustResize work on screens drawn under a transparent status bar: the content is resized
 * to the area the soft keyboard leaves visible.
 */
public class AndroidBug {
    private final View childOfContent;
    /**
     * Last visible bottom seen; it starts at 0, so the first layout pass always resizes.
     */
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new AndroidBug(activity);
    }

    private AndroidBug(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 2000 px and visible bottom 1200 give a difference of 800, above 500,
            // so the height becomes 1200; a bottom of 1900 gives 100 and restores 2000.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard shown
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
