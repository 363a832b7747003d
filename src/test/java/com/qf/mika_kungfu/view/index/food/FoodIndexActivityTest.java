/*
 * Opens the food channel twice. Signed in, the best sellers and nearby stores must load, and a
 * store tap must start StoreDetailByCoordinatorLayoutActivity with the store's id. As a guest, the
 * same tap must start LoginActivity instead. Both tests wait for a store name before touching the
 * list, because the rows arrive from the server after setup.
 */
package com.qf.mika_kungfu.view.index.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The food channel: the server's best sellers and the nearby restaurants; a restaurant opens its menu. */
@RunWith(AppTestRunner.class)
public class FoodIndexActivityTest {

    @Test
    public void showsTopProductsAndNearbyStoresAndOpensAStore() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000101"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000101"));
        FoodIndexActivity screen = Robolectric.buildActivity(FoodIndexActivity.class,
                new Intent().putExtra("titleTxt", "Food")).setup().get();
        View root = screen.getWindow().getDecorView();

        // Once this store is shown, the best-seller names are checked without further waiting.
        Await.until(() -> ViewTree.findText(root, "River Coffee") != null);
        // the two best sellers of the food stores
        assertNotNull(ViewTree.findText(root, "Beef pho"));
        assertNotNull(ViewTree.findText(root, "Iced milk coffee"));

        ViewTree.row(ViewTree.findText(root, "Pho Corner")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailByCoordinatorLayoutActivity.class.getName(), next.getComponent().getClassName());
        // The store id travels as a string extra, here "1" for "Pho Corner".
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void aStoreAsksAGuestToLogInFirst() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // clear removes the saved user, so the screen starts without a login.
        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        FoodIndexActivity screen = Robolectric.buildActivity(FoodIndexActivity.class,
                new Intent().putExtra("titleTxt", "Food")).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Pho Corner") != null);

        // With no stored user, the same row tap must go to login rather than to the store.
        ViewTree.row(ViewTree.findText(root, "Pho Corner")).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
