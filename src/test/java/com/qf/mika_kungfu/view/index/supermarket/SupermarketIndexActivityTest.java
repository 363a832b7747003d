/*
 * Checks the supermarket channel screen. The test signs an account in and opens type "5" with a
 * title, then waits for a supermarket's name to appear. Tapping that row must start
 * SupermarketStoreDetailActivity with the store's id, and with the same type_id the channel was
 * opened with.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The supermarket channel lists the nearby supermarkets; one opens its store page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SupermarketIndexActivityTest {

    @Test
    public void listsNearbySupermarketsAndOpensOne() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000111"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000111"));
        // type_id selects which store category is listed; title is the header text.
        SupermarketIndexActivity screen = Robolectric.buildActivity(SupermarketIndexActivity.class,
                new Intent().putExtra("type_id", "5").putExtra("title", "Supermarket")).setup().get();
        View root = screen.getWindow().getDecorView();

        Await.until(() -> ViewTree.findText(root, "Green Mart") != null);
        // The row holding the name is clicked, not the TextView, since the row's click starts the
        // store page.
        ViewTree.row(ViewTree.findText(root, "Green Mart")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupermarketStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        // The channel's own type_id "5" is passed on to the store page together with the store id.
        assertEquals("5", next.getStringExtra("type_id"));
    }
}
