/*
 * Opens discover category "41" for a logged-in user and waits for its stores. It then searches by
 * keyword through the editor's search action and waits for the list to drop and regain a store. A
 * tap on that store must start the store detail screen with its id. Because shown() advances the
 * looper, every wait also lets replies and list updates run.
 */
package com.qf.mika_kungfu.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

/** A discover category: its stores from the server, narrowed by keywords; a tap opens the store. */
@RunWith(AppTestRunner.class)
public class FindStoreTypeSearchActivityTest {
    /**
     * The mobile whose backend token and user id the test logs in with.
     */
    static final String MOBILE = "930000032";

    @Test
    public void listsTheCategorysStoresNarrowsByKeywordsAndOpensOne() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindStoreTypeSearchActivity.class)
                .putExtra("title", "Sights").putExtra("type_id", "41");
        FindStoreTypeSearchActivity screen = Robolectric.buildActivity(FindStoreTypeSearchActivity.class, intent).setup().get();
        Await.until(() -> shown(screen, "Old Town Walk"));
        // The category's list also shows this text alongside the store rows.
        assertNotNull(ViewTree.findText(screen.findViewById(R.id.recyclerView), "District 1 Sights"));

        EditText et = screen.findViewById(R.id.et);
        et.setText("museum");
        // The search is triggered with onEditorAction(IME_ACTION_SEARCH), as the keyboard's search
        // key would send it.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "museum" must remove the store and "old town" must bring it back, so a keyword replaces
        // the previous list rather than adding to it.
        Await.until(() -> !shown(screen, "Old Town Walk"));
        et.setText("old town");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> shown(screen, "Old Town Walk"));

        ViewTree.row(ViewTree.findText(screen.findViewById(R.id.recyclerView), "Old Town Walk")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // The store id travels as the string extra "4".
        assertEquals("4", next.getStringExtra("store_id"));
    }

    /**
     * Advances the main looper 20 ms per call, then reports whether the name is in the recycler
     * view; as an Await condition, each poll also moves time forward.
     */
    private static boolean shown(FindStoreTypeSearchActivity screen, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ViewTree.findText(screen.findViewById(R.id.recyclerView), name) != null;
    }
}
