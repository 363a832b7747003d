/*
 * Checks the local food ranking screen end to end against the test backend: a user is logged in,
 * the screen is built, and the test waits for its stores and type tabs to load. Tapping the Coffee
 * tab must drop a store of another type while keeping River Coffee, and tapping River Coffee must
 * start exactly one store detail screen for that store.
 */
package com.qf.mika_kungfu.view.index.food;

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
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The local ranking: all food stores best rated first; a type tab narrows it; a store opens. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FoodLocalRecommendActivityTest {

    @Test
    public void typeTabNarrowsTheRankingAndAStoreOpens() {
        // The preferences are initialised before the token and user id are set, the same order the
        // errand tests' logIn helper uses.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000102"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000102"));
        FoodLocalRecommendActivity screen = Robolectric.buildActivity(FoodLocalRecommendActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();

        // The list loads asynchronously, so the test waits until both a store name and the tab
        // label are on screen before touching anything.
        Await.until(() -> ViewTree.findText(root, "River Coffee") != null && ViewTree.findText(root, "Coffee") != null);
        assertNotNull(ViewTree.findText(root, "Pho Corner"));
        ViewTree.row(ViewTree.findText(root, "Coffee")).performClick();
        // Pho Corner leaving the view tree is what proves the tab's filter took effect; River
        // Coffee is then checked to have stayed.
        Await.until(() -> ViewTree.findText(root, "Pho Corner") == null);
        assertNotNull(ViewTree.findText(root, "River Coffee"));

        ViewTree.row(ViewTree.findText(root, "River Coffee")).performClick();
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so a
        // second call returning null proves the tap opened one screen only.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailByCoordinatorLayoutActivity.class.getName(), next.getComponent().getClassName());
        // The store id travels as a string extra, "2" for River Coffee.
        assertEquals("2", next.getStringExtra("id"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
