/*
 * Loads the rating queue for a logged-in user and waits for a store order and the "Send" action.
 * It then clears the queue through the bottom bar and its confirm dialog, and checks the backend's
 * orders for user "ad2".
 */
package com.qf.mika_kungfu.view.personal.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Orders waiting for a rating: the finished, unrated store order and errand; clearing the list drops both. */
@RunWith(AppTestRunner.class)
public class CommentActivityTest {

    @Test
    public void theUnratedOrdersAreListedAndCleared() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("955000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("955000002"));
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Pho Corner") != null && ViewTree.findText(root, "Send") != null);
        // An order that is rated already never enters the list.
        assertNull(ViewTree.findText(root, "River Coffee")); // rated already

        screen.rlBottom.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Await.until(() -> ViewTree.findText(root, "Pho Corner") == null);
        assertNull(ViewTree.findText(root, "Send"));
        // For each order of "ad2", the negated is_evaluate flag is paired with the presence of
        // review_dropped. An unrated order must be marked, and a rated one left unmarked.
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if ("ad2".equals(o.get("user_id").getAsString())) {
                assertEquals(!o.get("is_evaluate").getAsBoolean(), o.has("review_dropped"));
            }
        }
    }
}
