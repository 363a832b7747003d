/*
 * Changes the window's status bar flags and the decor view's system UI flags. The colour calls
 * clear the translucent flag and make the window draw the bar background itself, which
 * setStatusBarColor needs before it takes effect. Icon tint is gated by the int from
 * androidSystem: callers pass it to statusBarLightMode or statusBarDarkMode, and both do nothing
 * for any other value.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon tint.
 */
public class StatusBarUtil {
    /**
     * androidSystem() result when the platform can tint status bar icons (Android 6+).
     */
    public static final int ANDROID_M = 3;

    /**
     * Sets the status bar to the colour resource colorId.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId is a resource id, not a colour value; passing an ARGB int here fails the
        // resource lookup.
        window.setStatusBarColor(activity.getResources().getColor(colorId));
    }

    /**
     * Returns ANDROID_M when status bar icons can be tinted, else 0.
     */
    public static int androidSystem(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ANDROID_M : 0;
    }

    /**
     * Dark status bar icons and text (for a light background).
     */
    public static void statusBarLightMode(Activity activity, int type) {
        if (type == ANDROID_M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing keeps the other system UI flags already set, such as the layout flags from
            // transparencyBar.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Light status bar icons and text (for a dark background).
     */
    public static void statusBarDarkMode(Activity activity, int type) {
        if (type == ANDROID_M) {
            View decor = activity.getWindow().getDecorView();
            // AND-ing with the complement clears only the light-status-bar bit.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Transparent status bar with the layout drawn beneath it.
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw under the bar; LAYOUT_STABLE keeps the insets fixed
        // as system bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Transparent status bar with dark icons and text.
     */
    public static void transparencyBarLight(Activity activity) {
        transparencyBar(activity);
        statusBarLightMode(activity, androidSystem(activity));
    }
}
