package com.qf.mika_kungfu.view.order;

import java.lang.reflect.Field;

/**
 * ButterKnife lets a click through only after its re-enable message ran on the main looper; a test
 * that ended right after a click (its looper is reset) leaves the next test's taps ignored.
 */
final class ButterKnifeClicks {
    private ButterKnifeClicks() {
    }

    static void allow() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
