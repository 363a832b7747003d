package com.zhpan.bannerview.utils;

// Stand-in for BannerViewPager's BannerUtils (com.zhpan.bannerview.utils.BannerUtils).

import android.content.res.Resources;

public class BannerUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
