/*
 * Drives the queue-for-me form: it opens with the queue type and a description, picks an address
 * and the first time slot, and pays cash once the order button turns on. The backend order must
 * carry the shown total and a length of one.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Queue for me: an hour's queue at an address and a time, then a cash order. */
@RunWith(AppTestRunner.class)
public class HelpQueueMakeOrderActivityTest {
    static final String MOBILE = "9550002005";

    @Test
    public void queueIsPricedByTheHourAndOrderedInCash() {
        LegWorkTestSupport.logIn(MOBILE);
        // This form reads the help type from the "type" extra, unlike the buy form's "helpType".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpQueueMakeOrderActivity.class)
                .putExtra("type", CityBuyActivity.HELP_TYPE_QUEUE)
                .putExtra("inputContent", "Queue for concert tickets");
        HelpQueueMakeOrderActivity screen = Robolectric.buildActivity(HelpQueueMakeOrderActivity.class, intent).setup().get();

        screen.tvChooseAddress.performClick();
        LegWorkTestSupport.pickAddress(LegWorkTestSupport.address("1", "7 Lam Son Square", 10.7767, 106.7031));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.tvSelectTime.performClick();
        LegWorkTestSupport.pickFirstTime(before);
        Await.until(screen.tvTakeOrder::isEnabled);
        // The "₫ " prefix is cut off to compare with the backend's money_total.
        String total = screen.tvTotalPrice.getText().toString().substring(2);

        Dialog time = ShadowDialog.getLatestDialog();
        screen.tvTakeOrder.performClick();
        LegWorkTestSupport.payCash(time);
        Await.until(screen::isFinishing);
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"money_total\":\"" + total + "\""));
        // No length is chosen in the test, so the order is for one hour.
        assertTrue(LegWorkTestSupport.hasOrder(MOBILE, "\"length\":\"1\""));
    }
}
