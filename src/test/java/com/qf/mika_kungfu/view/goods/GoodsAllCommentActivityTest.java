/*
 * Opens all comments of dish 1 of store 1 as a logged-in user. It checks that the picture count
 * shows on the filter button, that a like raises the shown count and the server's stored record,
 * and that the picture filter hides comments without pictures. Server state is read back from
 * Backend.json("evaluations") instead of being trusted from the screen.
 */
package com.qf.mika_kungfu.view.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.Backend;

/** All comments of a dish: the counts, the picture filter and a like that the server keeps. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsAllCommentActivityTest {
    /**
     * This number gives the test its own Backend user, whose id is looked up in liked_by.
     */
    static final String MOBILE = "930000036";

    /**
     * The server's evaluations are parsed again on every call, so each read sees the latest like
     * count. It returns null when no comment has that id.
     */
    private static JsonObject comment(String id) {
        for (JsonElement e : JsonParser.parseString(Backend.json("evaluations")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static TextView shown(GoodsAllCommentActivity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ViewTree.findText(screen.findViewById(R.id.recyclerView), text);
    }

    @Test
    public void listsTheCommentsFiltersPicturesAndKeepsALike() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsAllCommentActivity.class)
                .putExtra("store_id", "1").putExtra("goodsId", "1");
        GoodsAllCommentActivity screen = Robolectric.buildActivity(GoodsAllCommentActivity.class, intent).setup().get();
        // Both comments must be shown before the like, so the row of the one with pictures can be
        // found.
        Await.until(() -> shown(screen, "Good but a bit salty.") != null && shown(screen, "Rich broth, generous beef.") != null);
        RadioButton pictures = screen.findViewById(R.id.rbPic);
        // The picture filter button ends with its count: one comment has pictures.
        assertTrue(pictures.getText().toString().endsWith(" 1"));

        // The count is read before the click, so the expected value is one more than the server
        // had.
        int likes = comment("1").get("like").getAsInt();
        View row = ViewTree.row(shown(screen, "Rich broth, generous beef."));
        row.findViewById(R.id.viewZan).performClick();
        // The row is looked up again on every poll, because rebinding after the like can put the
        // comment in a different view.
        Await.until(() -> String.valueOf(likes + 1).contentEquals(
                ((TextView) ViewTree.row(shown(screen, "Rich broth, generous beef.")).findViewById(R.id.tvZanNum)).getText()));
        // The server must have stored the like, not just the screen.
        assertEquals(likes + 1, comment("1").get("like").getAsInt());
        // The id is matched with its quotes, so a longer id that contains it does not count as a
        // match.
        assertTrue(comment("1").get("liked_by").toString().contains("\"" + Backend.userId(MOBILE) + "\""));

        // Checking the picture button filters the list without any other action.
        pictures.setChecked(true);
        // The comment without pictures must disappear, while the one with pictures stays.
        Await.until(() -> shown(screen, "Good but a bit salty.") == null);
        assertNull(shown(screen, "Good but a bit salty."));
        assertTrue(shown(screen, "Rich broth, generous beef.") != null);
    }
}
