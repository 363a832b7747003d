/*
 * The library's ConsecutiveViewPager also implements IConsecutiveScroller so that
 * ConsecutiveScrollerLayout can scroll it together with its siblings, but this one adds no such
 * hooks.
 */
package com.donkingliang.consecutivescroller;

// Stand-in for ConsecutiveScroller's ConsecutiveViewPager: a plain androidx ViewPager.

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
