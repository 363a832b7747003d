/*
 * Drives the buy-for-me order form through its two modes. The first test opens it in find-store
 * mode with a store address, picks a receiver address through the address event, picks the first
 * time slot, types an estimate and pays in cash, then checks the backend order's total and prepaid
 * amount. The second switches the form to the nearby mode and back to appointment, and expects the
 * order button to turn off again because no buy address was ever chosen.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Buy for me at a store (find-store mode): receiver, time, estimate, then a cash order. */
@RunWith(AppTestRunner.class)
public class CityBuyMakeOrderActivityTest {
    /**
     * Each test class uses its own mobile number so hasOrder only matches orders made by this
     * class's user.
     */
    static final String MOBILE = "9550002003";

    @Test
    public void purchaseAtAStoreIsQuotedAndOrderedInCash() {
        LegWorkTestSupport.logIn(MOBILE);
        // isFindStore together with addressBeanGet hands the form the store to buy at; the store
        // address has an empty id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityBuyMakeOrderActivity.class)
                .putExtra("isFindStore", true)
                .putExtra("helpType", CityBuyActivity.HELP_TYPE_BUY)
                .putExtra("inputContent", "Two bags of rice")
                .putExtra("addressBeanGet", LegWorkTestSupport.address("", "Green Mart", 10.7745, 106.7035));
        CityBuyMakeOrderActivity screen = Robolectric.buildActivity(CityBuyMakeOrderActivity.class, intent).setup().get();

        screen.tvChooseReceiveAddress.performClick();
        LegWorkTestSupport.pickAddress(LegWorkTestSupport.address("1", "5 Dien Bien Phu", 10.7946, 106.7201));
        // The newest dialog is captured before the time picker opens, so pickFirstTime waits for a
        // dialog newer than it.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.tvSelectTime.performClick();
        LegWorkTestSupport.pickFirstTime(before);
        // The order button is only waited on here; it turns on once the address and time are in.
        Await.until(screen.tvTakeOrder::isEnabled);
        screen.etEstimatePrice.setText("120");
        // substring(2) drops the "₫ " prefix, so "₫ 135.00" becomes "135.00", the form the backend
        // stores as money_total.
        String total = screen.tvTotalPrice.getText().toString().substring(2);

        // The time dialog is the newest now, so payCash waits for the pay dialog that comes after
        // it.
        Dialog time = ShadowDialog.getLatestDialog();
        screen.tvTakeOrder.performClick();
        LegWorkTestSupport.payCash(time);
        Await.until(screen::isFinishing);
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"money_total\":\"" + total + "\""));
        // The typed estimate of 120 is stored on the order as prepaid "120.00".
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"prepaid\":\"120.00\""));
        // The total on screen still reads the same after ordering.
        assertEquals("₫ " + total, screen.tvTotalPrice.getText().toString());
    }

    @Test
    public void switchingBackToAppointmentWithoutABuyAddressDisablesTheOrderButton() {
        LegWorkTestSupport.logIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityBuyMakeOrderActivity.class)
                .putExtra("helpType", CityBuyActivity.HELP_TYPE_BUY)
                .putExtra("inputContent", "Two bags of rice");
        CityBuyMakeOrderActivity screen = Robolectric.buildActivity(CityBuyMakeOrderActivity.class, intent).setup().get();
        // No isFindStore extra was given; tapping rlNearby moves the form into the nearby mode.
        screen.rlNearby.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame

        screen.tvChooseReceiveAddress.performClick();
        LegWorkTestSupport.pickAddress(LegWorkTestSupport.address("1", "5 Dien Bien Phu", 10.7946, 106.7201));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.tvSelectTime.performClick();
        LegWorkTestSupport.pickFirstTime(before);
        Await.until(screen.tvTakeOrder::isEnabled);

        // Switching back to appointment leaves the form with a receiver address and a time but no
        // buy address.
        screen.rlAppoint.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        assertFalse(screen.tvTakeOrder.isEnabled());
    }
}
