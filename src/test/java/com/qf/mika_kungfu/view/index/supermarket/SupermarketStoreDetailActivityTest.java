/*
 * Covers a supermarket's store page and its info screen. Each test signs in its own account and
 * opens store "3" of type "5". The first test taps + twice on a product and expects the cart bar's
 * count and total to follow, and a cart line on the server. The second goes from the page to the
 * info screen, builds that screen from the started intent, and follows the address to the map with
 * the store's name and coordinates.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/** A supermarket's page: + on a recommended product adds it to the server's cart and the cart bar shows it; the store info. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SupermarketStoreDetailActivityTest {

    @Test
    public void addingAProductUpdatesTheCartCountAndTotal() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000112"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000112"));
        SupermarketStoreDetailActivity screen = Robolectric.buildActivity(SupermarketStoreDetailActivity.class,
                new Intent().putExtra("id", "3").putExtra("type_id", "5")).setup().get();
        View root = screen.getWindow().getDecorView();

        Await.until(() -> ViewTree.findText(root, "Mangoes 1 kg") != null);
        // The store name is read from the activity's header field, not found in a list.
        assertEquals("Green Mart", screen.tvStoreName.getText().toString());
        ViewTree.row(ViewTree.findText(root, "Mangoes 1 kg")).findViewById(R.id.ivAdd).performClick();
        // The row is looked up again for the second tap, so a redraw after the first tap does not
        // leave a stale view.
        ViewTree.row(ViewTree.findText(root, "Mangoes 1 kg")).findViewById(R.id.ivAdd).performClick();

        // After two adds the count reads 2, and the total is 80, so each mango counts 40.
        Await.until(() -> "2".contentEquals(screen.tvCarNum.getText()));
        assertEquals("80", screen.tvTotalPrice.getText().toString());
        // Each tap goes to the server, and a line for this user, store "3" and product "5" must
        // exist.
        assertEquals(true, Backend.json("carts").contains("\"user_id\":\"" + Backend.userId("940000112")
                + "\",\"store_id\":\"3\",\"product_id\":\"5\""));
    }

    @Test
    public void storeInfoShowsTheDescriptionAndTheAddressOpensTheMapAtTheStore() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000114"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000114"));
        SupermarketStoreDetailActivity store = Robolectric.buildActivity(SupermarketStoreDetailActivity.class,
                new Intent().putExtra("id", "3").putExtra("type_id", "5")).setup().get();
        Await.until(() -> "Green Mart".contentEquals(store.tvStoreName.getText()));
        // ivMsg is the control on the store page that opens SupermarketStoreInfoActivity.
        store.findViewById(R.id.ivMsg).performClick();
        Intent toInfo = shadowOf(store).getNextStartedActivity();
        assertEquals(SupermarketStoreInfoActivity.class.getName(), toInfo.getComponent().getClassName());

        // The info screen is built from the captured intent, so it gets exactly the extras the
        // store page sent.
        SupermarketStoreInfoActivity info = Robolectric.buildActivity(SupermarketStoreInfoActivity.class, toInfo).setup().get();
        View root = info.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Fresh groceries.") != null);
        ViewTree.findText(root, "30 Nguyen Hue, District 1, Ho Chi Minh City").performClick();
        Intent map = shadowOf(info).getNextStartedActivity();
        assertEquals(StoreLocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map is opened with the store's name and latitude, so it is centred on the store, not
        // on the user.
        assertEquals("Green Mart", map.getStringExtra("storeName"));
        // A 1e-6 tolerance absorbs the rounding of a double read back from the intent.
        assertEquals(10.7745, map.getDoubleExtra("lat", 0), 1e-6);
    }
}
