/*
 * Checks the restaurant screen's tabs other than the menu. setUp signs MOBILE in, opens store "1",
 * waits for the menu and advances the looper so the screen's own first-tab switch has run. Only
 * after that can a test pick a tab through viewPager. Each test then waits for that tab's data and
 * checks a tap: a review filter and like, the address opening the map, and an article opening its
 * detail.
 */
package com.qf.mika_kungfu.view.index.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.index.community.ArticleDetailActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.Backend;

/** The restaurant's other tabs: reviews (filter, like, merchant reply), store info and articles. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StoreTabsTest {
    /**
     * The account whose like is looked for in the evaluations table.
     */
    static final String MOBILE = "940000104";

    private StoreDetailByCoordinatorLayoutActivity screen;
    private View root;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        screen = Robolectric.buildActivity(StoreDetailByCoordinatorLayoutActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Beef pho") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen turns to its first tab 100 ms after it fills
    }

    @Test
    public void reviewsFilterByPicturesShowTheReplyAndTakeALike() {
        // Index 1 is the reviews tab; the menu tab is 0.
        screen.viewPager.setCurrentItem(1);
        Await.until(() -> ViewTree.findText(root, "Good but a bit salty.") != null);
        // A merchant's reply is shown together with the review it answers.
        assertNotNull(ViewTree.findText(root, "Thanks, we now salt less."));
        assertNotNull(ViewTree.findText(root, "Rich broth, generous beef."));

        // rbPic keeps only reviews with pictures, so the review without pictures must disappear.
        root.findViewById(R.id.rbPic).performClick();
        Await.until(() -> ViewTree.findText(root, "Good but a bit salty.") == null);
        // The row is captured once, and its like count is read from the same view afterwards.
        View row = ViewTree.row(ViewTree.findText(root, "Rich broth, generous beef."));
        row.findViewById(R.id.viewZan).performClick();
        // The like is taken as saved once this account's id, in quotes, appears in the evaluations
        // table.
        Await.until(() -> Backend.json("evaluations").contains("\"" + Backend.userId(MOBILE) + "\""));
        Await.replies();
        TextView likes = row.findViewById(R.id.tvGoodNum);
        // Only a lower bound on the likes is checked, not an exact count.
        assertTrue(Integer.parseInt(likes.getText().toString()) >= 3);
    }

    @Test
    public void infoTabShowsTheAddressWhichOpensTheMap() {
        // Index 2 is the store info tab.
        screen.viewPager.setCurrentItem(2);
        Await.until(() -> ViewTree.findText(root, "12 Le Loi, District 1, Ho Chi Minh City") != null);
        assertNotNull(ViewTree.findText(root, "Beef and chicken noodle soup."));
        // The address text itself is what can be tapped to start the map screen.
        ViewTree.findText(root, "12 Le Loi, District 1, Ho Chi Minh City").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreLocationMapActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void articlesTabListsTheStoresArticlesOnly() {
        // Index 3 is the articles tab.
        screen.viewPager.setCurrentItem(3);
        Await.until(() -> ViewTree.findText(root, "Best pho in District 1") != null);
        // An article that does not belong to this store must not appear in its tab.
        assertNull(ViewTree.findText(root, "How do I pay for an order?"));
        ViewTree.row(ViewTree.findText(root, "Best pho in District 1")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped article's id is passed on as the "id" extra.
        assertEquals("4", next.getStringExtra("id"));
    }
}
