/*
 * Adds service and pet items to the cart from the goods detail screen and checks the backend's
 * cart afterwards. open logs a mobile in and builds the screen with the goods id, store id and pet
 * flag; cartNum adds up the quantities of one user's rows for one product. The service test raises
 * the quantity to two before adding; the pet test adds one and expects the screen to close and
 * open its pet store.
 */
package com.qf.mika_kungfu.view.index.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** S3: a service item is put in the cart with the chosen quantity; a pet item then opens its pet store. */
@RunWith(AppTestRunner.class)
public class ServiceGoodsDetailActivityTest {

    /**
     * Logs the mobile in the same way the errand tests do, then builds the screen from the
     * goods_id, store_id and isPet extras.
     */
    private ServiceGoodsDetailActivity open(String mobile, String goods, String store, boolean pet) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceGoodsDetailActivity.class)
                .putExtra("goods_id", goods).putExtra("store_id", store).putExtra("isPet", pet);
        return Robolectric.buildActivity(ServiceGoodsDetailActivity.class, intent).setup().get();
    }

    /**
     * Sums cart_num over every cart row of this user and product, so repeated adds count together;
     * no matching row gives 0.
     */
    private static int cartNum(String mobile, String product) {
        int n = 0;
        for (JsonElement e : JsonParser.parseString(Backend.json("carts")).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            // Both ids are compared as strings.
            if (Backend.userId(mobile).equals(c.get("user_id").getAsString()) && product.equals(c.get("product_id").getAsString())) {
                n += c.get("cart_num").getAsInt();
            }
        }
        return n;
    }

    @Test
    public void addsTheChosenQuantityToTheCart() {
        ServiceGoodsDetailActivity screen = open("9660000011", "31", "5", false);
        // getText returns a CharSequence, so contentEquals compares its text with the name.
        Await.until(() -> "Cleaning 2 hours".contentEquals(screen.tvGoodsName.getText()));
        // One tap raises the quantity from its start of 1 to 2.
        screen.ivNumAdd.performClick();
        assertEquals("2", screen.tvNum.getText().toString());
        // the bound clicks are debounced until the main looper runs again
        ShadowLooper.idleMainLooper();

        screen.tvAddToCar.performClick();
        Await.until(screen::isFinishing);
        // The cart must hold the chosen 2, not the start quantity.
        assertEquals(2, cartNum("9660000011", "31"));
    }

    @Test
    public void aPetItemReturnsToItsPetStore() {
        ServiceGoodsDetailActivity screen = open("9660000012", "7", "8", true);
        Await.until(() -> "Dog food 2 kg".contentEquals(screen.tvGoodsName.getText()));
        // Added without touching the quantity, so one item goes in.
        screen.tvAddToCar.performClick();
        Await.until(screen::isFinishing);
        // The screen finishes and starts the store screen with isPet set.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(store.getBooleanExtra("isPet", false));
        assertEquals(1, cartNum("9660000012", "7"));
    }
}
