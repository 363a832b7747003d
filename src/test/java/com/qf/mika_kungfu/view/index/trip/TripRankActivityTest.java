/*
 * Opens the ranking screen and checks that the hot list puts the best-rated place first and the
 * next one second.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertNotNull;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The ranking puts the places in order of their reviews' rating, the best on top. */
@RunWith(AppTestRunner.class)
public class TripRankActivityTest {

    @Test
    public void ranksThePlacesByRating() {
        TripRankActivity screen = Robolectric.buildActivity(TripRankActivity.class).setup().get();
        // Each row's text is the rank number joined to the name, so "1Cu Chi Tunnels" asserts
        // position 1.
        Await.until(() -> ViewTree.findText(screen.recyclerViewHot, "1Cu Chi Tunnels") != null);
        assertNotNull(ViewTree.findText(screen.recyclerViewHot, "2Mekong Delta"));
    }
}
