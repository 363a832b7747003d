/*
 * Orders a vehicle delivery from the second errand index. The pick helper taps a start or end
 * slot, checks that the address book opened, and answers with a select_address event as the book
 * would. After both ends are picked the order button opens the confirm screen, which is built from
 * the started intent: its quote is checked, the motorcycle's thermal bag extra is ticked and must
 * add 10, and a cash payment must record the vehicle and final total. The guest test clears the
 * login and checks that the errand entry opens only the login screen.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.login.LoginActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A vehicle delivery: start and end picked from the address book, the quote, then a cash order. */
@RunWith(AppTestRunner.class)
public class LegWorkIndex2ActivityTest {
    /**
     * Own mobile number, so hasOrder matches only this class's orders.
     */
    static final String MOBILE = "9550002002";

    /**
     * Taps the slot, takes the address book intent off the queue, then posts the address as JSON
     * in a select_address event and idles the main looper so the screen takes it in.
     */
    private static void pick(LegWorkIndex2Activity screen, android.view.View slot, String addr, double lat, double lng) {
        slot.performClick();
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressMangeActivity.class.getName(), book.getComponent().getClassName());
        MessageEvent picked = new MessageEvent("select_address");
        picked.setText(new Gson().toJson(LegWorkTestSupport.address("1", addr, lat, lng)));
        EventBus.getDefault().post(picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vehicleDeliveryIsQuotedAndOrderedInCash() {
        LegWorkTestSupport.logIn(MOBILE);
        LegWorkIndex2Activity screen = Robolectric.buildActivity(LegWorkIndex2Activity.class).setup().get();
        // The vehicle's details load asynchronously; a max weight ending in "20 kg" shows they are
        // in.
        Await.until(() -> screen.tvMaxWeight.getText().toString().endsWith("20 kg"));

        pick(screen, screen.clStart, "12 Le Loi", 10.7731, 106.6995);
        // The main looper is advanced 600 ms between picks so the work the first pick leaves
        // delayed runs before the end slot is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        pick(screen, screen.clEnd, "5 Dien Bien Phu", 10.7946, 106.7201);
        // Picking the end must leave the start address as it was.
        assertEquals("12 Le Loi", screen.tvAddressStart.getText().toString());
        screen.tvOrder.performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliveryOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());

        // The confirm screen is built from the very intent the order button started, extras
        // included.
        DeliveryOrderConfirmActivity order = Robolectric.buildActivity(DeliveryOrderConfirmActivity.class, confirm).setup().get();
        Await.until(() -> order.computeBean != null);
        // The total shows payment_amount with a "₫ " prefix, while the base price is written with
        // no space, as "₫20.00".
        assertEquals("₫ " + order.computeBean.payment_amount, order.tvTotalPrice.getText().toString());
        assertEquals("₫20.00", order.tvBasePrice.getText().toString());

        // the motorcycle's one extra (thermal bag, 10) is added to the quote when ticked
        double before = Double.parseDouble(order.computeBean.payment_amount);
        ViewTree.row(ViewTree.findText(order.getWindow().getDecorView(), "Thermal bag")).performClick();
        // The extra's price comes back from a new quote, so the test waits for special_price to
        // read "10.00".
        Await.until(() -> "10.00".equals(order.computeBean.special_price));
        // The totals are doubles, so they are compared within 0.001.
        assertEquals(before + 10, Double.parseDouble(order.computeBean.payment_amount), 0.001);

        // The newest dialog before paying, so payCash waits for the pay dialog after it.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        order.tvPay.performClick();
        LegWorkTestSupport.payCash(shown);
        Await.until(order::isFinishing);
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"vehicle\":\"MOTORCYCLE\""));
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"money_total\":\"" + order.computeBean.payment_amount + "\""));
    }

    /** The errand entry asks a guest to log in first and opens nothing else. */
    @Test
    public void guestIsSentToLogIn() {
        LegWorkTestSupport.logIn(MOBILE);
        // Logging in and then clearing the user leaves a guest with initialised preferences.
        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        // DeliverInfoRemarkActivity only serves as a running activity to launch from.
        DeliverInfoRemarkActivity host = Robolectric.buildActivity(DeliverInfoRemarkActivity.class).setup().get();
        LegWorkIndexActivity.launch(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // No second intent was started after the login screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
