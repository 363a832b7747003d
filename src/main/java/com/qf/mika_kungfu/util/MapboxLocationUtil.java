/*
 * Holds location update constants. Intervals are in milliseconds, and the maximum wait derives
 * from the interval: 5000 × 2 = 10000.
 */
package com.qf.mika_kungfu.util;

import com.eb.baselibrary.view.BaseActivity;

/**
 * @desc 地理位置定位
 */
public class MapboxLocationUtil {
    BaseActivity activity;

    /** 定位的时间间隔5s*/
    public static final long DEFAULT_INTERVAL = 5000;
    private static final long DEFAULT_FASTEST_INTERVAL = 2 * 1000;
    private static final long DEFAULT_MAX_WAIT_TIME = DEFAULT_INTERVAL * 2;
    public static final float DEFAULT_DISPLACEMENT = 5;


}
