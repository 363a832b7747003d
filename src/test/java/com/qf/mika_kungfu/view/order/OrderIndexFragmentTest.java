/*
 * Covers the order tab inside MainActivity: the all-orders list, the filter panel that narrows it
 * to one kind, ordering a takeaway again, searching orders and the ticket list. openOrderTab
 * starts MainActivity with isJumpOrder so it lands on the order tab, then waits until allOrders
 * finds the all-orders list and it shows a seeded takeaway. After a filter change the tests look
 * the list up again through allOrders instead of reusing the first reference.
 */
package com.qf.mika_kungfu.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.personal.TicketOrderListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J1: the order tab lists my orders of every kind, newest first, and the filter keeps one kind. */
@RunWith(AppTestRunner.class)
public class OrderIndexFragmentTest {

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000007"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000007"));
    }

    /** The list of the "all orders" tab. */
    private static RecyclerView allOrders(MainActivity main) {
        // Looks through MainActivity's fragments for the OrderIndexFragment, then through its
        // child tabs for the OrderNewFragment whose status argument is 0; a tab with no view yet
        // is skipped, so null lets Await keep polling.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof OrderIndexFragment)) continue;
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                // getArguments is read without a null check, so every OrderNewFragment child must
                // carry arguments.
                if (tab instanceof OrderNewFragment && tab.getArguments().getInt("status") == 0 && tab.getView() != null) {
                    return tab.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        return null;
    }

    private static MainActivity openOrderTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isJumpOrder", true)).setup().get();
        // The first call only proves the list exists; Pho Corner appearing in it shows the first
        // page has been bound.
        Await.until(() -> allOrders(main) != null && ViewTree.findText(allOrders(main), "Pho Corner") != null);
        return main;
    }

    /**
     * Same clicking and 600 ms idling as OrderDetailLegWorkActivityTest.tap, kept private here.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void listsEveryKindOfMyOrdersAndFiltersErrands() {
        MainActivity main = openOrderTab();
        RecyclerView list = allOrders(main);
        // newest first: an errand, then the takeaway on its way
        assertNotNull(ViewTree.findText(list, "Flash delivery-Send"));
        assertNotNull(ViewTree.findText(list, "Delivering"));

        // ivFilter opens the filter panel; checking cbWork and then confirming keeps errands only.
        tap(main.findViewById(R.id.ivFilter));
        ((CheckBox) main.findViewById(R.id.cbWork)).setChecked(true);
        tap(main.findViewById(R.id.tvConfirm));

        // The takeaway row vanishing shows the filtered list has been bound; both errand kinds,
        // send and buy, remain.
        Await.until(() -> ViewTree.findText(allOrders(main), "Pho Corner") == null);
        assertNotNull(ViewTree.findText(allOrders(main), "Flash delivery-Send"));
        assertNotNull(ViewTree.findText(allOrders(main), "Flash delivery-Buy"));
    }

    @Test
    public void uncheckingTheErrandFilterListsEveryKindAgain() {
        MainActivity main = openOrderTab();
        tap(main.findViewById(R.id.ivFilter));
        ((CheckBox) main.findViewById(R.id.cbWork)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.cbWork)).setChecked(false);
        tap(main.findViewById(R.id.tvConfirm));
        // No text disappears here to poll for, so the test waits through Await.replies instead.
        Await.replies();

        assertNotNull(ViewTree.findText(allOrders(main), "Pho Corner"));
        assertNotNull(ViewTree.findText(allOrders(main), "Flash delivery-Send"));
    }

    @Test
    public void ordersACompletedTakeawayAgainFromItsStore() {
        MainActivity main = openOrderTab();
        // cbFood keeps takeaways only, which brings up the completed takeaway row with its tvAgain
        // button.
        tap(main.findViewById(R.id.ivFilter));
        ((CheckBox) main.findViewById(R.id.cbFood)).setChecked(true);
        tap(main.findViewById(R.id.tvConfirm));
        Await.until(() -> ViewTree.findText(allOrders(main), "Completed") != null);

        tap(ViewTree.row(ViewTree.findText(allOrders(main), "Completed")).findViewById(R.id.tvAgain));
        // The store screen starts some time after the tap, so the test polls
        // peekNextStartedActivity, which leaves the intent queued, before taking it.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreDetailByCoordinatorLayoutActivity.class.getName(), next.getComponent().getClassName());
        // The store id, 1, is passed as a string.
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void searchesMyOrdersAndOpensOne() {
        MainActivity main = openOrderTab();
        tap(main.findViewById(R.id.llSearch));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The type extra tells the search screen which list it searches.
        assertEquals(SearchActivity.SEARCH_TYPE_ORDER_INDEX, intent.getIntExtra("type", 0));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText et = search.findViewById(R.id.et);
        et.setText("mango");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing search on the keyboard.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> ViewTree.findText(search.getWindow().getDecorView(), "Green Mart") != null);
        // Only orders matching "mango" show: Green Mart does, Pho Corner does not.
        assertNull(ViewTree.findText(search.getWindow().getDecorView(), "Pho Corner"));

        tap(ViewTree.row(ViewTree.findText(search.getWindow().getDecorView(), "Green Mart")));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TakeawayOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the takeaway detail with order id 3 as a string.
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void myTicketsListOnlyTicketsAndIsEmptyForANewUser() {
        // The ticket list runs under the @Before user and holds ticket orders only, so no takeaway
        // appears in it.
        TicketOrderListActivity tickets = Robolectric.buildActivity(TicketOrderListActivity.class).setup().get();
        Await.until(() -> ViewTree.findText(tickets.getWindow().getDecorView(), "A O Show") != null);
        assertNull(ViewTree.findText(tickets.getWindow().getDecorView(), "Pho Corner"));

        // Switches the session to a user with no orders; a fresh activity is built so it loads
        // under the new token.
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000070"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000070"));
        TicketOrderListActivity none = Robolectric.buildActivity(TicketOrderListActivity.class).setup().get();
        // No data yet is the text of the empty view.
        Await.until(() -> ViewTree.findText(none.getWindow().getDecorView(), "No data yet") != null);
    }
}
