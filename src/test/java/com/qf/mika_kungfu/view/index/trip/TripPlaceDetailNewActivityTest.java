/*
 * Exercises the attraction detail screen against Backend as a logged-in user. Each test opens
 * TripPlaceDetailNewActivity with a place id extra and waits until the title shows that place's
 * name. The first test checks the score, price and listed items, then the like stored in
 * "trip_likes" and the intent a ticket's book button starts. The second stops the screen while its
 * load is in flight and checks the fragments still attach. The third seeds two likes and counts
 * visible avatar slots before and after an unlike.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** P3: an attraction shows its rating, tickets and tours; the like is kept by the server; a ticket books. */
@RunWith(AppTestRunner.class)
public class TripPlaceDetailNewActivityTest {

    /**
     * Runs before every test; the third test replaces this user with its own.
     */
    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000004"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000004"));
    }

    @Test
    public void showsThePlaceLikesItAndBooksATicket() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripPlaceDetailNewActivity.class).putExtra("id", "1");
        TripPlaceDetailNewActivity screen = Robolectric.buildActivity(TripPlaceDetailNewActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waiting for the title means the detail reply has reached the views before any other
        // field is read.
        Await.until(() -> "Cu Chi Tunnels".contentEquals(screen.tvPlaceTitle.getText()));
        // two replies of 5 and 4 stars; the cheapest resource is 60
        assertEquals("4.5", screen.tvScore.getText().toString());
        assertEquals("60起", screen.tvPrice.getText().toString());
        assertNotNull(ViewTree.findText(root, "Cu Chi half-day tour"));
        assertNotNull(ViewTree.findText(root, "Mekong Delta"));

        // The like goes to the server; the json result is null-checked before contains, then
        // searched for this user's id.
        screen.ivLike.performClick();
        String me = Backend.userId("9660000004");
        Await.until(() -> Backend.json("trip_likes") != null && Backend.json("trip_likes").contains("\"user_id\":\"" + me + "\""));

        // Finds the row holding the ticket's name and taps its book button; the started intent
        // must target TripPlaceBookActivity with ticket id "101".
        View ticketRow = ViewTree.row(ViewTree.findText(root, "Cu Chi Tunnels entry"));
        ticketRow.findViewById(com.qf.mika_kungfu.R.id.tvBook).performClick();
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(TripPlaceBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("id"));
    }

    @Test
    public void aPlaceLoadedAfterTheUserLeftStillArrives() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripPlaceDetailNewActivity.class).putExtra("id", "1");
        // Built step by step instead of with setup(), so pause and stop can be placed between
        // resume and visible.
        ActivityController<TripPlaceDetailNewActivity> controller = Robolectric.buildActivity(TripPlaceDetailNewActivity.class, intent).create().start().postCreate(null).resume();
        TripPlaceDetailNewActivity screen = controller.get();
        // the screen starts loading once it is shown, and the user goes home right after
        screen.bannerView.post(() -> controller.pause().stop());
        controller.visible();
        Await.until(() -> screen.commentBean != null && "Cu Chi Tunnels".contentEquals(screen.tvPlaceTitle.getText()));
        // Lets the remaining replies land after the stop, so the checks below see the state after
        // every reply was handled.
        Await.replies();
        assertFalse(screen.isFinishing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(com.qf.mika_kungfu.R.id.fmDesc));
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(com.qf.mika_kungfu.R.id.fmStrategy));
    }

    // unliking reloads the place with one follower fewer, and one avatar slot fewer stays shown
    @Test
    public void unlikingLeavesOneAvatarSlotFewer() {
        // Uses a different user from the @Before one, so the likes seeded below start from a known
        // state.
        UserUtil.getInstanse().setToken(Backend.tokenFor("983000001"));
        String me = Backend.userId("983000001");
        UserUtil.getInstanse().setUserId(me);
        // tokenFor is called for this number before userId is asked for it, the same order every
        // helper here uses.
        Backend.tokenFor("983000002");
        // One like by another user and one by the current user on place 2, so the unlike leaves
        // one follower.
        Backend.insertJson("trip_likes", "{\"user_id\":\"" + Backend.userId("983000002") + "\",\"poi_id\":\"2\"}");
        Backend.insertJson("trip_likes", "{\"user_id\":\"" + me + "\",\"poi_id\":\"2\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripPlaceDetailNewActivity.class).putExtra("id", "2");
        TripPlaceDetailNewActivity screen = Robolectric.buildActivity(TripPlaceDetailNewActivity.class, intent).setup().get();
        Await.until(() -> "Mekong Delta".contentEquals(screen.tvPlaceTitle.getText()));
        // Reads the follower count as shown. Shown slots must equal min(fans, 6); with the two
        // seeded likes that is 2 slots, and 1 after the unlike.
        int fans = Integer.parseInt(screen.tvPeopleNum2.getText().toString());
        int before = shownAvatars(screen.headerListView);
        assertEquals(Math.min(fans, 6), before);

        screen.ivLike.performClick();
        Await.until(() -> String.valueOf(fans - 1).contentEquals(screen.tvPeopleNum2.getText()));
        assertEquals("avatar slots shown after the unlike", before - 1, shownAvatars(screen.headerListView));
    }

    /**
     * Counts how many of the six fixed avatar slots, rl0 to rl5, are visible; each id must exist
     * in the header, or getVisibility throws.
     */
    private static int shownAvatars(View header) {
        int shown = 0;
        for (int id : new int[]{R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5}) {
            if (header.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }
}
