/*
 * Opens merchant 6's page and waits for its car list from the server, then checks the store name
 * in the header and that both seeded cars are listed. Tapping a car's row must start the car
 * detail with that car's id, 2.
 */
package com.qf.mika_kungfu.view.index.car;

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

/** A car merchant's page: its name, state and cars; a car opens its detail. */
@RunWith(AppTestRunner.class)
public class CarStoreDetailActivityTest {

    @Test
    public void showsTheMerchantsCarsAndOpensOne() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStoreDetailActivity.class).putExtra("id", 6);
        CarStoreDetailActivity screen = Robolectric.buildActivity(CarStoreDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();

        // The car list arrives from the server; the header name is checked once a car shows.
        Await.until(() -> ViewTree.findText(root, "Ford Everest") != null);
        assertEquals("Saigon Car Rental", screen.tvStoreName.getText().toString());
        assertNotNull(ViewTree.findText(root, "Toyota Vios"));

        // The tap goes to the row found around the car's name, not to the text itself.
        ViewTree.row(ViewTree.findText(root, "Ford Everest")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }
}
