/*
 * Signs in before each test and opens article "4", waiting until its title is shown. One test
 * checks the comment thread and the author, taps like and checks that the count grows by one, then
 * posts a comment through the dialog and checks that it appears on screen and in the backend. The
 * other follows the author and checks both the stored follow and the button's followed text.
 */
package com.qf.mika_kungfu.view.index.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** C2: an article shows with its comment thread; a like, a comment and a follow reach the server. */
@RunWith(AppTestRunner.class)
public class ArticleDetailActivityTest {

    private static final String ME = "9660000007";

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
    }

    private ArticleDetailActivity open() {
        // The article id goes in as a string extra, unlike the int ids of the car screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "4");
        ArticleDetailActivity screen = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        Await.until(() -> "Best pho in District 1".contentEquals(screen.tvArticleTitle.getText()));
        return screen;
    }

    @Test
    public void readsLikesAndComments() {
        ArticleDetailActivity screen = open();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Go before noon.") != null);
        assertNotNull(ViewTree.findText(root, "The broth is the best part."));
        assertEquals("Lan", screen.tvName.getText().toString());
        // The like count is read before tapping, so the check holds whatever the seeded number is.
        int likes = Integer.parseInt(screen.tvArticleZanNum.getText().toString());

        screen.llArticleZan.performClick();
        Await.until(() -> String.valueOf(likes + 1).contentEquals(screen.tvArticleZanNum.getText()));

        screen.rlEdit.performClick();
        // rlEdit opens the comment dialog; its text field and publish button are reached through
        // the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("Worth the queue indeed");
        dialog.findViewById(R.id.tvPublish).performClick();
        // The new comment shows in the thread once the server accepts it, and the stored rows hold
        // its text.
        Await.until(() -> ViewTree.findText(root, "Worth the queue indeed") != null);
        assertTrue(Backend.json("article_comments").contains("Worth the queue indeed"));
    }

    @Test
    public void followsTheAuthor() {
        ArticleDetailActivity screen = open();
        screen.tvFollow.performClick();
        String me = Backend.userId(ME);
        // String.valueOf turns a null from Backend.json into "null", so the wait keeps polling
        // instead of throwing; the follow row joins this user to author id 1.
        Await.until(() -> String.valueOf(Backend.json("social_follows")).contains("\"user_id\":\"" + me + "\",\"follow_uid\":\"1\""));
        // The button text switches to the followed string only after the reply.
        Await.until(() -> screen.getString(R.string.followed).contentEquals(screen.tvFollow.getText()));
    }
}
