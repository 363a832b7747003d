/*
 * Runs the home tab of the main activity against the backend: each test fixes the last known
 * position and then builds the activity. It waits for the server's sections, and `nearbyStores`
 * reads the store names off the nearby food pager. The tests cover opening a category, the dish
 * filter, choosing an area when no store is near, the signed-in user's live order float and the
 * channel tiles. `setUp` clears the user and the chosen area, so each test starts signed out.
 */
package com.qf.mika_kungfu.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.IndexDataBean.DataBean.InfoBean.MerchantTypeBean;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.charge.ChargeActivity;
import com.qf.mika_kungfu.view.index.community.CommunityIndexActivity;
import com.qf.mika_kungfu.view.index.food.FoodIndexActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketIndexActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The home tab: sections from the server for the current position, the dish filter and the area choice. */
@RunWith(AppTestRunner.class)
public class IndexFragmentTest {

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Empty token and user id stand for a signed-out user.
        UserUtil.getInstanse().setToken("");
        // The chosen home address is cleared too, so the position set by openHomeAt is the one the
        // home tab uses.
        UserUtil.getInstanse().setUserId("");
        UserUtil.getInstanse().setIndexAddressJson("");
    }

    private static MainActivity openHomeAt(double lat, double lng) {
        // The position must be stored before the activity is built, because the first home load
        // happens on setup.
        UserUtil.getInstanse().setLastLocationLat(lat);
        UserUtil.getInstanse().setLastLocationLng(lng);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Texts of the shown TextViews with this id under root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped with all its children, so hidden pages and gone
        // rows add no names.
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && root.getId() == id) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            // Depth-first, so the texts come in layout order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The names in the "nearby food" list of the home tab (after letting a frame pass, so it is laid out). */
    private static List<String> nearbyStores(MainActivity home) {
        // Lets 20 ms of main-looper time pass so the pager lays out its pages before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only the pager under the home fragment's view is searched; with no home fragment the
            // list is empty.
            if (f instanceof IndexFragment) return texts(f.getView().findViewById(R.id.viewPager), R.id.tvName);
        }
        return new ArrayList<>();
    }

    @Test
    public void showsTheNearbyFoodStoresAndOpensACategory() {
        MainActivity home = openHomeAt(10.7725, 106.6980);
        Await.until(() -> nearbyStores(home).contains("River Coffee"));

        // The recommended store for this position.
        assertEquals("Pho Corner", ((TextView) home.findViewById(R.id.tvRecommentStoreName)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.llNoStore).getVisibility());
        // Both the no-store view and the skeleton are gone once the data is in.
        assertEquals(View.GONE, home.findViewById(R.id.rlSkeleton).getVisibility());

        ViewTree.row(ViewTree.findText(home.findViewById(R.id.recyclerView0), "Noodles")).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // A category opens the search screen with type 2 and the category's type_id.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("11", next.getStringExtra("type_id"));
    }

    @Test
    public void theDishFilterKeepsOnlyStoresOfThatDish() {
        MainActivity home = openHomeAt(10.7725, 106.6980);
        Await.until(() -> nearbyStores(home).contains("River Coffee"));

        home.findViewById(R.id.llFoodType).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Await.until(() -> ViewTree.findText(dialog.getWindow().getDecorView(), "Coffee") != null);
        ViewTree.row(ViewTree.findText(dialog.getWindow().getDecorView(), "Coffee")).performClick();
        dialog.findViewById(R.id.tvConfirm).performClick();

        // The list reloads after confirm, so the test waits for the other store to drop out.
        Await.until(() -> !nearbyStores(home).contains("Pho Corner"));
        assertEquals("Coffee", ((TextView) home.findViewById(R.id.tvFoodType)).getText().toString());
        List<String> shown = nearbyStores(home);
        // Only one store is left, River Coffee.
        assertEquals(1, shown.size());
        assertEquals("River Coffee", shown.get(0));
    }

    @Test
    public void farFromEveryStoreNoStoreServesUntilAnAreaIsChosen() throws InterruptedException {
        // Far from every seeded store, so the server returns none and the no-store view shows.
        MainActivity home = openHomeAt(21.0285, 105.8542); // Hanoi
        Await.until(() -> home.findViewById(R.id.llNoStore).getVisibility() == View.VISIBLE);
        assertEquals(0, nearbyStores(home).size());

        // Opens the area dialog, which loads its areas from the server.
        home.findViewById(R.id.tvShowCateCircle).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ViewTree.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Binh Thanh") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewTree.row(ViewTree.findText(dialog.getWindow().getDecorView(), "Binh Thanh")).performClick();
        // The home page reloads at most once in 2 s, so 2.1 s of wall clock passes after the first
        // load before confirming.
        Thread.sleep(2100); // the home page reloads at most every 2 s (wall clock)
        dialog.findViewById(R.id.tvConfirm).performClick();

        Await.until(() -> home.findViewById(R.id.llNoStore).getVisibility() == View.GONE);
        assertEquals("Binh Thanh", ((TextView) home.findViewById(R.id.tvAddress)).getText().toString());
        // The chosen area's latitude is stored as the selected address.
        assertEquals(10.8106, UserUtil.getInstanse().getSelectAddressLat(), 1e-6);
        assertTrue(nearbyStores(home).contains("River Coffee"));
    }

    @Test
    public void aSignedInUsersLiveOrderFloatsOverTheHomeTab() {
        MainActivity home = openHomeAt(10.7725, 106.6980);
        View orderFloat = home.findViewById(R.id.clOrderFloat);
        assertEquals(View.GONE, orderFloat.getVisibility());
        // Signed in only after the tab is built, so the float starts gone.
        UserUtil.getInstanse().setToken(Backend.tokenFor("930000003"));
        UserUtil.getInstanse().setUserId(Backend.userId("930000003"));
        // The login event makes the tab load the user's orders and show the float.
        EventBus.getDefault().post(new MessageEvent("login_success"));
        Await.until(() -> orderFloat.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theChannelTilesOpenTheirChannels() {
        MainActivity home = openHomeAt(10.7725, 106.6980);
        RecyclerView grid = home.findViewById(R.id.recyclerView1);
        Await.until(() -> grid.getChildCount() > 0);
        // The adapter's data gives each tile's id and its place in the grid.
        List<MerchantTypeBean> tiles = ((MultiItemTypeAdapter<MerchantTypeBean>) grid.getAdapter()).getDatas();
        // tile id, the screen, and the extra that carries the channel's name as its title
        String[][] channels = {{"1", FoodIndexActivity.class.getName(), "titleTxt", "Food"},
                {"5", SupermarketIndexActivity.class.getName(), "title", "Supermarket"},
                {"132", CommunityIndexActivity.class.getName(), "titleTxt", "Community"}, {"193", ChargeActivity.class.getName()}};
        for (String[] c : channels) {
            int i = 0;
            while (!tiles.get(i).id.equals(c[0])) i++;
            // The holder exists only for a bound tile, so the tile must already be laid out in the
            // grid.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(c[1], next.getComponent().getClassName());
            // Entries with four fields check that the title extra carries the channel's name.
            if (c.length > 2) assertEquals(c[3], next.getStringExtra(c[2]));
        }
    }
}
