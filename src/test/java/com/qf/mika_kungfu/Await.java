/*
 * Polls a condition while running the main looper, so replies that the HTTP thread posts to the
 * main thread are delivered; replies() waits in the same way for the request count to reach zero.
 */
package com.qf.mika_kungfu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Replies come from the HTTP thread and reach the screens through the main looper: run it until done. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) {
        // The deadline is 15 s of wall-clock time, because this waits on real threads and not on
        // fake looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the reply");
            // Running the queued main-looper tasks delivers whatever replies have arrived so far.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the worker threads time to move on between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs anything posted while the final check passed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until the requests out have answered and the main looper has run what they handed it. */
    public static void replies() {
        until(() -> AppTestRunner.CloseScreens.requests.get() == 0);
    }
}
