/*
 * Exercises the phone top-up flow against the test backend, signed in before each test. typeNumber
 * builds the screen, types a number and waits until the server's operator guess is shown. The
 * tests then pick a listed amount or a data package, pass the choices to the checkout screen
 * through the intent, and check the stored recharge row. The last test shows that an unknown
 * prefix asks for the operator, and that the backend refuses an amount not on its list without
 * storing anything.
 */
package com.qf.mika_kungfu.view.index.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.ChargePayBean;
import com.qf.mika_kungfu.http.ChargeController;
import com.eb.baselibrary.http.onCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** Topping up a phone: number, detected operator, amount, checkout paid in cash. */
@RunWith(AppTestRunner.class)
public class ChargeActivityTest {
    static final String MOBILE = "9550001001";

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
    }

    /** Types the number and waits for the operator the server detects. */
    private ChargeActivity typeNumber(String number) {
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // The phone fragment is attached after setup, so typing must wait until the screen holds
        // it.
        Await.until(() -> screen.chargePhoneFragment != null);
        screen.et.setText(number);
        // Advancing 300 ms lets the delayed work started by the text change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // tvService becomes visible with text only once the operator reply is shown.
        Await.until(() -> screen.tvService.getVisibility() == View.VISIBLE && screen.tvService.getText().length() > 0);
        return screen;
    }

    @Test
    public void topUpIsPaidInCash() {
        ChargeActivity screen = typeNumber("0812345678");
        assertEquals("AIS", screen.tvService.getText().toString());
        // No amount is chosen yet, so the charge button starts disabled.
        assertFalse(screen.tvCharge.isEnabled());

        // Picking the 50 amount row enables the button; the checkout intent then carries "50" as
        // totalPrice and the detected code as servicecode.
        ViewTree.row(ViewTree.findText(screen.getWindow().getDecorView(), "₫ 50")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.tvCharge.isEnabled());
        screen.tvCharge.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("50", next.getStringExtra("totalPrice"));
        assertEquals("AIS", next.getStringExtra("servicecode"));

        ChargeCheckOutActivity checkout = Robolectric.buildActivity(ChargeCheckOutActivity.class, next).setup().get();
        checkout.tvTakeOrder.performClick();
        // The checkout finishes once the cash order is handled, so isFinishing marks the end of
        // the request.
        Await.until(checkout::isFinishing);
        // The recharge row stores mobile, amount and service code as strings, in that order.
        assertTrue(Backend.json("recharges").contains("\"mobile\":\"0812345678\",\"amount\":\"50\",\"servicecode\":\"AIS\""));
    }

    @Test
    public void dataPackageOfTheOperatorIsToppedUp() {
        ChargeActivity screen = typeNumber("0891234567");
        assertEquals("dtac", screen.tvService.getText().toString());
        // rbFlow switches to the data fragment; its views exist only once it is shown and its list
        // is loaded.
        screen.rbFlow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> screen.chargeTrafficFragment.getView() != null
                && ViewTree.findText(screen.chargeTrafficFragment.getView(), "dtac") != null);
        View root = screen.chargeTrafficFragment.getView();
        // Choosing the operator row loads its packages; then one package is chosen.
        ViewTree.row(ViewTree.findText(root, "dtac")).performClick();
        Await.until(() -> ViewTree.findText(root, "3 GB for 7 days") != null);
        ViewTree.row(ViewTree.findText(root, "3 GB for 7 days")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.tvCharge.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // charge_type 1 marks a data top-up; the stored row has amount 59, the package's price,
        // rather than a typed amount.
        assertEquals(1, next.getIntExtra("charge_type", 0));
        assertEquals("3 GB for 7 days", next.getStringExtra("desc"));

        ChargeCheckOutActivity checkout = Robolectric.buildActivity(ChargeCheckOutActivity.class, next).setup().get();
        checkout.tvTakeOrder.performClick();
        Await.until(checkout::isFinishing);
        assertTrue(Backend.json("recharges").contains("\"mobile\":\"0891234567\",\"amount\":\"59\",\"servicecode\":\"dtac\",\"charge_type\":\"1\""));
    }

    @Test
    public void unknownPrefixAsksForTheOperatorAndAnUnlistedAmountIsRefused() {
        ChargeActivity screen = typeNumber("0551234567");
        // The operator label ends with "?" when the prefix matches no operator, and a toast asks
        // the user to pick one.
        assertTrue(screen.tvService.getText().toString().endsWith("?"));
        assertEquals("Unknown operator, please pick one", ShadowToast.getTextOfLatestToast());

        // A snapshot of the recharges table, used to show that the refused call stores nothing.
        String before = Backend.json("recharges");
        boolean[] failed = {false};
        // 42 is not a listed amount, so onFail must be called; onSuccess is left empty because it
        // must not happen.
        new ChargeController().topup("0812345678", "42", "AIS", 99, 0, screen, new onCallBack<ChargePayBean>() {
            @Override
            public void onSuccess(ChargePayBean bean) {
            }

            @Override
            public void onFail(String msg) {
                failed[0] = true;
            }
        });
        Await.until(() -> failed[0]);
        // The table is unchanged by the refused call.
        assertEquals(before, Backend.json("recharges"));
    }
}
