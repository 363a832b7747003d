/*
 * Checks the ticket order detail screen in two ways. The first places an order directly through
 * TicketController.getPayData, takes the order id from the reply and opens the detail screen with
 * it. The second opens MainActivity straight at its order list, taps a seeded order and builds the
 * detail screen from the intent the tap started. Both compare the contact name, the session time
 * and the level-times-count text.
 */
package com.qf.mika_kungfu.view.index.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.http.onCallBack;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.http.TicketController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** T4: a ticket order shows its event, session, level and contact; a seeded one opens from the order list. */
@RunWith(AppTestRunner.class)
public class TicketOrderDetailActivityTest {

    @Test
    public void showsTheOrder() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000014"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000014"));
        // an order placed earlier, as the checkout screen places it
        TicketDetailActivity host = Robolectric.buildActivity(TicketDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
        // An AtomicReference carries the id out of the callback to the wait below, and the value
        // written there is visible to the waiting thread.
        AtomicReference<String> orderId = new AtomicReference<>();
        new TicketController().getPayData("2", "3", "3", 3, "0", "Bao", "966000014", 99, host, new onCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean bean) {
                orderId.set(bean.data.info.get(0).order_id);
            }

            @Override
            public void onFail(String msg) {
                // A failed reply is turned into an AssertionError, so it cannot pass as a missing
                // id.
                throw new AssertionError(msg);
            }
        });
        Await.until(() -> orderId.get() != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketOrderDetailActivity.class).putExtra("orderId", orderId.get());
        TicketOrderDetailActivity screen = Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup().get();
        // The contact name is the sign that the order reply has been bound; the time and count are
        // checked after it.
        Await.until(() -> "Bao".contentEquals(screen.tvUserName.getText()));
        assertEquals("2030-06-08 19:30", screen.tvTime.getText().toString());
        // The text is the level name, "x", the ticket count and a suffix.
        assertEquals("Standardx3张", screen.tvPriceNum.getText().toString());
    }

    @Test
    public void opensASeededOrderFromTheOrderList() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("954000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("954000002"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isJumpOrder", true)).setup().get();
        Await.until(() -> ViewTree.findText(main.getWindow().getDecorView(), "Symphony Night") != null);
        ViewTree.row(ViewTree.findText(main.getWindow().getDecorView(), "Symphony Night")).performClick();
        // The start is read from the application's shadow, which records activity starts made
        // through any context, not only through main.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TicketOrderDetailActivity screen = Robolectric.buildActivity(TicketOrderDetailActivity.class, next).setup().get();
        Await.until(() -> "Vy".contentEquals(screen.tvUserName.getText()));
        assertEquals("2030-06-08 19:30", screen.tvTime.getText().toString());
        // The seeded order holds a single Standard ticket.
        assertEquals("Standardx1张", screen.tvPriceNum.getText().toString());
    }
}
