/*
 * Drives the supermarket category screen against the test backend. It logs a user in, then opens
 * the screen with a store, category and type in the intent. It waits for that category's goods to
 * show and taps one to check which detail screen it starts. The class's tall-screen qualifier
 * gives the list room to lay out every row the assertions look for.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** A supermarket category: its goods from the server; a product opens its detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SupermarketTypeGoodsActivityTest {

    @Test
    public void showsTheCategorysGoodsAndOpensOne() {
        // The preferences are set up before UserUtil is written, and the token and user id are in
        // place before the activity is built, because setup() already runs the screen's create and
        // resume.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000113"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000113"));
        SupermarketTypeGoodsActivity screen = Robolectric.buildActivity(SupermarketTypeGoodsActivity.class,
                new Intent().putExtra("store_id", "3").putExtra("id", "4").putExtra("name", "Fruit")
                        .putExtra("type_id", "5")).setup().get();
        View root = screen.getWindow().getDecorView();

        // The wait on the bananas title marks the goods reply as bound; the mangoes check then
        // needs no wait of its own.
        Await.until(() -> ViewTree.findText(root, "Bananas 1 kg") != null);
        assertNotNull(ViewTree.findText(root, "Mangoes 1 kg"));
        // The tap goes to the row holding the title. The started intent must carry goodsId 6, the
        // backend's id for that product, not its position in the list.
        ViewTree.row(ViewTree.findText(root, "Bananas 1 kg")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupermarketGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("goodsId"));
    }
}
