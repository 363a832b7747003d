/*
 * Launches the discover list as a signed-in account with a page title extra and waits for the
 * server's nearby places. It then taps one place and checks that the tap starts the detail page.
 * Robolectric only records the started intent, so the test inspects its target class and its
 * "store_id" extra.
 */
package com.qf.mika_kungfu.view.index.findstore;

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

/** The discover home (II's launch starts III): nearby places from the server, one opens its page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FindStoreIndexIIIActivityTest {

    @Test
    public void showsNearbyPlacesAndOpensOne() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000131"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000131"));
        FindStoreIndexIIIActivity screen = Robolectric.buildActivity(FindStoreIndexIIIActivity.class,
                new Intent().putExtra("titleTxt", "Discover")).setup().get();
        View root = screen.getWindow().getDecorView();

        Await.until(() -> ViewTree.findText(root, "Old Town Walk") != null);
        // The "titleTxt" extra must appear unchanged in tvPageTitle.
        assertEquals("Discover", ((android.widget.TextView) root.findViewById(com.qf.mika_kungfu.R.id.tvPageTitle)).getText().toString());
        ViewTree.row(ViewTree.findText(root, "Old Town Walk")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as a string extra, and it is the same "4" that the detail tests open.
        assertEquals("4", next.getStringExtra("store_id"));
    }
}
