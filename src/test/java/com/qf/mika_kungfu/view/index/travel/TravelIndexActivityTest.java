/*
 * Opens the travel home without logging in and waits for the cars to load, then checks that both
 * cars and the rental store are listed. Tapping the SUV type filters the list so the Toyota Vios
 * row goes while the Ford Everest stays. Tapping ivSub then starts the ride form.
 */
package com.qf.mika_kungfu.view.index.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** V1: the travel home shows the rental stores, car types and cars; a type filters the cars; booking opens the ride form. */
@RunWith(AppTestRunner.class)
public class TravelIndexActivityTest {

    @Test
    public void showsCarsByTypeAndOpensBooking() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelIndexActivity.class).putExtra("titleTxt", "Travel");
        TravelIndexActivity screen = Robolectric.buildActivity(TravelIndexActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Ford Everest") != null);
        assertNotNull(ViewTree.findText(root, "Toyota Vios"));
        assertNotNull(ViewTree.findText(root, "Saigon Car Rental"));

        ViewTree.row(ViewTree.findText(root, "SUV")).performClick();
        // The filtered list comes in asynchronously, so the test waits for the sedan to disappear
        // before checking the SUV is still there.
        Await.until(() -> ViewTree.findText(root, "Toyota Vios") == null);
        assertNotNull(ViewTree.findText(root, "Ford Everest"));

        // Runs pending main-looper work so the layout is settled before the tap.
        ShadowLooper.idleMainLooper();
        // findViewById returns the first view with the ivSub id in the screen's hierarchy.
        screen.findViewById(com.qf.mika_kungfu.R.id.ivSub).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TravelAppointmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
