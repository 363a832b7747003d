/*
 * Switches a filter bar between a narrow width and the full screen width. setView records the
 * bar's narrow size from its layout params. filterViewToBig animates the width out to the screen
 * width on a white background, and filterViewToSmall snaps it straight back on the page
 * background. isSmall makes repeated calls in the same direction do nothing, and the bar must sit
 * in a RelativeLayout because its params are cast to that type.
 */
package com.qf.mika_kungfu.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.R;

public class TicketIndexFilterViewUtil {
    /**
     * Zero until the posted runnable in setView runs.
     */
    int smallW;
    int smallH;

    boolean isSmall = true;
    Activity activity;
    LinearLayout llFilter;

    public void setView(Activity activity, LinearLayout llFilter) {
        this.llFilter = llFilter;
        this.activity = activity;

        // Read in a posted runnable, so the size is taken on a later pass of the UI thread. A
        // filterViewToBig called before then animates from zero.
        llFilter.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llFilter.getLayoutParams();
                smallW = layoutParams.width;
                smallH = layoutParams.height;
                Log.e("xing", "smallW " + smallW + "  smallH " + smallH);
            }
        });
    }

    public void filterViewToBig() {
        if (!isSmall) return;
        isSmall = false;
        llFilter.setBackgroundColor(activity.getResources().getColor(R.color.white));
        viewWidthToBig(llFilter, (RelativeLayout.LayoutParams) llFilter.getLayoutParams(),smallW, DisplayUtil.getScreenWidth(activity));
    }

    public void filterViewToSmall() {
        if (isSmall) return;
        isSmall = true;
        llFilter.setBackgroundColor(activity.getResources().getColor(R.color.page_background));
        ViewGroup.LayoutParams lp = llFilter.getLayoutParams();
        // No animation on the way back; the width jumps to the stored narrow value at once.
        lp.width = smallW;
        llFilter.setLayoutParams(lp);
    }


    /**
     * 从小到大
     */
    private void viewWidthToBig(final View targetView, final ViewGroup.LayoutParams lp
            , final int smallW, int bigW) {
        // Runs for 200 ms with a linear interpolator, rewriting the width on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(smallW, bigW);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Clamps values below 1. If smallW holds WRAP_CONTENT (-2) or MATCH_PARENT (-1),
                // the first frames show 1 px until the animated value passes zero.
                animatedValue = animatedValue < 1 ? 1 : animatedValue;
                lp.width = animatedValue;
                targetView.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
