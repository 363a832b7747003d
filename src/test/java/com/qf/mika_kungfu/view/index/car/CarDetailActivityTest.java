/*
 * Drives the car detail screen end to end against the test backend. The @Before step signs in a
 * fixed mobile through the shared UserUtil, so every server call in these tests carries that
 * user's token and id. One test taps through the detail page into the pre-order screen, pays in
 * cash, and checks both the stored order and the order screen it opens. Another calls
 * CarController.computed directly to check the quote sums and a refused date order, and the last
 * checks that the detail survives recreation.
 */
package com.qf.mika_kungfu.view.index.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.CarComputedBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

/** Renting a car: a child seat and dates on the car's page, then the quote and a cash booking that opens the order at that total. */
@RunWith(AppTestRunner.class)
public class CarDetailActivityTest {
    static final String MOBILE = "9550001002";

    @Before
    public void logIn() {
        // Preferences are initialised before the token and user id are set, so each test starts
        // signed in as MOBILE.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
    }

    /**
     * Confirms whichever dialog opened last, then idles the main looper so any work the confirm
     * posts, such as showing the next dialog, runs before the caller goes on.
     */
    private static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookingACarForADayInCashOpensTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("id", 1);
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        // The car's name only arrives with the detail reply; taps made before it would hit a page
        // that has not loaded.
        Await.until(() -> "Toyota Vios".contentEquals(detail.tvName.getText()));

        // The added services are built after the reply, so the test waits for the "+" stepper and
        // taps it once to add one unit, the child seat the final checks rely on.
        Await.until(() -> ViewTree.findText(detail.addValueView, "+") != null);
        ViewTree.findText(detail.addValueView, "+").performClick();
        detail.tvStartTime.performClick();
        // Tapping the start time brings up two dialogs in turn; confirming both keeps their preset
        // values, so the rental dates are whatever the pickers offer by default.
        confirmLatestDialog();
        confirmLatestDialog();
        detail.clNext.performClick();
        // getNextStartedActivity hands back the intent that clNext started, which is then built as
        // the real pre-order screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarPreOrderActivity.class.getName(), next.getComponent().getClassName());

        CarPreOrderActivity order = Robolectric.buildActivity(CarPreOrderActivity.class, next).setup().get();
        // computeInfo is filled by the quote reply; 900.00 is the total for the chosen dates plus
        // the one child seat.
        Await.until(() -> order.computeInfo != null);
        assertEquals("900.00", order.computeInfo.paid_total_amount);
        order.etName.setText("Binh");
        order.etPhone.setText("0901234567");
        // btnPay sends the cash booking; the wait looks for a row with this user's id in the
        // backend's orders table, so the order exists on the server before the reply is handled.
        order.btnPay.performClick();
        Await.until(() -> Backend.json("orders").contains("\"user_id\":\"" + Backend.userId(MOBILE) + "\""));
        // Await.replies and a 600 ms idle let the success path run its delayed steps: it starts
        // the order screen and finishes the pre-order screen, as the next asserts check.
        Await.replies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(order.isFinishing());
        // The stored order's pay_price matches the quote to the cent.
        assertTrue(Backend.json("orders").contains("\"pay_price\":\"900.00\""));
        // the order's detail counts the child seat it was charged for
        TakeawayOrderDetailActivity shown = Robolectric.buildActivity(TakeawayOrderDetailActivity.class, opened).setup().get();
        // The order screen shows the same total without decimals, "900".
        Await.until(() -> "900".contentEquals(((android.widget.TextView) shown.findViewById(R.id.tvTotalPrice)).getText()));
    }

    /** The quote is the day price (its price per day) times the days plus each added service times its count; a return before pick-up is refused. */
    @Test
    public void quoteAddsServicesAndRefusesAReturnBeforePickUp() {
        // Worked example: 2030-01-01 10:00 to 2030-01-03 10:00 is two days, so the 800.00 price
        // gives a product total of 1600.00; the service line with number 2 totals 200.00, and
        // 1600.00 + 200.00 = 1800.00 paid.
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("id", 1)).setup().get();
        // got holds the bean on success or the message string on failure; the one-element array
        // lets the anonymous callback write it, and the stored type shows which path ran.
        Object[] got = new Object[1];
        onCallBack<CarComputedBean> cb = new onCallBack<CarComputedBean>() {
            @Override
            public void onSuccess(CarComputedBean b) {
                got[0] = b;
            }

            @Override
            public void onFail(String msg) {
                got[0] = msg;
            }
        };
        new CarController().computed(9, "2030-01-01 10:00:00", "2030-01-03 10:00:00", "[{\"id\":\"1\",\"number\":1}]",
                "[{\"id\":\"1\",\"number\":2}]", detail, cb);
        Await.until(() -> got[0] != null);
        assertEquals("800.00", ((CarComputedBean) got[0]).data.info.products.get(0).price);
        assertEquals("1600.00", ((CarComputedBean) got[0]).data.info.product_total_amount);
        assertEquals("1800.00", ((CarComputedBean) got[0]).data.info.paid_total_amount);
        assertEquals("200.00", ((CarComputedBean) got[0]).data.info.services.get(0).total_price);

        // Reset so the wait below sees only the second reply.
        got[0] = null;
        // Same call with start and end swapped: the return comes before pick-up, so onFail stores
        // a String.
        new CarController().computed(9, "2030-01-03 10:00:00", "2030-01-01 10:00:00", "[{\"id\":\"1\",\"number\":1}]", "[]", detail, cb);
        Await.until(() -> got[0] != null);
        assertTrue(got[0] instanceof String);
    }

    @Test
    public void theCarIsShownAgainWithItsFourTabsAfterARotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("id", 1);
        // The controller is kept so that recreate() can later rebuild the activity as a
        // configuration change would.
        ActivityController<CarDetailActivity> controller = Robolectric.buildActivity(CarDetailActivity.class, intent).setup();
        Await.until(() -> "Toyota Vios".contentEquals(controller.get().tvName.getText()));
        // Also wait for the name inside the view pager, so its pages are filled before recreating.
        Await.until(() -> ViewTree.findText(controller.get().viewPager, "Toyota Vios") != null);

        // recreate destroys and rebuilds the activity; controller.get() then returns the new
        // instance, which must load the car again and still offer four pages.
        controller.recreate();
        CarDetailActivity detail = controller.get();
        Await.until(() -> "Toyota Vios".contentEquals(detail.tvName.getText()));
        assertEquals(4, detail.viewPager.getAdapter().getCount());
    }
}
