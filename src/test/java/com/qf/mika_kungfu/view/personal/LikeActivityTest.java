/*
 * Covers two modes of one list screen, picked by the "isLike" extra. With true, it shows the
 * user's favourite stores. Edit turns the button into a delete that stays disabled until a row is
 * picked. Deleting removes the favourite on the server and turns the button back to edit. Outside
 * edit mode, a tap on a row opens that store's detail screen with its id. With false, it shows
 * footprints: the stores a fresh user just opened, most recent first. The test makes them by
 * opening a food store and then a supermarket store before the list.
 */
package com.qf.mika_kungfu.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

/** Favourite stores: the user's list; edit, pick one, delete; a tap opens the store. Footprints: the stores opened. */
@RunWith(AppTestRunner.class)
public class LikeActivityTest {

    @Test
    public void aPickedFavouriteIsDeletedAndTheRestOpenTheirStore() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000002"));
        // "isLike" set to true selects the favourites list; the second test passes false for
        // footprints.
        LikeActivity screen = Robolectric.buildActivity(LikeActivity.class,
                new Intent().putExtra("isLike", true)).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waits for the first favourite's row, then checks that the second favourite is listed
        // too.
        Await.until(() -> ViewTree.findText(root, "Pho Corner") != null);
        assertNotNull(ViewTree.findText(root, "River Coffee"));
        // each row tells the store's area and type
        assertEquals("District 1 Noodles", ((TextView) ViewTree.row(ViewTree.findText(root, "Pho Corner")).findViewById(R.id.tvTag)).getText().toString());

        // Entering edit mode relabels the button to delete and disables it, since nothing is
        // picked yet.
        screen.tvEdit.performClick();
        assertEquals(screen.getString(R.string.delete), screen.tvEdit.getTextToString());
        assertFalse(screen.tvEdit.isEnabled());
        // Picking goes through the row's llRoot, not the row itself; the pick enables the delete
        // button.
        ViewTree.row(ViewTree.findText(root, "Pho Corner")).findViewById(R.id.llRoot).performClick();
        assertTrue(screen.tvEdit.isEnabled());
        // The main looper is moved 600 ms ahead before the next tap, so the button tap is not made
        // in the same instant as the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.tvEdit.performClick();

        // The row disappearing shows the list reloaded after the delete. The backend check then
        // makes sure the user-to-store pair is gone from the stored likes.
        Await.until(() -> ViewTree.findText(root, "Pho Corner") == null);
        assertFalse(Backend.json("store_likes").contains("\"user_id\":\"a2\",\"store_id\":\"1\""));
        assertEquals(screen.getString(R.string.edit), screen.tvEdit.getTextToString());

        // The clock is moved ahead again before the next row tap, now that the screen is back in
        // view mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewTree.row(ViewTree.findText(root, "River Coffee")).findViewById(R.id.llRoot).performClick();
        // Back in view mode, a row tap opens the food store detail screen with the store id as a
        // string extra.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailByCoordinatorLayoutActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("id"));
    }

    @Test
    public void theStoresANewUserOpensAreHisFootprintsTheLatestFirst() {
        // A mobile with no earlier visits is used, so the footprints hold only the two stores this
        // test opens.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("958000001"));
        UserUtil.getInstanse().setUserId(Backend.userId("958000001"));
        // Each detail screen is waited on until the store's name shows, so its visit is recorded
        // before the next one opens.
        StoreDetailByCoordinatorLayoutActivity food = Robolectric.buildActivity(StoreDetailByCoordinatorLayoutActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        Await.until(() -> ViewTree.findText(food.getWindow().getDecorView(), "Pho Corner") != null);
        // The supermarket screen takes a type_id as well as the id.
        SupermarketStoreDetailActivity mart = Robolectric.buildActivity(SupermarketStoreDetailActivity.class,
                new Intent().putExtra("id", "3").putExtra("type_id", "5")).setup().get();
        Await.until(() -> ViewTree.findText(mart.getWindow().getDecorView(), "Green Mart") != null);

        LikeActivity screen = Robolectric.buildActivity(LikeActivity.class,
                new Intent().putExtra("isLike", false)).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Pho Corner") != null);
        // Adapter position 0 is the supermarket, opened last, and position 1 is the store opened
        // first, so footprints run newest first.
        assertEquals(0, screen.recyclerView.getChildAdapterPosition(ViewTree.row(ViewTree.findText(root, "Green Mart"))));
        assertEquals(1, screen.recyclerView.getChildAdapterPosition(ViewTree.row(ViewTree.findText(root, "Pho Corner"))));
    }
}
