/*
 * Drives the do-for-me form, whose total is the city's base price plus the service price typed in.
 * pricedForm logs in, builds the form and waits for the base price to load; both tests start from
 * it. One types 30, checks the total, picks an address and time and pays cash, then finds the
 * order in the backend; the other types a lone decimal point and expects the base price alone.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Do it for me: the city's base price plus the typed service price, an address and a time, then a cash order at that total. */
@RunWith(AppTestRunner.class)
public class HelpWorkMakeOrderActivityTest {
    static final String MOBILE = "9550002004";

    /** The do-for-me form for a laundry errand, once the city's base price is in. */
    private static HelpWorkMakeOrderActivity pricedForm() {
        LegWorkTestSupport.logIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpWorkMakeOrderActivity.class)
                .putExtra("type", CityBuyActivity.HELP_TYPE_DO)
                .putExtra("inputContent", "Pick up my laundry");
        HelpWorkMakeOrderActivity screen = Robolectric.buildActivity(HelpWorkMakeOrderActivity.class, intent).setup().get();
        Await.until(() -> screen.computeBean != null);
        return screen;
    }

    @Test
    public void errandIsPricedWithTheServicePriceAndOrderedInCash() {
        HelpWorkMakeOrderActivity screen = pricedForm();
        screen.etEstimatePrice.setText("30");
        // The base price is 45.00, so a service price of 30 gives 45 + 30 = 75.00.
        assertEquals("₫ 75.00", screen.tvTotalPrice.getText().toString());

        screen.tvChooseAddress.performClick();
        LegWorkTestSupport.pickAddress(LegWorkTestSupport.address("1", "5 Dien Bien Phu", 10.7946, 106.7201));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.tvSelectTime.performClick();
        LegWorkTestSupport.pickFirstTime(before);
        Await.until(screen.tvTakeOrder::isEnabled);
        String total = screen.tvTotalPrice.getText().toString().substring(2);

        Dialog time = ShadowDialog.getLatestDialog();
        screen.tvTakeOrder.performClick();
        // The pay dialog is awaited by hand, not through payCash, so its price can be read before
        // paying.
        Dialog pay = LegWorkTestSupport.nextDialog(time, R.id.recyclerViewPay);
        // The pay dialog shows the same total as the form, without the "₫ " prefix.
        assertEquals(total, ((TextView) pay.findViewById(R.id.tvPrice)).getText().toString());
        LegWorkTestSupport.tap(pay, R.id.tvPay);
        Await.until(screen::isFinishing);
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"money_total\":\"" + total + "\""));
        // The order's way records the do-for-me mode.
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"way\":\"Do for me\""));
    }

    @Test
    public void aLoneDecimalPointAsServicePriceLeavesTheBasePriceAsTotal() {
        HelpWorkMakeOrderActivity screen = pricedForm();
        // "." cannot be parsed as a number; the form must keep running and treat the service price
        // as nothing added.
        screen.etEstimatePrice.setText(".");
        assertFalse(screen.isFinishing());
        assertEquals("₫ 45.00", screen.tvTotalPrice.getText().toString());
    }
}
