/*
 * Checks the errand index for a user at a fixed spot: the screen must report two nearby riders
 * with a one-minute pickup, and the queue entry must open the category screen with the queue type.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The errand index of the city: the riders near the user, and the buy / queue / do-for-me entries. */
@RunWith(AppTestRunner.class)
public class LegWorkIndexActivityTest {

    @Test
    public void showsTheRidersNearbyAndOpensQueueing() {
        LegWorkTestSupport.logIn("953000001");
        // The last location is set before the screen is built, so the rider count is asked for at
        // these coordinates.
        UserUtil.getInstanse().setLastLocationLat(10.7731);
        UserUtil.getInstanse().setLastLocationLng(106.6995);
        LegWorkIndexActivity screen = Robolectric.buildActivity(LegWorkIndexActivity.class).setup().get();
        Await.until(() -> screen.tvRiderNum.getText().toString().startsWith("Nearby: "));
        // The text uses a full-width comma "，" between the two halves.
        assertEquals("Nearby: 2 riders，expected pickup in 1 min", screen.tvRiderNum.getText().toString());

        screen.tvQueue.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityBuyActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing type fails the assertion.
        assertEquals(CityBuyActivity.HELP_TYPE_QUEUE, next.getIntExtra("type", 0));
    }
}
