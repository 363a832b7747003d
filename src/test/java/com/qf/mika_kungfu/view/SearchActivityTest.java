/*
 * Drives the search screen against the test backend. Each test opens SearchActivity with a search
 * type and its extras, or in the last case hosts the results fragment on its own, then types
 * keywords or taps tags and polls with Await until the row texts match the seed data. The texts
 * helper walks the visible views under the fm container instead of reading adapters, so assertions
 * see only what is laid out. Taps on rows are checked by the intent they start: its target class
 * and its id extra. setUp stores the seed user's token and id before each test, and the first case
 * reads that user's search log back.
 */
package com.qf.mika_kungfu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.goods.GoodsDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.search.FoodTypeSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Keyword search in a section and a category's store list, against the server's goods and stores. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so every row of the short lists is laid out
public class SearchActivityTest {
    /**
     * Seed user's phone number; Backend maps it to the token and user id that setUp stores.
     */
    static final String MOBILE = "930000031";

    @Before
    public void setUp() {
        // Initialised on the application of each test, since each test runs with a fresh
        // application object.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
    }

    /**
     * Builds the intent with type, type_id and title extras and passes nulls through as they are,
     * as the food-index case does; setup() carries the activity through create, start and resume
     * before it is returned.
     */
    private static SearchActivity open(int type, String typeId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", type).putExtra("type_id", typeId).putExtra("title", title);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Fires the IME search action on the field, the same path as the keyboard's search key; it
     * does not wait for results, so callers poll with Await.
     */
    private static void typeAndSearch(SearchActivity screen, String words) {
        EditText et = screen.findViewById(R.id.et);
        et.setText(words);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Texts of the shown TextViews with this id, after a frame so the lists are laid out. */
    static List<String> texts(SearchActivity screen, int id) {
        // Advancing the paused main looper by 20 ms lets posted layout and binding work run;
        // without it a list may not have bound its rows yet and would come back short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> out = new ArrayList<>();
        // Only the fm container is walked, so views with the same id elsewhere in the window are
        // not counted.
        collect(screen.findViewById(R.id.fm), id, out);
        return out;
    }

    /**
     * Depth-first walk in child order, so the list keeps screen order for equals checks; a view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && v.getId() == id) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void foodKeywordsListTheMatchingDishesSortedByPriceAndOpenOne() {
        // The food-index search takes no type_id or title, so both extras are null.
        SearchActivity screen = open(SearchActivity.SEARCH_TYPE_FOOD_INDEX, null, null);
        typeAndSearch(screen, "pho");
        // Two dishes match "pho" in the seed data; waiting on the count first makes sure the
        // results are in before the log and the order are checked.
        Await.until(() -> texts(screen, R.id.tvGoodsName).size() == 2);
        // The keyword is the newest entry of the search log read back through UserUtil.
        assertEquals("pho", UserUtil.getInstanse().getSearchLog(1, null).get(0).getText());

        screen.findViewById(R.id.llPrice).performClick(); // cheapest first
        // The new order may appear only after the reply, so it is awaited rather than asserted at
        // once.
        Await.until(() -> texts(screen, R.id.tvGoodsName).equals(Arrays.asList("Chicken pho", "Beef pho")));

        TextView dish = ViewTree.findText(screen.findViewById(R.id.fm), "Chicken pho");
        // The tap goes to the row's viewGoods child, reached from the dish name through its row,
        // not to the name itself.
        ViewTree.row(dish).findViewById(R.id.viewGoods).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Chicken pho is goods id 2 in the seed data, passed as a String extra.
        assertEquals("2", next.getStringExtra("goodsId"));
    }

    @Test
    public void aSupermarketStoreSearchListsItsMatchingGoodsWithTheirCountsSortedByPrice() {
        // Built by hand because this type also needs a storeId extra, which open does not put.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", SearchActivity.SEARCH_TYPE_SUPERMARKIT_STORE).putExtra("type_id", "5").putExtra("storeId", "3")).setup().get();
        typeAndSearch(screen, "kg");
        Await.until(() -> texts(screen, R.id.tvGoodsName).size() == 2);
        // Both matching goods have no reviews, so each count reads "0 reviews".
        assertEquals(Arrays.asList("0 reviews", "0 reviews"), texts(screen, R.id.tvCommentNum));
        screen.findViewById(R.id.llPrice).performClick(); // cheapest first
        Await.until(() -> texts(screen, R.id.tvGoodsName).equals(Arrays.asList("Bananas 1 kg", "Mangoes 1 kg")));
        // A later search replaces the list rather than adding to it; one that matches nothing
        // leaves it empty.
        typeAndSearch(screen, "mango");
        Await.until(() -> texts(screen, R.id.tvGoodsName).equals(Arrays.asList("Mangoes 1 kg")));
        typeAndSearch(screen, "detergent");
        Await.until(() -> texts(screen, R.id.tvGoodsName).isEmpty());
    }

    @Test
    public void aCategoryListsItsStoresNarrowsBySubtypeAndOpensAStore() {
        // A category opens with its store list already loading, before any keyword is typed.
        SearchActivity screen = open(SearchActivity.SEARCH_TYPE_FOOD_TYPE_GOODS, "1", "Food");
        // containsAll, since the category may list more stores than these two.
        Await.until(() -> texts(screen, R.id.tvName).containsAll(Arrays.asList("Pho Corner", "River Coffee")));

        // Tapping the Coffee subtype tag narrows the list to that subtype's stores.
        ViewTree.row(ViewTree.findText(screen.findViewById(R.id.recyclerViewTag), "Coffee")).performClick();
        Await.until(() -> texts(screen, R.id.tvName).equals(Arrays.asList("River Coffee")));

        // The store row itself is the tap target; its id 2 travels as a String extra named id.
        ViewTree.row(ViewTree.findText(screen.findViewById(R.id.fm), "River Coffee")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailByCoordinatorLayoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void keywordsNarrowASupermarketCategoryToNothingWhenNoStoreMatches() {
        SearchActivity screen = open(SearchActivity.SEARCH_TYPE_SUPERMARKIT_TYPE_GOODS, "5", "Supermarket");
        // The supermarket category holds only Green Mart in the seed data.
        Await.until(() -> texts(screen, R.id.tvName).equals(Arrays.asList("Green Mart")));

        // A keyword no store matches empties the list, and one that matches brings the store back.
        typeAndSearch(screen, "bakery");
        Await.until(() -> texts(screen, R.id.tvName).isEmpty());
        typeAndSearch(screen, "green");
        Await.until(() -> texts(screen, R.id.tvName).equals(Arrays.asList("Green Mart")));
    }

    // a city-services result (type 13) opens its service store as a pet store
    @Test
    public void aCityServicesResultOpensItsServiceStore() {
        // The fragment is hosted in a bare FragmentActivity, which is also put on AppManager's
        // activity stack before the fragment is attached.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getAppManager().addActivity(host);
        FoodTypeSearchFragment results = new FoodTypeSearchFragment();
        Bundle args = new Bundle();
        // Type 13 with subtype 131 and an empty key, so no keyword narrows the results.
        args.putInt("type", 13);
        args.putString("type_id", "131");
        args.putString("key", "");
        results.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views exist for the lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commitNow();

        View list = host.findViewById(R.id.recyclerView);
        // The row text is polled because the list fills only after the server's reply.
        Await.until(() -> ViewTree.findText(list, "Happy Paws") != null);
        ViewTree.row(ViewTree.findText(list, "Happy Paws")).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // A null here means the tap started nothing; the message says so instead of a
        // NullPointerException on the next line.
        assertNotNull("no screen opened by the tap", next);
        assertEquals(ServiceStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // For this type the detail screen gets the store id 8 and isPet set to true.
        assertEquals("8", next.getStringExtra("id"));
        assertTrue(next.getBooleanExtra("isPet", false));
    }
}
