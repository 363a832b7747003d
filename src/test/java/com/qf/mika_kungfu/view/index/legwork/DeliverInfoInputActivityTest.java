/*
 * Drives the parcel form for type 1. The first test starts with both addresses, picks the first
 * goods type, waits for the quote, picks a pickup time and pays cash, then looks for the total and
 * the receiver address among the backend's orders. The second shows that a tip of 150 is refused
 * inside the tip dialog, and calls the time check directly with a slot an hour past to get the
 * server's refusal message. The third opens the form without addresses, picks sender and receiver
 * through the address book one after the other, and waits for the route view.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.eb.baselibrary.http.onCallBack;
import com.qf.mika_kungfu.bean.CheckTimeBean;
import com.qf.mika_kungfu.http.LegWorkController;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Sending a parcel: route, goods type and weight, pickup time, then a cash order. */
@RunWith(AppTestRunner.class)
public class DeliverInfoInputActivityTest {
    /**
     * Own mobile number, so hasOrder matches only this class's orders.
     */
    static final String MOBILE = "9550002001";

    @Test
    public void parcelIsQuotedAndOrderedInCash() {
        LegWorkTestSupport.logIn(MOBILE);
        // Both addresses are passed in up front, so only the goods, weight and time are left to
        // choose.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverInfoInputActivity.class)
                .putExtra("type", 1)
                .putExtra("addressStart", LegWorkTestSupport.address("1", "12 Le Loi", 10.7731, 106.6995))
                .putExtra("addressEnd", LegWorkTestSupport.address("2", "5 Dien Bien Phu", 10.7946, 106.7201));
        DeliverInfoInputActivity screen = Robolectric.buildActivity(DeliverInfoInputActivity.class, intent).setup().get();

        // No dialog may exist yet; a null is fine here, as nextDialog only requires a dialog
        // different from this one.
        Dialog none = ShadowDialog.getLatestDialog();
        screen.tvGoodsType.performClick();
        // Waits for the goods dialog, the first shown dialog that holds the flowLayout.
        Dialog goods = LegWorkTestSupport.nextDialog(none, R.id.flowLayout);
        LegWorkTestSupport.tapFirstChild(goods, R.id.flowLayout);
        LegWorkTestSupport.tap(goods, R.id.tvConfirm);
        // The quote arrives asynchronously after the goods are confirmed; the total gains its "₫ "
        // prefix only then.
        Await.until(() -> screen.tvTotalPrice.getText().toString().startsWith("₫ "));
        // The first goods type with the dialog's default weight reads "Documents 1KG".
        assertEquals("Documents 1KG", screen.tvGoodsType.getText().toString());

        screen.tvTime.performClick();
        // The goods dialog is the newest one, so it is passed as the dialog the time picker must
        // be newer than.
        LegWorkTestSupport.pickFirstTime(goods);
        Await.until(screen.tvTakeOrder::isEnabled);
        String total = screen.tvTotalPrice.getText().toString().substring(2);

        Dialog time = ShadowDialog.getLatestDialog();
        screen.tvTakeOrder.performClick();
        LegWorkTestSupport.payCash(time);
        Await.until(screen::isFinishing);
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"money_total\":\"" + total + "\""));
        // The receiver's address from addressEnd is saved on the order as t_addr.
        assertTrue(Backend.json("orders").contains("\"t_addr\":\"5 Dien Bien Phu\""));
    }

    /** A tip above 100 is refused in the dialog, and the server refuses a pickup slot already past. */
    @Test
    public void tipAboveTheMaximumAndAPastSlotAreRefused() {
        LegWorkTestSupport.logIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverInfoInputActivity.class).putExtra("type", 1);
        DeliverInfoInputActivity screen = Robolectric.buildActivity(DeliverInfoInputActivity.class, intent).setup().get();
        // The tip text before the attempt, to prove the refused tip changed nothing.
        String tipBefore = screen.tvTip.getText().toString();

        Dialog none = ShadowDialog.getLatestDialog();
        screen.tvTip.performClick();
        Dialog tip = LegWorkTestSupport.nextDialog(none, R.id.et);
        ((EditText) tip.findViewById(R.id.et)).setText("150");
        LegWorkTestSupport.tap(tip, R.id.tvConfirm);
        // A tip of 150 is above the maximum of 100, so confirming leaves the dialog open.
        assertTrue(tip.isShowing());
        assertEquals(tipBefore, screen.tvTip.getText().toString());

        // A one-element array lets the anonymous callback write the result; null means no answer
        // yet, and success writes "" so the final assertion fails with a visible value.
        String[] fail = new String[1];
        // The start time is in seconds, one hour before now, cast to int; the screen is passed as
        // the controller's second argument.
        new LegWorkController().helpSendCheckTime((int) (System.currentTimeMillis() / 1000 - 3600), screen, new onCallBack<CheckTimeBean>() {
            @Override
            public void onSuccess(CheckTimeBean bean) {
                fail[0] = "";
            }

            @Override
            public void onFail(String msg) {
                fail[0] = msg;
            }
        });
        Await.until(() -> fail[0] != null);
        // The server's refusal text reaches the callback's onFail unchanged.
        assertEquals("This time has passed, please select another", fail[0]);
    }

    /** Opened without addresses (reorder from the list), the sender and receiver are picked in turn and then routed. */
    @Test
    public void addressesPickedOneByOneAreRouted() {
        LegWorkTestSupport.logIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverInfoInputActivity.class).putExtra("type", 1);
        DeliverInfoInputActivity screen = Robolectric.buildActivity(DeliverInfoInputActivity.class, intent).setup().get();

        // The sender is picked first through its address book button, then the receiver through
        // its own.
        screen.tvAddressBookSend.performClick();
        LegWorkTestSupport.pickAddress(LegWorkTestSupport.address("1", "12 Le Loi", 10.7731, 106.6995));
        assertEquals("12 Le Loi", screen.tvAddressSend.getText().toString());
        screen.tvAddressBookReceiver.performClick();
        LegWorkTestSupport.pickAddress(LegWorkTestSupport.address("2", "5 Dien Bien Phu", 10.7946, 106.7201));
        assertEquals("5 Dien Bien Phu", screen.tvAddressReceiver.getText().toString());
        // The fm container gets a child once both ends are known, which is what this test waits
        // for.
        Await.until(() -> screen.fm.getChildCount() > 0);
    }
}
