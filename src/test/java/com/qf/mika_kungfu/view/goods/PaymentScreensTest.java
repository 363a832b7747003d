/*
 * Builds the payment screens from hand-made intents with no backend call. The PromptPay test gives
 * the screen the server's JSON reply as the json extra, then checks the order number, the amount
 * with its currency, the decoded QR bitmap and the creation time. The pay-success screen passes
 * its order_id on as the orderId of the trip order screen and finishes. The pay-fail screen only
 * finishes.
 */
package com.qf.mika_kungfu.view.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.view.index.trip.TripOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The PromptPay QR screen shows the server's QR for the order; the payment result screens lead on. */
@RunWith(AppTestRunner.class)
public class PaymentScreensTest {
    /** A 1x1 PNG, as the server sends a QR image: base64. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Before
    public void setUp() {
        // The preferences are set up before each screen is built.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void promptPayShowsTheOrderTheAmountAndTheCode() {
        // The server's fields are given as strings, amount and expiry seconds included.
        String json = "{\"qr_code\":\"" + PNG + "\",\"order_id\":\"PP1001\",\"order_currency\":\"THB\",\"order_amount\":\"35.00\","
                + "\"create_time\":\"2030-01-01 10:00:00\",\"qr_code_expire_sec\":\"900\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromptPayActivity.class).putExtra("json", json);
        PromptPayActivity screen = Robolectric.buildActivity(PromptPayActivity.class, intent).setup().get();

        assertEquals("PP1001", ((TextView) screen.findViewById(R.id.tvOrderSn)).getText().toString());
        // The currency and the amount are joined by a space.
        assertEquals("THB 35.00", ((TextView) screen.findViewById(R.id.tvPrice)).getText().toString());
        // The QR is decoded from base64 into a bitmap on the image view.
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivCode)).getDrawable()).getBitmap());
        // The time label holds the create_time date.
        assertTrue(((TextView) screen.findViewById(R.id.tvSaveTime)).getText().toString().contains("2030-01-01"));
    }

    @Test
    public void paySuccessOpensTheTripOrderAndPayFailGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class).putExtra("order_id", "77");
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        success.findViewById(R.id.tvOrder).performClick();
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(TripOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // order_id comes in; the next screen gets it under the key orderId.
        assertEquals("77", next.getStringExtra("orderId"));
        assertTrue(success.isFinishing());

        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class).setup().get();
        fail.findViewById(R.id.tvBack).performClick();
        assertTrue(fail.isFinishing());
        // Back finishes the screen and starts nothing.
        assertEquals(null, shadowOf(fail).getNextStartedActivity());
    }
}
