/*
 * Submits a type 1 merchant application. It waits for a banner adapter with one page, fills name
 * and phone, requests a code, types the backend's kept SMS code and submits. Success means the
 * activity finishes, SubmitSuccessActivity is started and a merchant_enters record with status "0"
 * exists.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Applying as a merchant: the banner, a code sent to the phone, then the application waits for review. */
@RunWith(AppTestRunner.class)
public class StoreSettleInActivityTest {

    @Test
    public void anApplicationWithTheSentCodeIsSubmitted() {
        String mobile = "955000005";
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        StoreSettleInActivity screen = Robolectric.buildActivity(StoreSettleInActivity.class, new Intent()
                .putExtra("type", 1).putExtra("title", "Merchant application")).setup().get();
        Await.until(() -> screen.bannerView.getViewPager().getAdapter() != null);
        assertEquals(1, screen.bannerView.getViewPager().getAdapter().getCount());

        screen.etName.setText("Vy Noodles");
        screen.etPhone.setText(mobile);
        screen.tvGetCode.performClick();
        Await.until(() -> !screen.tvGetCode.isEnabled()); // the code is sent: the countdown runs
        // Once the countdown has disabled tvGetCode, the latest dialog must have closed too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Backend.smsCode returns the code the backend kept when it sent the SMS, so no message
        // needs reading.
        screen.etCode.setText(Backend.smsCode(mobile));
        // Runs queued main-looper work after the code is entered, before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.rlSubmit.performClick();
        Await.until(screen::isFinishing);
        assertEquals(SubmitSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The match is on raw JSON text, so the fields must appear in this order with type, mobile
        // and status as strings.
        assertTrue(Backend.json("merchant_enters").contains("\"type\":\"1\",\"name\":\"Vy Noodles\",\"mobile\":\"955000005\",\"status\":\"0\""));
    }
}
