/*
 * Opens GoodsDetailActivity for seed dish 1, Beef pho, with a given user logged in, taps size
 * chips, the quantity button and the add button, and checks both the shown price and the cart row
 * the server stored. Each case uses its own phone number, so cart lines from one case never show
 * up in another's lookup. The last case opens an id with no goods row and expects the screen to
 * close with the server's message.
 */
package com.qf.mika_kungfu.view.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A dish's detail: the server's specs and price; a chosen spec and quantity go into the cart. */
@RunWith(AppTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Logs the user in, opens the dish with type 1 and the given isStoreReset, and waits until the
     * name is shown, so callers start from a loaded screen.
     */
    private static GoodsDetailActivity open(String mobile, String goodsId, boolean isStoreReset) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsId", goodsId).putExtra("type", 1).putExtra("isStoreReset", isStoreReset);
        GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // contentEquals compares against the TextView's CharSequence without converting it first.
        Await.until(() -> "Beef pho".contentEquals(((TextView) screen.findViewById(R.id.tvGoodsName)).getText()));
        return screen;
    }

    /** The user's cart lines, as the server keeps them. */
    private static JsonObject cartLine(String mobile, String productId) {
        // Returns the first matching line, or null when the user has none for that product.
        for (JsonElement e : JsonParser.parseString(Backend.json("carts")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.userId(mobile).equals(o.get("user_id").getAsString()) && productId.equals(o.get("product_id").getAsString())) return o;
        }
        return null;
    }

    @Test
    public void aChosenSizeAndQuantityGoIntoTheCart() {
        String mobile = "930000034";
        GoodsDetailActivity screen = open(mobile, "1", false);
        TextView price = screen.findViewById(R.id.tvPrice);
        assertEquals("55", price.getText().toString()); // the first size is chosen at first

        ((android.view.View) ViewTree.findText(screen.findViewById(R.id.flowLayoutChild), "Large bowl " + screen.getString(R.string.money_sign) + "65.00")).performClick();
        // The price is shown without decimals: 65.00 reads 65.
        assertEquals("65", price.getText().toString());
        screen.findViewById(R.id.ivNumAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        assertEquals("2", ((TextView) screen.findViewById(R.id.tvNum)).getText().toString());
        screen.findViewById(R.id.tvAddToCar).performClick();

        // Adding finishes the screen, which marks that the request is done.
        Await.until(screen::isFinishing);
        assertEquals(screen.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        JsonObject line = cartLine(mobile, "1");
        // The server keeps quantity 2 with the spec's price and name.
        assertEquals(2, line.get("cart_num").getAsInt());
        assertEquals("65.00", line.get("price").getAsString());
        assertEquals("Large bowl", line.get("attr_name").getAsString());
    }

    @Test
    public void aDeselectedSizeIsNeitherPricedNorSentToTheCart() {
        // tapping the chosen size again deselects it: the dish's own price shows and the cart line has no size
        String mobile = "981000001";
        GoodsDetailActivity screen = open(mobile, "1", false);
        TextView price = screen.findViewById(R.id.tvPrice);
        TextView large = ViewTree.findText(screen.findViewById(R.id.flowLayoutChild), "Large bowl " + screen.getString(R.string.money_sign) + "65.00");
        large.performClick();
        assertEquals("65", price.getText().toString());
        large.performClick();
        assertEquals("55", price.getText().toString()); // Beef pho itself

        screen.findViewById(R.id.tvAddToCar).performClick();
        Await.until(screen::isFinishing);
        JsonObject line = cartLine(mobile, "1");
        // With no spec the line has an empty attr_name and the dish's own 55.00.
        assertEquals("", line.get("attr_name").getAsString());
        assertEquals("55.00", line.get("price").getAsString());
    }

    @Test
    public void aClosedStoreTakesNothing() {
        String mobile = "930000035";
        // isStoreReset true is the closed-store case.
        GoodsDetailActivity screen = open(mobile, "1", true);
        screen.findViewById(R.id.tvAddToCar).performClick();
        // The toast text is matched literally, not through a string resource.
        assertEquals("店铺休息中", ShadowToast.getTextOfLatestToast());
        // The screen stays open and no cart line is made.
        assertFalse(screen.isFinishing());
        assertEquals(null, cartLine(mobile, "1"));
    }

    @Test
    public void anUnknownDishClosesTheScreenWithTheServersMessage() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Only the token is set here.
        UserUtil.getInstanse().setToken(Backend.tokenFor("930000035"));
        // Goods id 999 has no row in the seed data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", "999");
        GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Await.until(screen::isFinishing);
        // showedToast searches every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("The product does not exist"));
    }
}
