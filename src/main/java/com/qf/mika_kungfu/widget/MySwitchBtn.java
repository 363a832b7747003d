/*
 * A toggle switch built from three stacked child views: a background, a highlight layer over it,
 * and an 18dp knob on top. setOpen records the new state and then runs open or close. The
 * highlight fades in or out, while a ValueAnimator slides the knob by changing its left margin
 * between leftMargin and leftMargin2. leftMargin2 comes from the background's measured width in a
 * posted runnable, so it is 0 until that runs. Both animations share the lastValue field to skip
 * frames where the margin has not changed.
 */
package com.qf.mika_kungfu.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.R;

public class MySwitchBtn extends RelativeLayout {

    View viewBtn, viewYellow;
    /**
     * leftMargin is the knob's closed position, 3dp in px. leftMargin2 is its open position, which
     * leaves the same 3dp gap on the right.
     */
    int leftMargin = 0, leftMargin2 = 0;
    /**
     * Changes as soon as setOpen is called, before any animation finishes.
     */
    boolean isOpen = false;

    public MySwitchBtn(Context context) {
        this(context, null);
    }

    public MySwitchBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwitchBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //close
        View viewBg = new View(getContext());
        viewBg.setBackgroundResource(R.drawable.bg_radiu8_70);
        // -1 is MATCH_PARENT in both directions, so the layer fills the switch.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        viewBg.setLayoutParams(lp);
        addView(viewBg);

        //open
        viewYellow = new View(getContext());
        viewYellow.setBackgroundResource(R.drawable.bg_radiu8_main);
        lp = new RelativeLayout.LayoutParams(-1, -1);
        viewYellow.setLayoutParams(lp);
        // Starts hidden, so the switch first shows closed, matching isOpen = false.
        viewYellow.setVisibility(View.INVISIBLE);
        // Added after the background so it draws above it; the knob, added last, draws on top of
        // both.
        addView(viewYellow);


        viewBtn = new View(getContext());
        viewBtn.setBackgroundResource(R.drawable.bg_radiu4_ff);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 18), DisplayUtil.dip2px(getContext(), 18));
        // The chained assignment also stores the closed margin for the animations to reuse.
        rp.leftMargin = leftMargin = DisplayUtil.dip2px(getContext(), 3);
        rp.addRule(CENTER_VERTICAL);
        viewBtn.setLayoutParams(rp);
        addView(viewBtn);

        //获取所有宽度
        viewBg.post(new Runnable() {
            @Override
            public void run() {
                leftMargin2 = viewBg.getMeasuredWidth() - leftMargin - DisplayUtil.dip2px(getContext(), 18);
            }
        });


    }

    public void setOpen(boolean isO) {

        Log.e("xing", "setOpen isO " + isO + "   isOpen " + isOpen );
        // Asking for the current state again starts no animation.
        if (isO == isOpen)
            return;
        isOpen = isO;
        if (isOpen) {
            open();
        } else {
            close();
        }


    }

    private void close() {
        // Close: the highlight fades from 1 to 0 while the knob slides back to leftMargin, both
        // over 250 ms.
        AnimationSet animationSet = new AnimationSet(false);

        Animation animation = new AlphaAnimation(1.0f, 0.f);
        animation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(animation);
        animationSet.setDuration(250);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A finished AlphaAnimation without fillAfter restores full alpha, so the layer is
                // hidden here to keep it gone.
                viewYellow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewYellow.startAnimation(animationSet);


        // Integer pixel margins, from the open position to the closed one.
        ValueAnimator animator = ValueAnimator.ofInt(leftMargin2, leftMargin);
        animator.setDuration(250);
        lastValue = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                // Skips frames whose integer margin equals the previous one, which avoids a
                // needless setLayoutParams and relayout.
                if (lastValue == value)
                    return;

                lastValue = value;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewBtn.getLayoutParams();
                lp.leftMargin = value;
                viewBtn.setLayoutParams(lp);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Cleared again when the animator starts, so a value left over from the other
                // direction is not compared.
                lastValue = 0;
            }
        });

        animator.setInterpolator(new LinearInterpolator());
        animator.start();


    }

    /**
     * Shared by open and close: the last knob margin applied during the running animation.
     */
    int lastValue;

    private void open() {

        AnimationSet animationSet = new AnimationSet(false);

        Animation animation = new AlphaAnimation(0.f, 1.0f);
        animation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(animation);
        // The fade-in takes 300 ms, while the knob slide below takes 250 ms.
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible as the fade begins; before this the layer is INVISIBLE and the fade
                // would not show.
                viewYellow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewYellow.startAnimation(animationSet);

        // Same slide as close, run from leftMargin to leftMargin2.
        ValueAnimator animator = ValueAnimator.ofInt(leftMargin, leftMargin2);
        animator.setDuration(250);
        lastValue = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                if (lastValue == value)
                    return;

                lastValue = value;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewBtn.getLayoutParams();
                lp.leftMargin = value;
                viewBtn.setLayoutParams(lp);
            }
        });


        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();


    }

    /**
     * Reports the requested state, which may be ahead of an animation still running.
     */
    public boolean isOpen() {
        return isOpen;
    }
}
