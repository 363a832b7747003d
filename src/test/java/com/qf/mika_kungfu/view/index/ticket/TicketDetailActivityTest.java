/*
 * Opens the ticket detail screen for an event id as a logged-in user and checks what the backend's
 * event fills in, then what booking passes on. The booking intent's json extra is read back with
 * Gson into the same InfoBean type, so the check covers the serialized event, not just the visible
 * fields. An unknown id covers the failure path: the screen finishes and a toast is shown.
 */
package com.qf.mika_kungfu.view.index.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.bean.TicketDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** T2: an event shows its title, first session and merchant; booking hands the event to the confirm screen. */
@RunWith(AppTestRunner.class)
public class TicketDetailActivityTest {

    /**
     * Both tests log in as the same user first, since building the activity runs its create and
     * resume, where the event is requested.
     */
    private TicketDetailActivity open(String id) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000002"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class)
                .putExtra("id", id).putExtra("title", "event");
        return Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheEventAndBooksIt() {
        TicketDetailActivity screen = open("1");
        // contentEquals compares the CharSequence from getText directly. It stays false until the
        // reply replaces the title.
        Await.until(() -> "A O Show".contentEquals(screen.tvTicketTitle.getText()));
        assertEquals("2030-06-01 20:00", screen.tvTicketTime.getText().toString());
        // The time is the first session's, and the price text is the number with two decimals
        // followed by the currency.
        assertEquals("700.00 VND", screen.tvPrice.getText().toString());

        screen.tvBooking.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TicketConfirmActivity.class.getName(), next.getComponent().getClassName());
        TicketDetailBean.DataBean.InfoBean sent = new Gson().fromJson(next.getStringExtra("json"), TicketDetailBean.DataBean.InfoBean.class);
        // The sent event keeps both price levels, not only the one shown on the screen.
        assertEquals(2, sent.prices.level.size());
        assertEquals("Opera Tickets", sent.merchant.name);
    }

    @Test
    public void anUnknownEventClosesTheScreen() {
        TicketDetailActivity screen = open("999");
        // The screen finishing is the sign that the failed load was handled.
        Await.until(screen::isFinishing);
        // the failure's empty info is no detail object, so the app shows its generic error
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
