/*
 * Checks CountDownUtil on Robolectric's main looper, moving fake time forward with idleFor instead
 * of waiting. The tests cover ticks counting down in seconds, a single onFinish, a restart that
 * silences the first timer, and the mm:ss text that getTimeString gives below one hour.
 */
package com.eb.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qf.mika_kungfu.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The countdown behind the splash skip button and the SMS-code buttons. */
@RunWith(AppTestRunner.class)
public class CountDownUtilTest {

    @Test
    public void ticksInSecondsThenFinishesOnce() {
        List<Long> ticks = new ArrayList<>();
        // One-element arrays let the anonymous callbacks change counters the test reads
        // afterwards.
        int[] finished = {0};
        CountDownUtil util = new CountDownUtil();
        util.start(3, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long seconds) {
                ticks.add(seconds);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        // Four seconds of fake time is one more than the three-second countdown, enough for the
        // last tick and the finish to be delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The first tick reports 3 and the last reports 1; the count of ticks in between is left
        // unchecked.
        assertEquals(Long.valueOf(3), ticks.get(0));
        assertEquals(Long.valueOf(1), ticks.get(ticks.size() - 1));
        assertEquals(1, finished[0]);
    }

    @Test
    public void restartingStopsTheFirstTimer() {
        int[] firstTicks = {0};
        CountDownUtil util = new CountDownUtil();
        util.start(10, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long seconds) {
                firstTicks[0]++;
            }

            @Override
            public void onFinish() {
                firstTicks[0]++;
            }
        });
        // Ticks delivered while start itself runs are counted here, so only ticks that arrive
        // after the restart would make the assertion fail.
        int before = firstTicks[0];
        util.start(1, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long seconds) {
            }

            @Override
            public void onFinish() {
            }
        });
        // Eleven seconds covers the whole ten-second first run, so any tick or finish it still
        // sent would change the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(before, firstTicks[0]);
    }

    @Test
    public void timeStringShowsMinutesAndSecondsBelowAnHour() {
        // 7 s gives 00:07, 125 s = 2 × 60 + 5 gives 02:05, and 3600 s, a full hour, gives an empty
        // string with these separators.
        assertEquals("00:07", CountDownUtil.getTimeString(7, "", ":", ""));
        assertEquals("02:05", CountDownUtil.getTimeString(125, "", ":", ""));
        assertEquals("", CountDownUtil.getTimeString(3600, "", ":", ""));
    }
}
