/*
 * Walks a refund request for order 14. The screen opens with the price, order id and order number
 * as string extras, waits for the reason list, picks a reason and submits. The test then checks
 * the backend order row through OrderDetailLegWorkActivityTest.order and replays the started
 * intent into the success screen. The @Before login sets the same seeded user for the test.
 */
package com.qf.mika_kungfu.view.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J9: asking for a refund with a reason, then the confirmation screen. */
@RunWith(AppTestRunner.class)
public class DrawbackActivityTest {

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000007"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000007"));
    }

    @Test
    public void asksForARefundWithTheChosenReason() {
        // All three extras are strings; the price arrives already formatted with two decimals.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawbackActivity.class)
                .putExtra("price", "18.00").putExtra("orderid", "14").putExtra("orderSn", "E202612010014");
        DrawbackActivity screen = Robolectric.buildActivity(DrawbackActivity.class, intent).setup().get();
        Await.until(() -> ViewTree.findText(screen.getWindow().getDecorView(), "The order took too long") != null);
        // The price shows with a currency sign and a space, while the success screen later shows
        // the same amount with no space.
        assertEquals("₫ 18.00", ((TextView) screen.findViewById(R.id.tvPrice)).getText().toString());

        // The shared tap helper also idles the main looper for 600 ms, so the submit tap that
        // follows is not ignored.
        OrderDetailLegWorkActivityTest.tap(ViewTree.row(ViewTree.findText(screen.getWindow().getDecorView(), "The order took too long")));
        OrderDetailLegWorkActivityTest.tap(screen.findViewById(R.id.tvSubmit));
        Await.until(screen::isFinishing);
        // Submitting moves the order to status 7 and stores the chosen reason text word for word.
        assertEquals(7, OrderDetailLegWorkActivityTest.order("14").get("status").getAsInt());
        assertEquals("The order took too long", OrderDetailLegWorkActivityTest.order("14").get("refund_reason").getAsString());

        // The finishing screen starts the success screen, and its intent is replayed to check what
        // that screen shows.
        Intent next = shadowOf(screen).getNextStartedActivity();
        RefundSubmitSuccessActivity done = Robolectric.buildActivity(RefundSubmitSuccessActivity.class, next).setup().get();
        assertEquals("Refund amount：₫18.00", ((TextView) done.findViewById(R.id.tvPrice)).getText().toString());
    }
}
