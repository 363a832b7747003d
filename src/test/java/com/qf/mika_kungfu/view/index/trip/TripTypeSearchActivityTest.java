/*
 * Opens the trip type search with a type list and a default position passed as intent extras. It
 * waits for listAward to fill from the server, then opens the filter through llFilter. The first
 * test starts with no types and checks that the award names appear. The second passes one checked
 * type at position 0 and checks that confirming the filter writes its name to tvType.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The trip search's filter offers the awards the places hold. */
@RunWith(AppTestRunner.class)
public class TripTypeSearchActivityTest {

    @Test
    public void theFilterOffersTheAwards() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripTypeSearchActivity.class)
                .putExtra("listTripType", new ArrayList<TripIndexActivity.TripTypeBean>()).putExtra("typeDefPosition", -1);
        TripTypeSearchActivity screen = Robolectric.buildActivity(TripTypeSearchActivity.class, intent).setup().get();
        // The filter opens only after the awards have loaded, so the panel has them to show.
        Await.until(() -> !screen.listAward.isEmpty());
        screen.llFilter.performClick();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Award 2024") != null);
        assertNotNull(ViewTree.findText(root, "Award 2023"));
    }

    // confirming the filter with a checked type puts that type's name on the type label
    @Test
    public void confirmingACheckedTypeShowsItsName() {
        TripIndexActivity.TripTypeBean tour = new TripIndexActivity.TripTypeBean();
        tour.name = "Day tours";
        tour.type_id = 3;
        // Marked as checked before launch, so tapping Confirm alone must carry this type to the
        // label.
        tour.isCheck = true;
        ArrayList<TripIndexActivity.TripTypeBean> types = new ArrayList<>();
        types.add(tour);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripTypeSearchActivity.class)
                .putExtra("listTripType", types).putExtra("typeDefPosition", 0);
        TripTypeSearchActivity screen = Robolectric.buildActivity(TripTypeSearchActivity.class, intent).setup().get();
        Await.until(() -> !screen.listAward.isEmpty());
        screen.llFilter.performClick();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Confirm") != null);
        // The button is found by its "Confirm" text, after waiting for it to appear.
        ViewTree.findText(root, "Confirm").performClick();
        assertEquals("type label after confirming", "Day tours", screen.tvType.getText().toString());
    }
}
