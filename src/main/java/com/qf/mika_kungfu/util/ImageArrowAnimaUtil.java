/*
 * Turns an arrow view through 180 degrees over 300 ms. Open rotates it from 0 to 180 and close
 * rotates it from 180 back to 0. Each call starts at a fixed angle, not at the view's present
 * rotation.
 */
package com.qf.mika_kungfu.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class ImageArrowAnimaUtil {
    public static void signCloseAnimation(View arrow){
        float r = 0.0f;
        float r2 = 180f;
        ObjectAnimator anim = ObjectAnimator.ofFloat(arrow,"rotation",r2,r);
        anim.setDuration(300);
        anim.start();
    }

    public static void signOpenAnimation(View arrow){
        float r = 0.0f;
        float r2 = 180f;
        ObjectAnimator anim = ObjectAnimator.ofFloat(arrow,"rotation",r,r2);
        anim.setDuration(300);
        anim.start();
    }
}
