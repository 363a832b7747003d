/*
 * Runs half-second linear fade animations on a view: the show methods animate alpha from 0 to 1,
 * and the hide methods animate it from 1 to 0. Each call builds a fresh AnimationSet holding one
 * AlphaAnimation and starts it on the target view, replacing any animation already running there.
 * The callback overloads add a listener that passes start and end events to an AnimationCallBack,
 * which may be null.
 */
package com.qf.mika_kungfu.util;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;

public class AnimationUtil {
    public static void showViewAlphaAnimation(View targetView) {
        Log.e("xing", "showViewAlphaAnimation " + targetView);
        // Passing false stops the set from imposing its own interpolator, so the child's
        // LinearInterpolator controls the pacing.
        AnimationSet animationSet = new AnimationSet(false);
        Animation localAnim = new AlphaAnimation(0, 1);
        localAnim.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(localAnim);
        // A duration set on the set is pushed down to its children, so the fade lasts 500 ms.
        animationSet.setDuration(500);
        targetView.startAnimation(animationSet);
    }

    public static void showViewAlphaAnimation(View targetView, AnimationCallBack animationCallBack) {
        Log.e("xing", "showViewAlphaAnimation " + targetView);
        AnimationSet animationSet = new AnimationSet(false);
        Animation localAnim = new AlphaAnimation(0, 1);
        localAnim.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(localAnim);
        animationSet.setDuration(500);
        // Start and end events are passed on only when a callback was given; repeat events are
        // ignored.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationCallBack != null) {
                    animationCallBack.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationCallBack != null) {
                    animationCallBack.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.startAnimation(animationSet);
    }

    public static void hideViewAlphaAnimation(View targetView) {
        Log.e("xing", "hideViewAlphaAnimation " + targetView);
        AnimationSet animationSet = new AnimationSet(false);
        // Only the drawing is animated: the view's visibility is untouched. Without fillAfter the
        // view draws fully opaque again when the fade ends, so callers who want it hidden must
        // change its visibility themselves, for example in onAnimationEnd.
        Animation localAnim = new AlphaAnimation(1, 0);
        localAnim.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(localAnim);
        animationSet.setDuration(500);
        targetView.startAnimation(animationSet);
    }

    public static void hideViewAlphaAnimation(View targetView, AnimationCallBack animationCallBack) {
        Log.e("xing", "hideViewAlphaAnimation " + targetView);
        AnimationSet animationSet = new AnimationSet(false);
        Animation localAnim = new AlphaAnimation(1, 0);
        localAnim.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(localAnim);
        animationSet.setDuration(500);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationCallBack != null) {
                    animationCallBack.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationCallBack != null) {
                    animationCallBack.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.startAnimation(animationSet);
    }

    /**
     * Receives the start and end of a fade started by one of the callback overloads.
     */
    public interface AnimationCallBack {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
