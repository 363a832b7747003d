/*
 * Debounces clicks per listener instance: the state lives in fields, so one instance shared across
 * views also shares the 500 ms window.
 */
package com.eb.baselibrary.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a repeat click on the same listener within 500 ms.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime;
    /**
     * Lets the first click through even when elapsedRealtime is still below 500 just after boot.
     */
    private boolean clicked;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (!clicked || now - lastClickTime >= MIN_CLICK_INTERVAL) {
            clicked = true;
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
