/*
 * Opens the trip product screen for product 102 as a logged-in account. It waits for the product
 * title, then checks the price, score and address bound from the same reply. Finally it checks
 * that tvBook starts TripPlaceBookActivity with the same product id.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** P4: a trip product shows its name, price and place; the book button opens booking for it. */
@RunWith(AppTestRunner.class)
public class TripProductDetailActivityTest {

    @Test
    public void showsTheProductAndOpensBooking() {
        // Session setup comes first, so the product request is made as this account.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000006"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000006"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripProductDetailActivity.class).putExtra("id", "102");
        TripProductDetailActivity screen = Robolectric.buildActivity(TripProductDetailActivity.class, intent).setup().get();
        // The title is the load signal; the other three fields are asserted once it has arrived.
        Await.until(() -> "Cu Chi half-day tour".contentEquals(screen.tvPlaceTitle.getText()));
        assertEquals("450", screen.tvPrice.getText().toString());
        assertEquals("5.0", screen.tvScore.getText().toString());
        assertEquals("Phu Hiep, Cu Chi District, Ho Chi Minh City", screen.tvAddress.getText().toString());

        screen.tvBook.performClick();
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(TripPlaceBookActivity.class.getName(), book.getComponent().getClassName());
        // The booking screen is keyed by the same id extra this screen was opened with.
        assertEquals("102", book.getStringExtra("id"));
    }
}
