/*
 * Maps progress t in 0..1 to an S-curve that is fast at both ends and flat at the midpoint, from 0
 * up to 1.
 */
package com.qf.mika_kungfu.widget;

import android.view.animation.BaseInterpolator;

public  class MyAccelerateInterpolator extends BaseInterpolator {

    @Override
    public float getInterpolation(float t)
    {
        // x区间为0-0.5时，取sin曲线的前半部分（0到1），
        // 当x区间为0.5-1时，取2减去sin曲线的后半部分（1到2），结果再除以2。
        double y;
        if(t<=0.5)
        {
            y=Math.sin(Math.PI*t);
        }
        else{
            y=2-Math.sin(Math.PI*t);
        }
        // Example: t = 0.75 gives (2 − sin(0.75π)) / 2 ≈ 0.646.
        return (float)y/2;

    }
}
