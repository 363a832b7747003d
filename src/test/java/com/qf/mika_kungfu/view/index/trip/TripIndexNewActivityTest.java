/*
 * Logs in before the test, then browses the trip home. It waits for the places to load and taps a
 * place and a category to check the intents they start. It then builds the category list from the
 * category's intent and taps a product there. The list check covers both sides: two products of
 * the category show and a product outside it does not. Each screen after the first is built from
 * the intent the tap before it recorded, so the ids passed along are the ones the app sends.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** P1: the trip home lists places and categories; a category lists its products, which open their detail. */
@RunWith(AppTestRunner.class)
public class TripIndexNewActivityTest {

    /**
     * Runs before every test, so the token and user id are set before any activity is built.
     */
    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000003"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000003"));
    }

    @Test
    public void browsesPlacesAndACategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripIndexNewActivity.class).putExtra("title", "Trips");
        TripIndexNewActivity home = Robolectric.buildActivity(TripIndexNewActivity.class, intent).setup().get();
        View root = home.getWindow().getDecorView();
        // Cu Chi Tunnels is tapped without a wait of its own, so it has to arrive with the load
        // that shows Mekong Delta.
        Await.until(() -> ViewTree.findText(root, "Mekong Delta") != null);

        ViewTree.row(ViewTree.findText(root, "Cu Chi Tunnels")).performClick();
        Intent place = shadowOf(home).getNextStartedActivity();
        assertEquals(TripPlaceDetailNewActivity.class.getName(), place.getComponent().getClassName());
        // The place id is passed as a string.
        assertEquals("1", place.getStringExtra("id"));

        ViewTree.row(ViewTree.findText(root, "Day tours")).performClick();
        Intent type = shadowOf(home).getNextStartedActivity();
        assertEquals(TripTypePlaceListActivity.class.getName(), type.getComponent().getClassName());
        // The category id "2" travels as a string and is what the list screen loads by.
        assertEquals("2", type.getStringExtra("id"));

        TripTypePlaceListActivity list = Robolectric.buildActivity(TripTypePlaceListActivity.class, type).setup().get();
        View listRoot = list.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(listRoot, "Mekong day trip") != null);
        assertNotNull(ViewTree.findText(listRoot, "Cu Chi half-day tour"));
        // The null check means something only after the wait above has shown the list loaded;
        // before that, every title would be absent.
        assertNull(ViewTree.findText(listRoot, "Cu Chi Tunnels entry"));

        ViewTree.row(ViewTree.findText(listRoot, "Mekong day trip")).performClick();
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(TripProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product id is the backend's id 103, not the row's position.
        assertEquals("103", product.getStringExtra("id"));
    }
}
