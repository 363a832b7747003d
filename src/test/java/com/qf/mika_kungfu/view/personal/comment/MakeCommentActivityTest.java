/*
 * Two cases for the rating screen, both logged in first. The errand case submits an empty form to
 * get the rider-comment toast, then picks stars, types a comment, submits and checks the
 * rider_rating stored in the orders JSON. The store-order case taps submit while the rating reply
 * still waits on the main looper and checks that the tap changed nothing.
 */
package com.qf.mika_kungfu.view.personal.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** Rating the rider of a finished errand: stars and a comment are required, then the order is rated. */
@RunWith(AppTestRunner.class)
public class MakeCommentActivityTest {

    @Test
    public void theRiderIsRatedWithStarsAndAComment() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000002"));
        MakeCommentActivity screen = Robolectric.buildActivity(MakeCommentActivity.class, new Intent()
                .putExtra("id", "a2-19").putExtra("type_id", 2).putExtra("completeTime", "2026-07-15 11:30")).setup().get();

        // With no stars and no text, submit shows the rider-comment prompt as a toast and the
        // screen stays open.
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(screen.getString(R.string.please_input_rider_comment), ShadowToast.getTextOfLatestToast());

        ((ViewGroup) screen.findViewById(R.id.startView)).getChildAt(3).performClick();
        ((EditText) screen.findViewById(R.id.et)).setText("Fast and friendly");
        // Lets queued main-looper work run for 600 ms after the text is set, before the second
        // submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(R.id.tv_right).performClick();
        Await.until(screen::isFinishing);
        // The tapped child is index 3 of startView and the stored star is 4, so star views count
        // up from one star at index 0.
        assertTrue(Backend.json("orders").contains("\"rider_rating\":{\"star\":4,\"content\":\"Fast and friendly\"}"));
    }

    @Test
    public void submittingAStoreOrderBeforeItsRatingHasLoadedIsIgnored() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000007"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000007"));
        // resumed but not yet idled: the rating reply is still waiting on the main looper
        ActivityController<MakeCommentActivity> loading = Robolectric.buildActivity(MakeCommentActivity.class, new Intent()
                .putExtra("id", "2").putExtra("type_id", 1)).create().start().resume();

        // The tap comes before visible() and before any idle, so it lands while the order's data
        // is still unloaded.
        loading.get().findViewById(R.id.tv_right).performClick();
        MakeCommentActivity screen = loading.visible().get();
        Await.replies();
        // Once the replies are handled the screen must still be open and showing the store name,
        // so the early tap neither closed it nor blocked the load.
        assertFalse(screen.isFinishing());
        assertNotNull(ViewTree.findText(screen.getWindow().getDecorView(), "Pho Corner"));
    }
}
