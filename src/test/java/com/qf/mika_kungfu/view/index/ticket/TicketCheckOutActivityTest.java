/*
 * Walks a ticket purchase through the real screens against the test backend. Each activity is
 * built from the intent the one before it recorded as started, so the detail, confirm and checkout
 * screens hand data along as the app does. After paying, the backend's stored orders are read back
 * as JSON and matched by the buyer's user id and an order_type of "130". The other two tests build
 * the checkout intent by hand to reach cases the confirm screen cannot: an oversized quantity and
 * an event with no session. The picked contact is written into UserUtil before a run and cleared
 * after it.
 */
package com.qf.mika_kungfu.view.index.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/** T3: checking out two VIP tickets for the saved contact makes a ticket order priced by the level. */
@RunWith(AppTestRunner.class)
public class TicketCheckOutActivityTest {

    /**
     * The buyer of the main test, whose order order() looks up.
     */
    private static final String ME = "9660000013";

    @After
    public void forgetTheContact() {
        // UserUtil outlives a test: later tests expect no picked address
        UserUtil.getInstanse().setSelectAddressId(0);
        UserUtil.getInstanse().setSelectAddressReceiverName("");
        UserUtil.getInstanse().setSelectAddressReceiverPhone("");
    }

    @Test
    public void ordersTheTickets() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        // a contact picked earlier in the address book
        UserUtil.getInstanse().setSelectAddressId(7);
        UserUtil.getInstanse().setSelectAddressReceiverName("Hoa");
        UserUtil.getInstanse().setSelectAddressReceiverPhone("966000013");

        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("title", "A O Show")).setup().get();
        // Booking serializes the loaded event, so the tap waits until infoBean is set.
        Await.until(() -> detail.infoBean != null);
        detail.tvBooking.performClick();
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();

        // the second session, the VIP level, two tickets
        TicketConfirmActivity confirm = Robolectric.buildActivity(TicketConfirmActivity.class, toConfirm).setup().get();
        View root = confirm.getWindow().getDecorView();
        // startingWith matches only the start of a text, so the session row is found even when its
        // label holds more than the time. The first shown match in tree order wins.
        ViewTree.row(startingWith(root, "2030-06-02 20:00")).performClick();
        ViewTree.row(startingWith(root, "VIP")).performClick();
        // One tap on add gives the two tickets, so the count starts at one.
        confirm.ivNumAdd.performClick();
        // The total is the level price times the count: 2400.00 / 2 means a VIP ticket costs
        // 1200.00.
        assertEquals("2400.00", confirm.tvTotalPrice.getText().toString());
        // Runs the main-looper work the taps posted before confirming, so the confirm click sees
        // the updated state.
        ShadowLooper.idleMainLooper();
        confirm.tvConfirm.performClick();
        Intent toCheckOut = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TicketCheckOutActivity.class.getName(), toCheckOut.getComponent().getClassName());

        TicketCheckOutActivity screen = Robolectric.buildActivity(TicketCheckOutActivity.class, toCheckOut).setup().get();
        // The pay button is enabled once the screen has loaded, so the test waits on it instead of
        // sleeping.
        Await.until(() -> screen.tvPay.isEnabled());
        // The name comes from the contact stored in UserUtil above.
        assertEquals("Hoa", screen.tvName.getText().toString());

        screen.tvPay.performClick();
        // The order reaches the backend only after the pay request answers, so the test waits for
        // order() to stop returning null.
        Await.until(() -> order() != null);
        JsonObject order = order();
        // The backend stores the price and count as values that read back as the strings "2400.00"
        // and "2".
        assertEquals("2400.00", order.get("pay_price").getAsString());
        assertEquals("2", order.get("total_num").getAsString());
        assertEquals("VIP", order.getAsJsonObject("ticket").get("level_name").getAsString());
        assertEquals("2030-06-02 20:00", order.getAsJsonObject("ticket").get("session_name").getAsString());
        assertNotNull(order.getAsJsonObject("address"));
        // paid in cash on the spot: the order's screen follows
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(TicketOrderDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreTicketsThanLeftAreRefused() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000019"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000019"));
        UserUtil.getInstanse().setSelectAddressId(8);
        UserUtil.getInstanse().setSelectAddressReceiverName("Thu");
        UserUtil.getInstanse().setSelectAddressReceiverPhone("966000019");
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("title", "Symphony Night")).setup().get();
        Await.until(() -> detail.infoBean != null);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // 99 tickets, the most the confirm screen lets a person pick, against 80 seats
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCheckOutActivity.class)
                .putExtra("json", gson.toJson(detail.infoBean))
                .putExtra("session", gson.toJson(detail.infoBean.prices.session.get(0)))
                .putExtra("level", gson.toJson(detail.infoBean.prices.level.get(0)))
                .putExtra("totalPrice", 44550f).putExtra("num", "99");
        TicketCheckOutActivity screen = Robolectric.buildActivity(TicketCheckOutActivity.class, intent).setup().get();
        Await.until(() -> screen.tvPay.isEnabled());
        screen.tvPay.performClick();
        // The refusal arrives only as a toast, so the test waits for that exact text.
        Await.until(() -> "Not enough tickets left".equals(ShadowToast.getTextOfLatestToast()));
        // A different buyer than ME keeps the order from ordersTheTickets out of the match. null
        // means the refusal stored nothing.
        assertEquals(null, orderOf("9660000019"));
    }

    @Test
    public void thePriceDetailOfAnEventWithoutSessionsShowsTheLevelPrice() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9720000001"));
        UserUtil.getInstanse().setUserId(Backend.userId("9720000001"));
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("title", "Symphony Night")).setup().get();
        Await.until(() -> detail.infoBean != null);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // what the confirm screen sends when the event has no session to pick
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCheckOutActivity.class)
                .putExtra("json", gson.toJson(detail.infoBean))
                .putExtra("session", "null")
                .putExtra("level", gson.toJson(detail.infoBean.prices.level.get(0)))
                .putExtra("totalPrice", 900f).putExtra("num", "2");
        TicketCheckOutActivity screen = Robolectric.buildActivity(TicketCheckOutActivity.class, intent).setup().get();
        // Lets the screen's startup replies arrive before the price detail is opened.
        Await.replies();
        // The price detail opens as a dialog, which ShadowDialog records as the latest one.
        screen.llPriceDetail.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        // 900 for 2 tickets gives a per-ticket price of 450. It is shown as the float 450.0, then
        // "x" and the count.
        Await.until(() -> ViewTree.findText(popup.getWindow().getDecorView(), "450.0x2") != null);
    }

    /** The shown text view whose text starts with prefix, or null. */
    private static TextView startingWith(View v, String prefix) {
        // Only the view's own visibility is checked, and a hidden view returns at once, so the
        // whole subtree of a hidden group is skipped.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        if (v instanceof ViewGroup) {
            // Depth-first through children in index order; the first match found is returned and
            // the rest of the tree is not searched.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = startingWith(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject order() {
        return orderOf(ME);
    }

    private static JsonObject orderOf(String mobile) {
        // Re-parses the backend's orders on every call, so it sees orders placed since the last
        // call. It returns the first match for the buyer with order_type "130", or null when none
        // exists.
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.userId(mobile).equals(o.get("user_id").getAsString()) && "130".equals(o.get("order_type").getAsString())) return o;
        }
        return null;
    }
}
