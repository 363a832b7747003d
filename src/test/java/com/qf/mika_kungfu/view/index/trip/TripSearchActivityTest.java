/*
 * Drives search from keyword to product. Typing into TripSearchActivity fills suggestions, which
 * must match the keyword and leave others out. The keyboard's search action finishes the screen
 * and starts TripSearchResultActiivty with the keyword under "key". A tap on a result row then
 * starts TripProductDetailActivity with that product's id.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import backend.Backend;

/** P2: typing suggests trips; the keyboard's search action opens the ranked results, which open a product. */
@RunWith(AppTestRunner.class)
public class TripSearchActivityTest {

    @Test
    public void suggestsAndSearchesByKeyword() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000005"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000005"));
        TripSearchActivity search = Robolectric.buildActivity(TripSearchActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        search.et.setText("cu chi");
        // Advances the main looper's clock by 200 ms, so any task posted with a delay of up to
        // that long runs before the test waits for suggestions.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Await.until(() -> ViewTree.findText(root, "Cu Chi half-day tour") != null);
        assertNotNull(ViewTree.findText(root, "Cu Chi Tunnels entry"));
        // "Mekong day trip" does not match "cu chi", so its absence shows the suggestions are
        // filtered by the keyword.
        assertNull(ViewTree.findText(root, "Mekong day trip"));

        // the soft keyboard's search action carries no key event
        search.et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen finishes itself when it hands over to the results screen.
        assertTrue(search.isFinishing());
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(TripSearchResultActiivty.class.getName(), results.getComponent().getClassName());
        assertEquals("cu chi", results.getStringExtra("key"));

        // The results screen is built from the started Intent, so it searches with the keyword it
        // was given.
        TripSearchResultActiivty result = Robolectric.buildActivity(TripSearchResultActiivty.class, results).setup().get();
        View resultRoot = result.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(resultRoot, "Cu Chi Tunnels entry") != null);
        ViewTree.row(ViewTree.findText(resultRoot, "Cu Chi Tunnels entry")).performClick();
        Intent product = shadowOf(result).getNextStartedActivity();
        assertEquals(TripProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The row for "Cu Chi Tunnels entry" opens product 101.
        assertEquals("101", product.getStringExtra("id"));
    }
}
