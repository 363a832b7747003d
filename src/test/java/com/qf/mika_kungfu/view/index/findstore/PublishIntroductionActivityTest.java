/*
 * Publishes a guide article as a signed-in account. The test waits for the server's category tags,
 * chooses "# Food", fills in title and content and publishes. It then checks the stored articles
 * row field by field, taking the screen finishing as the sign that the request completed.
 */
package com.qf.mika_kungfu.view.index.findstore;

import static org.junit.Assert.assertTrue;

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

import backend.Backend;

/** The guide form of the store guide's home publishes an article under a category of the guide's home. */
@RunWith(AppTestRunner.class)
public class PublishIntroductionActivityTest {
    private static final String ME = "954000004";

    @Test
    public void publishesAnArticleInACategory() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        PublishIntroductionActivity screen = Robolectric.buildActivity(PublishIntroductionActivity.class,
                new Intent().putExtra("lat", 0.0).putExtra("lng", 0.0)).setup().get();
        View root = screen.getWindow().getDecorView();
        // Category tags are loaded from the server, so the tap waits until "# Food" is drawn.
        Await.until(() -> ViewTree.findText(root, "# Food") != null);
        ViewTree.findText(root, "# Food").performClick();
        screen.etTitle.setText("Night market snacks");
        screen.etContent.setText("Grilled rice paper at the corner stall.");
        screen.tvPublish.performClick();
        Await.until(screen::isFinishing);
        // The expected row has category_id "0", article type "1" and a null store, since no store
        // is picked here, followed by title and content in that serialized order.
        assertTrue(Backend.json("articles").contains("\"category_id\":\"0\",\"article_type_id\":\"1\",\"store_id\":null,"
                + "\"title\":\"Night market snacks\",\"content\":\"Grilled rice paper at the corner stall.\""));
    }
}
