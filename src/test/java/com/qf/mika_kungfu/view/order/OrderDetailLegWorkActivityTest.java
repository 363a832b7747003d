/*
 * Exercises the errand order detail screen against the seeded backend, one test per action the
 * screen offers for an order in a given state. Orders 8 to 13 are seeded in different states, so
 * each test picks its state by id. A test opens an order through open, acts with tap, and checks
 * the screen's text, the next started activity, or the backend's orders JSON read through order.
 * tap and order are package-visible, so the other order screen tests reuse them.
 */
package com.qf.mika_kungfu.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.view.index.legwork.DeliverInfoInputActivity;
import com.tencent.qcloud.tuicore.TUILogin;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J4-J10 on an errand: tracking, paying, urging, deleting, ordering again, refunds and contacts. */
@RunWith(AppTestRunner.class)
public class OrderDetailLegWorkActivityTest {

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000007"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000007"));
    }

    /**
     * Blocks until tvTypeName is non-empty, which shows the order has been bound; tests read other
     * fields only after that.
     */
    private static OrderDetailLegWorkActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailLegWorkActivity.class).putExtra("id", id);
        OrderDetailLegWorkActivity screen = Robolectric.buildActivity(OrderDetailLegWorkActivity.class, intent).setup().get();
        Await.until(() -> text(screen, R.id.tvTypeName).length() > 0);
        return screen;
    }

    /** A tap, then the queued work and the time the app waits before it takes another tap. */
    static void tap(View v) {
        v.performClick();
        // Idling 600 ms runs posted work and moves the fake clock past the app's wait between
        // taps, so a second tap right after, such as the payment dialog's button, is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Casts without checking, so id must name a TextView on that screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The server's row of an order, or null once deleted. */
    static JsonObject order(String id) {
        // Reparses the whole orders JSON on each call, so the result reflects the backend at that
        // moment; ids compare as strings, since getAsString reads a number or a string alike.
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static int status(String id) {
        // Fails with a NullPointerException once the order is deleted, because order then returns
        // null.
        return order(id).get("status").getAsInt();
    }

    @Test
    public void tracksAnErrandOnItsWay() {
        // Order 9 is an errand being delivered with a rider assigned, so the rider block shows and
        // tvCancel offers the reminder.
        OrderDetailLegWorkActivity screen = open("9");
        assertEquals("Flash delivery-Buy", text(screen, R.id.tvTypeName));
        assertEquals("Delivering", text(screen, R.id.tvOrderStatus));
        assertEquals("Tuan", text(screen, R.id.tvRiderName));
        assertEquals("4821", text(screen, R.id.tvRiderCode));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlRiderInfo).getVisibility());
        assertEquals("Remind merchant", text(screen, R.id.tvCancel));
    }

    @Test
    public void tracksAnErrandOnItsWayBeforeThePickupPhotos() {
        // Copies order 9 with an empty thumbs array and inserts it as a new order; insertJson's
        // returned id opens the same delivering state without pickup photos.
        JsonObject copy = order("9");
        copy.add("thumbs", new JsonArray());
        OrderDetailLegWorkActivity screen = open(Backend.insertJson("orders", copy.toString()));
        assertEquals("Delivering", text(screen, R.id.tvOrderStatus));
        assertEquals("Tuan", text(screen, R.id.tvRiderName));
        assertEquals("4821", text(screen, R.id.tvRiderCode));
    }

    @Test
    public void aNotificationOpensTheErrandByOrderId() {
        // The extra key is order_id, the key a notification uses, which is why open, which only
        // sets id, is not used here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailLegWorkActivity.class).putExtra("order_id", "13");
        OrderDetailLegWorkActivity screen = Robolectric.buildActivity(OrderDetailLegWorkActivity.class, intent).setup().get();
        Await.until(() -> text(screen, R.id.tvOrderStatus).equals("Delivered"));
    }

    @Test
    public void paysAnUnpaidErrandInCash() {
        // Order 8 is unpaid, so tvPay offers payment.
        OrderDetailLegWorkActivity screen = open("8");
        assertEquals("Pay now", text(screen, R.id.tvPay));
        tap(screen.findViewById(R.id.tvPay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap opens the payment dialog, and the dialog's own tvPay pays; the backend
        // then records pay_type 99 for this cash payment.
        tap(dialog.findViewById(R.id.tvPay));
        Await.until(() -> text(screen, R.id.tvOrderStatus).equals("Waiting for a rider"));
        assertEquals("99", order("8").get("pay_type").getAsString());
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.tvPay).getVisibility());
    }

    @Test
    public void urgesAnErrandOnItsWay() {
        OrderDetailLegWorkActivity screen = open("9");
        // On a delivering order, tvCancel opens the reminder dialog rather than cancelling.
        tap(screen.findViewById(R.id.tvCancel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("Please hurry");
        tap(dialog.findViewById(R.id.tvSubmit));
        // The latest toast can be null before the reply lands; String.valueOf turns that into
        // "null", so equals never throws while polling.
        Await.until(() -> "Reminder sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The typed text ends up in the order's reminders field on the backend.
        assertTrue(order("9").get("reminders").toString().contains("Please hurry"));
    }

    @Test
    public void deletesAClosedErrand() {
        // Order 10 is closed, so tvCancel reads Delete order and asks for confirmation through
        // tvConfirm.
        OrderDetailLegWorkActivity screen = open("10");
        assertEquals("Delete order", text(screen, R.id.tvCancel));
        tap(screen.findViewById(R.id.tvCancel));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        Await.until(screen::isFinishing);
        assertNull(order("10"));
    }

    @Test
    public void ordersADeliveredErrandAgainWithBothAddresses() {
        // Order 13 is delivered; tvPay reads Order again and starts the errand input screen
        // prefilled from the order.
        OrderDetailLegWorkActivity screen = open("13");
        assertEquals("Order again", text(screen, R.id.tvPay));
        tap(screen.findViewById(R.id.tvPay));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliverInfoInputActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries type 1 and both addresses as serialized AddressBean extras: the start
        // has the street, the end the recipient name.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("Le Loi, District 1", ((AddressBean) next.getSerializableExtra("addressStart")).addr);
        assertEquals("Hoa", ((AddressBean) next.getSerializableExtra("addressEnd")).name);
    }

    @Test
    public void asksForTheRefundAgain() {
        // Order 11 is in a refund state where tvPay offers a new request; it starts
        // DrawbackActivity with the same three string extras that DrawbackActivityTest passes by
        // hand.
        OrderDetailLegWorkActivity screen = open("11");
        assertEquals("Request refund again", text(screen, R.id.tvPay));
        tap(screen.findViewById(R.id.tvPay));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DrawbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20.00", next.getStringExtra("price"));
        assertEquals("11", next.getStringExtra("orderid"));
        assertEquals("E202612110011", next.getStringExtra("orderSn"));
    }

    @Test
    public void cancelsAPendingRefund() {
        // Order 12 has a refund pending; confirming the cancel puts it back to status 2, shown as
        // Waiting for a rider.
        OrderDetailLegWorkActivity screen = open("12");
        assertEquals("Cancel refund", text(screen, R.id.tvPay));
        tap(screen.findViewById(R.id.tvPay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        Await.until(() -> text(screen, R.id.tvOrderStatus).equals("Waiting for a rider"));
        assertEquals(2, status("12"));
    }

    @Test
    public void contactsSupportAndTheRider() {
        // Logs the chat library in before any contact button is tapped.
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, "userd7", "sig", null);
        OrderDetailLegWorkActivity refund = open("11");
        assertEquals("Contact support", text(refund, R.id.tvCancel));
        tap(refund.findViewById(R.id.tvCancel));
        // The support chat is started from the application context, so its intent is read from the
        // application's shadow rather than the activity's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(true, chat.getBooleanExtra("is_platform_server", false));

        OrderDetailLegWorkActivity onItsWay = open("9");
        tap(onItsWay.findViewById(R.id.llConnectRider));
        // On a delivering order, llConnectRider starts a chat from the activity, with the rider's
        // chat id and the order number as extras.
        chat = shadowOf(onItsWay).getNextStartedActivity();
        assertEquals("riderr1", chat.getStringExtra("chatId"));
        assertEquals("E202612130009", chat.getStringExtra("mika_orderNUm"));
    }
}
