/*
 * Opens the car search with the extras the index screen passes: type 1 named Sedan, a two-day
 * span, city 1, and no merchant or period filter. It checks that only cars of that type are listed
 * with their count, that picking another type swaps the list, and that tapping a car starts the
 * detail with the car's id.
 */
package com.qf.mika_kungfu.view.index.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

/** Finding a rental car: the cars of the chosen type, another type, and a tap that opens the car. */
@RunWith(AppTestRunner.class)
public class CarSearchActivityTest {

    @Test
    public void listsTheCarsOfTheChosenTypeAndOpensOne() {
        // Only preferences are initialised here; the test sets no user of its own.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSearchActivity.class)
                .putExtra("type", 1).putExtra("carTypeName", "Sedan").putExtra("dayCount", 2)
                .putExtra("city", 1).putExtra("merchant", 0).putExtra("period", 0)
                .putExtra("start_time", "2030-01-01").putExtra("end_time", "2030-01-03");
        CarSearchActivity screen = Robolectric.buildActivity(CarSearchActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();

        Await.until(() -> ViewTree.findText(root, "Toyota Vios") != null);
        // The count label joins its text and number with no space, giving "Total1 cars" for one
        // car.
        assertEquals("Total1 cars", screen.tvTotalCarNum.getText().toString());
        assertNull(ViewTree.findText(root, "Ford Everest"));

        // Tapping the SUV type row reloads the list for that type, so the sedan disappears.
        ViewTree.row(ViewTree.findText(root, "SUV")).performClick();
        Await.until(() -> ViewTree.findText(root, "Ford Everest") != null);
        assertNull(ViewTree.findText(root, "Toyota Vios"));

        ViewTree.row(ViewTree.findText(root, "Ford Everest")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CarDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped car's id, 2, is passed on as the "id" extra.
        assertEquals(2, next.getIntExtra("id", 0));
    }
}
