/*
 * Opens store 1's menu for the seed user with an emptied cart and drives its add and minus
 * buttons, the spec dialog, coupon rows and the cart bar. Adds are held on the screen and synced
 * to the server after a delay, so tests advance the main looper and then poll the server's carts
 * table through cartLines and cartNum. The checkout cases follow the bar's tap to
 * GoodsCar2Activity, building it from the recorded intent and checking totals and coupon use with
 * GoodsCar2ActivityTest's helpers.
 */
package com.qf.mika_kungfu.view.index.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import com.qf.mika_kungfu.view.goods.GoodsCar2Activity;
import com.qf.mika_kungfu.view.goods.GoodsCar2ActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A restaurant's menu: + or the spec dialog puts goods into the server's cart, the cart bar follows, the cart opens; a coupon is claimed, or comes off the order. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StoreDetailByCoordinatorLayoutActivityTest {
    /**
     * Seed user whose cart setUp empties before each test.
     */
    static final String MOBILE = "940000103";

    /**
     * Set up anew before each test and replaced in the coupon-ordering case after another login.
     */
    private StoreDetailByCoordinatorLayoutActivity screen;
    private View root;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        // Emptied on the server before the screen opens, so the cart bar starts at zero.
        for (JsonObject line : cartLines(null)) Backend.delete("carts", line.get("id").getAsString()); // each test starts with an empty cart
        // Store id 1 is Pho Corner, as the first test asserts.
        screen = Robolectric.buildActivity(StoreDetailByCoordinatorLayoutActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        root = screen.getWindow().getDecorView();
        // Waits until the menu has loaded.
        Await.until(() -> ViewTree.findText(root, "Beef pho") != null);
    }

    private void tapAdd(String goods) {
        // The + button sits in the goods' row, found from its name.
        ViewTree.row(ViewTree.findText(root, goods)).findViewById(R.id.ivAdd).performClick();
    }

    /** The user's cart lines of a product (null: of every product). */
    private List<JsonObject> cartLines(String productId) {
        // Filters the whole carts table by this user and, unless productId is null, by product.
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(Backend.json("carts")).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("user_id").getAsString().equals(Backend.userId(MOBILE))
                    && (productId == null || c.get("product_id").getAsString().equals(productId))) {
                lines.add(c);
            }
        }
        return lines;
    }

    private int cartNum(String productId) {
        // Sums cart_num over the lines, so several lines of one product count together; 0 when
        // there are none.
        return cartLines(productId).stream().mapToInt(c -> c.get("cart_num").getAsInt()).sum();
    }

    @Test
    public void addedGoodsReachTheCartAndTheCartOpensAfterAMixedFlush() {
        assertEquals("Pho Corner", screen.tvStoreName.getText().toString());
        tapAdd("Spring rolls");
        // 300 ms passes the 250 ms sync delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Await.until(() -> cartNum("8") == 1);
        TextView count = root.findViewById(R.id.tvCount);
        // The bar's count equals the total quantity on the server.
        assertEquals(String.valueOf(cartNum(null)), count.getText().toString());

        // one more line, and straight to the cart before the 250 ms sync: the flush must still open it
        tapAdd("Iced tea");
        // Tapping before the sync delay forces the held add out as the cart opens.
        root.findViewById(R.id.tvDeliveryBtn).performClick();
        // peek leaves the intent in place for getNextStartedActivity.
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsCar2Activity.class.getName(), next.getComponent().getClassName());
        // Both products reached the server: the one synced earlier and the one flushed by the tap.
        assertEquals(1, cartNum("3"));
        assertEquals(1, cartNum("8"));
    }

    @Test
    public void aSizeChosenInTheSpecDialogGoesIntoTheCartAndTheBarOpensIt() {
        ViewTree.row(ViewTree.findText(root, "Beef pho")).findViewById(R.id.viewSelectSize).performClick();
        // The dialog's root view is reached through a view inside it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.flowLayoutChild).getRootView();
        ViewTree.findText(dialog, "Large bowl " + screen.getString(R.string.money_sign) + "65.00").performClick();
        // The chosen spec's name shows in tvSelectSpace.
        assertEquals("Large bowl", ((TextView) dialog.findViewById(R.id.tvSelectSpace)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();

        // One Beef pho line is stored, carrying the spec's name and price.
        Await.until(() -> cartNum("1") == 1);
        assertEquals("Large bowl", cartLines("1").get(0).get("attr_name").getAsString());
        assertEquals("65.00", cartLines("1").get(0).get("price").getAsString());
        // The row's counter follows the add made through the dialog.
        Await.until(() -> "1".contentEquals(((TextView) ViewTree.row(ViewTree.findText(root, "Beef pho")).findViewById(R.id.tvSelectNum)).getText()));

        // the bar hears of the spec-only cart and checks out
        Await.until(() -> "1".contentEquals(((TextView) root.findViewById(R.id.tvCount)).getText()));
        root.findViewById(R.id.tvDeliveryBtn).performClick();
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(GoodsCar2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeselectedSizeIsNotSentToTheCart() {
        ViewTree.row(ViewTree.findText(root, "Beef pho")).findViewById(R.id.viewSelectSize).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.flowLayoutChild).getRootView();
        // the small bowl comes preselected; a tap takes it off again
        ViewTree.findText(dialog, "Small bowl " + screen.getString(R.string.money_sign) + "55.00").performClick();
        dialog.findViewById(R.id.tvConfirm).performClick();

        // The line is still made, only without a spec.
        Await.until(() -> cartNum("1") == 1);
        assertEquals("", cartLines("1").get(0).get("attr_name").getAsString());
    }

    @Test
    public void tappingAnUnclaimedCouponClaimsIt() {
        // the store's and the all-store coupons the user has not claimed
        Await.until(() -> ViewTree.findText(root, "5 off") != null);
        assertNotNull(ViewTree.findText(root, "10 off"));
        // Tapping the row claims coupon 2, the 5 off one.
        ViewTree.row(ViewTree.findText(root, "5 off")).performClick();

        // The claimed coupon leaves the list while the other stays.
        Await.until(() -> ViewTree.findText(root, "5 off") == null);
        assertEquals(screen.getString(R.string.receive_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(ViewTree.findText(root, "10 off"));
        // Substring match on the raw JSON, so it depends on user_id being followed directly by
        // coupon_id.
        assertTrue(Backend.json("user_coupons").contains("\"user_id\":\"" + Backend.userId(MOBILE) + "\",\"coupon_id\":\"2\""));
    }

    @Test
    public void anUnclaimedCouponPickedInTheCartComesOffTheOrderAndIsClaimedWithIt() {
        // Another seed user; the screen is rebuilt under this login.
        GoodsCar2ActivityTest.logIn("957000004");
        screen = Robolectric.buildActivity(StoreDetailByCoordinatorLayoutActivity.class, new Intent().putExtra("id", "1")).setup().get();
        root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "10 off") != null);
        for (int i = 0; i < 4; i++) {
            tapAdd("Spring rolls"); // 4 × 30 reaches the 10 off from 100
            // 600 ms per tap lets each sync run before the next add.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        root.findViewById(R.id.tvDeliveryBtn).performClick();
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        GoodsCar2Activity cart = Robolectric.buildActivity(GoodsCar2Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waits for 4 × 30 + 15 = 135 before a coupon is picked.
        Await.until(() -> cart.findViewById(R.id.tvTotalPrice) != null && "135".contentEquals(((TextView) cart.findViewById(R.id.tvTotalPrice)).getText()));
        cart.findViewById(R.id.tvAll).performClick(); // the store's coupons the user has not claimed are offered too
        shadowOf(Looper.getMainLooper()).idle();
        // The tvUse button in the 10 off row picks that coupon.
        ViewTree.row(ViewTree.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10 off")).findViewById(R.id.tvUse).performClick();
        Await.until(() -> "125".contentEquals(((TextView) cart.findViewById(R.id.tvTotalPrice)).getText())); // 120 + 15 − 10
        // Places the order through the helper and returns the stored row.
        JsonObject order = GoodsCar2ActivityTest.order(cart, "957000004");
        assertEquals("10.00", order.get("coupon_price").getAsString());
        // Coupon 1 now has a user_coupons row for this user with status 1.
        assertTrue(Backend.json("user_coupons").contains("\"user_id\":\"" + Backend.userId("957000004") + "\",\"coupon_id\":\"1\",\"status\":1"));
    }

    @Test
    public void minusTakesTheLineOutOfTheServersCart() {
        tapAdd("Lime soda");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the 300 ms sync the line is on the server.
        Await.until(() -> cartNum("9") == 1);
        ViewTree.row(ViewTree.findText(root, "Lime soda")).findViewById(R.id.ivSub).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Await.until(() -> cartNum("9") == 0);
        // Once the line is gone the row's count view is no longer VISIBLE.
        assertNotEquals(View.VISIBLE, ViewTree.row(ViewTree.findText(root, "Lime soda")).findViewById(R.id.tvNum).getVisibility());
    }
}
