/*
 * Drives the store goods search screen under Robolectric against the in-process Backend. Each test
 * logs a mobile number in through UserUtil, opens the screen, then uses Await until server replies
 * reach the views or the backend tables. searchPhoCorner opens store 1's search and fires the
 * keyboard search action, so every result comes from that one store. The cart test then picks a
 * size in the spec dialog and reads the "carts" table back as JSON. The last test instead opens
 * the screen from the intent that launchByStoreJson starts on a host activity.
 */
package com.qf.mika_kungfu.view.index.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.Backend;

/** Searching a restaurant's menu shows only that store's matching goods. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StoreGoodsSearchActyvityTest {

    @Test
    public void searchShowsTheStoresMatchingGoods() {
        // Each test logs in with its own mobile number, so rows it leaves in the backend, such as
        // cart lines, can be told apart by that user's id.
        logIn("940000105");
        StoreGoodsSearchActyvity screen = searchPhoCorner("pho");
        View root = screen.getWindow().getDecorView();
        // The search reply arrives asynchronously, so the test waits for the first match before
        // asserting. "Iced tea" being absent shows that goods not matching the key are left out.
        Await.until(() -> ViewTree.findText(root, "Beef pho") != null);
        assertNotNull(ViewTree.findText(root, "Chicken pho"));
        assertNull(ViewTree.findText(root, "Iced tea"));
    }

    /** A size deselected in the search's spec dialog is not sent to the cart. */
    @Test
    public void aDeselectedSizeIsNotSentToTheCart() {
        logIn("984000001");
        StoreGoodsSearchActyvity screen = searchPhoCorner("beef");
        View root = screen.getWindow().getDecorView();
        // Waits for the store detail in storeInfoBean as well as the goods row before opening the
        // size picker.
        Await.until(() -> ViewTree.findText(root, "Beef pho") != null && screen.storeInfoBean != null);
        ViewTree.row(ViewTree.findText(root, "Beef pho")).findViewById(R.id.tvSelectSize).performClick();
        // The dialog's root is reached through a view inside it, so the text lookups below search
        // the whole dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.flowLayoutChild).getRootView();
        // the small bowl comes preselected; a tap takes it off again
        ViewTree.findText(dialog, "Small bowl " + screen.getString(R.string.money_sign) + "55.00").performClick();
        // With the only size tapped off, confirming sends the goods with no size, which the empty
        // attr_name below checks.
        dialog.findViewById(R.id.tvConfirm).performClick();

        String me = Backend.userId("984000001");
        // The cart write is asynchronous, so the test waits for a row carrying this user's id
        // before reading the table.
        Await.until(() -> Backend.json("carts").contains("\"user_id\":\"" + me + "\""));
        // Checks every cart row of this user, not just the first, so a second row that kept the
        // size would also fail the test.
        for (JsonElement e : JsonParser.parseString(Backend.json("carts")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(me)) {
                assertEquals("", e.getAsJsonObject().get("attr_name").getAsString());
            }
        }
    }

    /** Opened with the store as JSON (launchByStoreJson), the screen loads that store's detail and stays open. */
    @Test
    public void openedWithTheStoreAsJsonLoadsThatStore() {
        logIn("982000004");
        // A plain host activity is built only to capture the intent that launchByStoreJson starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreGoodsSearchActyvity.launchByStoreJson(host, "{\"id\": \"1\", \"name\": \"Pho Corner\"}");
        Intent next = shadowOf(host).getNextStartedActivity();
        // Builds the screen from the captured intent, so it receives exactly the extras
        // launchByStoreJson put in.
        StoreGoodsSearchActyvity screen = Robolectric.buildActivity(StoreGoodsSearchActyvity.class, next).setup().get();

        // Waits for either outcome, so a screen that finishes instead of loading fails the
        // assertion below rather than timing out.
        Await.until(() -> screen.storeInfoBean != null || screen.isFinishing());
        assertFalse("the screen closed", screen.isFinishing());
        assertEquals("1", screen.storeInfoBean.id);
    }

    /**
     * PreferenceManager.init runs first, ahead of the UserUtil setters that store the backend
     * token and user id.
     */
    private static void logIn(String mobile) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
    }

    /** Opens the search of store 1 (Pho Corner) and searches the key. */
    private static StoreGoodsSearchActyvity searchPhoCorner(String key) {
        // Passes store id "1" and an empty coupon list as the intent extras.
        StoreGoodsSearchActyvity screen = Robolectric.buildActivity(StoreGoodsSearchActyvity.class,
                new Intent().putExtra("store_id", "1").putExtra("listCoupon", new ArrayList<>())).setup().get();
        screen.et.setText(key);
        // Fires the search as the keyboard's search key would, after the key text has been set.
        screen.et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }
}
