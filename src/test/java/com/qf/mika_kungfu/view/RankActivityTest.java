/*
 * Opens RankActivity as a logged-in user for either kind of ranking. It waits for the server's
 * stores to appear in the list, checks the TOP positions, and checks which detail screen a tap
 * starts and with which extra. The tall h2000dp screen lets every row be laid out so that findText
 * can see it.
 */
package com.qf.mika_kungfu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.Backend;

/** Store rankings: best rated first, and a tap opens the detail screen of the ranking's kind. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankActivityTest {
    /**
     * Each test class uses its own number, so its Backend user and token belong to it alone.
     */
    static final String MOBILE = "930000033";

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Both the token and the user id are stored before the activity opens, because its list
        // request is made while the user is logged in.
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
    }

    private static RankActivity open(boolean isFindStore) {
        // isFindStore chooses the ranking: false gives the food stores, true gives the discover
        // stores, and each opens a different detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("isFindStore", isFindStore);
        return Robolectric.buildActivity(RankActivity.class, intent).setup().get();
    }

    private static TextView shown(RankActivity screen, String text) {
        // Idling 20 ms of main-looper time lets replies and layout land before the view tree is
        // searched. Only the RecyclerView is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ViewTree.findText(screen.findViewById(R.id.recyclerView), text);
    }

    @Test
    public void foodRankingPutsTheBestRatedFirstAndOpensItsStore() {
        RankActivity screen = open(false);
        // River Coffee ranks second, so once it is shown the first row is shown too.
        Await.until(() -> shown(screen, "River Coffee") != null);
        TextView top = shown(screen, "Pho Corner");
        // The position text is "TOP", a line break, and the rank padded to two digits: "TOP\n01"
        // for the first row.
        assertEquals("TOP\n01", ((TextView) ViewTree.row(top).findViewById(R.id.tvPosition)).getText().toString());
        assertEquals("TOP\n02", ((TextView) ViewTree.row(shown(screen, "River Coffee")).findViewById(R.id.tvPosition)).getText().toString());

        // The click goes to the whole row, not to the name.
        ViewTree.row(top).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailByCoordinatorLayoutActivity.class.getName(), next.getComponent().getClassName());
        // The food detail screen takes the store under "id". The discover screen below uses
        // "store_id".
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void discoverRankingOpensTheDiscoverStoreScreen() {
        RankActivity screen = open(true);
        Await.until(() -> shown(screen, "Old Town Walk") != null);

        ViewTree.row(shown(screen, "Old Town Walk")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // Old Town Walk opens with store_id "4".
        assertEquals("4", next.getStringExtra("store_id"));
    }
}
