/*
 * Drives the store cart screen end to end against the test backend: each test signs a user in,
 * fills the server-side cart with `addToCart`, opens the cart and waits for the server's prices to
 * show. A test then acts on the screen and checks both the labels and what the backend stored.
 * `logIn` must run before `request` or `addToCart`, because those requests go out with the token
 * and user id it stores. `order` runs the last step and reads the result back from the backend's
 * orders, and other cart tests reuse `addToCart` and `logIn`.
 */
package com.qf.mika_kungfu.view.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.AddAddressBean;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;
import com.qf.mika_kungfu.view.personal.address.SelectAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BiConsumer;

import backend.Backend;

/** The cart of a store: lines and prices from the server, then confirm and pay cash; the order is made. */
@RunWith(AppTestRunner.class)
public class GoodsCar2ActivityTest {
    /**
     * The user of the first test; the other tests each sign in with their own number, so no two
     * share a cart or an order list.
     */
    static final String MOBILE = "930000037";

    /** Runs one of the app's requests as a store screen makes it and waits for its success. */
    static <T> void request(BiConsumer<PhoneAreaActivity, onCallBack<T>> call) {
        // A set-up activity serves only as the owner the controller call is made with; nothing of
        // it is checked.
        PhoneAreaActivity owner = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
        // A one-slot array, so the anonymous callback can write to it; it stays null until either
        // callback runs.
        String[] done = new String[1];
        call.accept(owner, new onCallBack<T>() {
            @Override
            public void onSuccess(T bean) {
                done[0] = "ok";
            }

            @Override
            public void onFail(String s) {
                // A failure stores the server's message, so the assertion below prints that
                // message instead of just failing.
                done[0] = s;
            }
        });
        // Waits for either callback; success and failure both leave a non-null value, so the wait
        // ends on both.
        Await.until(() -> done[0] != null);
        assertEquals("ok", done[0]);
    }

    /** Puts goods into the user's cart as the store screens do, with the options chosen in the spec dialog (attrs_list). */
    static void addToCart(String productId, int n, String attrsList) {
        // The count goes as a string and the second argument as empty, so each call adds n of the
        // product with the given options.
        GoodsCar2ActivityTest.<UpdataCartNumBean>request((owner, done) -> new StoreController().updataCartNum2(productId, "", "" + n, attrsList, owner, done));
    }

    static void addToCart(String productId, int n) {
        // An empty options list, for goods that have no spec to choose.
        addToCart(productId, n, "");
    }

    /** Taps a line's + or − and waits for the cart, reloaded half a second after the reply, to show the total. */
    private static void step(View line, int button, GoodsCar2Activity screen, String total) {
        line.findViewById(button).performClick();
        Await.until(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so the delayed reload runs
            // after about five polls instead of never.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return total.equals(text(screen, R.id.tvTotalPrice));
        });
    }

    public static void logIn(String mobile) {
        // The preferences are set up before any of the UserUtil setters run.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        UserUtil.getInstanse().setUserPhone(mobile);
        // A last known position near the stores, so store lookups that use the user's position
        // have one to use.
        UserUtil.getInstanse().setLastLocationLat(10.7725);
        UserUtil.getInstanse().setLastLocationLng(106.6980);
    }

    private static GoodsCar2Activity openCart(String storeId, String name, boolean isFromServer) {
        // The launch helper needs an activity to start from; the intent it starts is read back
        // from that activity's shadow.
        PhoneAreaActivity store = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
        // The fifth argument is always the opposite of isFromServer; the two numbers are the
        // coordinates passed on to the cart.
        GoodsCarActivity.launch(store, storeId, name, isFromServer, !isFromServer, 106.6995, 10.7731);
        // The started intent is given to Robolectric to build and set up the cart screen, as the
        // app would open it.
        return Robolectric.buildActivity(GoodsCar2Activity.class, shadowOf(store).getNextStartedActivity()).setup().get();
    }

    /** Goes on to the last step, orders cash and answers the user's newest order. */
    public static JsonObject order(GoodsCar2Activity screen, String mobile) {
        screen.findViewById(R.id.tvNext).performClick();
        // Running the queued main-thread work lets the last-step screen react to the click before
        // the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The take-order button shows the confirm text only once the last step is priced, so
        // clicking earlier would act on an unpriced order.
        Await.until(() -> screen.getString(R.string.confirm_order).equals(text(screen, R.id.tvTakeOrder)));
        screen.findViewById(R.id.tvTakeOrder).performClick();
        // Peek leaves the started intent in place, so a caller can still take it with
        // getNextStartedActivity.
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject order = null;
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            // Every match overwrites the last one, so the result is the user's last order in the
            // backend's list, or null if there is none.
            if (Backend.userId(mobile).equals(e.getAsJsonObject().get("user_id").getAsString())) order = e.getAsJsonObject();
        }
        return order;
    }

    private static String text(GoodsCar2Activity screen, int id) {
        // Casts to TextView, so it fails on an id that is not a TextView or is not in the layout.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartIsPricedConfirmedAndPaidInCash() {
        logIn(MOBILE);
        addToCart("3", 2); // iced tea, 10 each, at Pho Corner (delivery 15)

        GoodsCar2Activity screen = openCart("1", "Pho Corner", false);
        // The null check keeps the cast in text from failing before the layout has the total; 35
        // is 2 × 10 for the tea plus 15 delivery.
        Await.until(() -> screen.findViewById(R.id.tvTotalPrice) != null && "35".equals(text(screen, R.id.tvTotalPrice)));
        assertEquals("20", text(screen, R.id.tvSmallTotal));
        assertEquals("15", text(screen, R.id.tvDeliveryPrice));

        JsonObject order = order(screen, MOBILE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TakeawayOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(order);
        // The stored price matches the screen's 35, delivery included.
        assertEquals("35.00", order.get("pay_price").getAsString());
        assertEquals("99", order.get("pay_type").getAsString());
        // The first product line keeps the 2 that was put in the cart.
        assertEquals(2, order.getAsJsonArray("product").get(0).getAsJsonObject().get("cart_num").getAsInt());
        // The cart holds no row for this user once the order is made.
        assertEquals(false, Backend.json("carts").contains("\"user_id\":\"" + Backend.userId(MOBILE) + "\""));
        // the order screen it opens shows the new order's number
        TakeawayOrderDetailActivity detail = Robolectric.buildActivity(TakeawayOrderDetailActivity.class, next).setup().get();
        String number = order.get("order_no").getAsString();
        // The detail screen loads the order by itself, so this waits until its number label
        // matches the stored order_no.
        Await.until(() -> number.equals(((TextView) detail.findViewById(R.id.tvOrderSn)).getText().toString()));
    }

    @Test
    public void aClaimedCouponIsUsableOnceTheGoodsReachItsAmountAndComesOffTheOrder() {
        logIn("957000001");
        // Claims coupon 1 for this user before the cart opens, so the coupon dialog lists it.
        GoodsCar2ActivityTest.<CommonBean>request((owner, done) -> new StoreController().receiveCoupon("1", owner, done)); // 10 off from 100
        addToCart("8", 3); // spring rolls, 30 each, at Pho Corner (delivery 15)
        GoodsCar2Activity screen = openCart("1", "Pho Corner", false);
        View root = screen.getWindow().getDecorView();
        // 3 × 30 = 90 for the rolls plus 15 delivery gives 105; the wait also covers the
        // recommended goods, which load apart from the total.
        Await.until(() -> "105".equals(text(screen, R.id.tvTotalPrice)) && ViewTree.findText(root, "Iced tea") != null);
        assertNull(ViewTree.findText(root, "Beef pho")); // goods with options are not recommended

        // Opens the coupon dialog over the cart.
        screen.findViewById(R.id.tvAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View coupon = ViewTree.row(ViewTree.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10 off"));
        // The row shows no_use because the goods come to 90, below the coupon's 100.
        assertEquals(screen.getString(R.string.no_use), ((TextView) coupon.findViewById(R.id.tvUse)).getText().toString());
        coupon.findViewById(R.id.tvUse).performClick();
        // Tapping it leaves the dialog open and applies nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // 90 does not reach 100
        ShadowDialog.getLatestDialog().dismiss();

        // One more roll makes 4 × 30 = 120, which reaches 100; with 15 delivery the total becomes
        // 135.
        step(ViewTree.row(ViewTree.findText(root, "Spring rolls")), R.id.ivAdd, screen, "135");
        screen.findViewById(R.id.tvAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same coupon row, now from the reopened dialog, can be applied.
        ViewTree.row(ViewTree.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10 off")).findViewById(R.id.tvUse).performClick();
        // 135 − 10 = 125.
        Await.until(() -> "125".equals(text(screen, R.id.tvTotalPrice)));

        JsonObject order = order(screen, "957000001");
        assertEquals("10.00", order.get("coupon_price").getAsString());
        assertEquals("125.00", order.get("pay_price").getAsString());
        // The user's row for coupon 1 now has status 1.
        assertTrue(Backend.json("user_coupons").contains("\"user_id\":\"" + Backend.userId("957000001") + "\",\"coupon_id\":\"1\",\"status\":1"));
    }

    @Test
    public void plusAndMinusChangeTheLineWithItsOptions() {
        logIn("957000002");
        // Beef pho with its Large bowl spec.
        addToCart("1", 1, "[{\"product_attr_id\":\"2\",\"product_attr_name\":\"Large bowl\",\"number\":1,\"pid\":\"0\"}]");
        // Chicken pho with two options; the row label lists both, joined by a comma, in
        // parentheses.
        addToCart("2", 1, "[{\"product_attr_id\":\"4\",\"product_attr_name\":\"Egg\",\"number\":1,\"pid\":\"3\"},"
                + "{\"product_attr_id\":\"5\",\"product_attr_name\":\"Extra chicken\",\"number\":1,\"pid\":\"3\"}]");
        GoodsCar2Activity screen = openCart("1", "Pho Corner", false);
        View root = screen.getWindow().getDecorView();
        // 65 for the large bowl, 70 for the chicken pho with its options, and 15 delivery.
        Await.until(() -> "150".equals(text(screen, R.id.tvTotalPrice))); // 65 + 70 + 15
        // A second large bowl adds 65: 150 + 65 = 215.
        step(ViewTree.row(ViewTree.findText(root, "Beef pho(Large bowl)")), R.id.ivAdd, screen, "215");
        // Minus on the single chicken pho takes its 70 out: 215 − 70 = 145, so the line goes to
        // zero.
        step(ViewTree.row(ViewTree.findText(root, "Chicken pho(Egg, Extra chicken)")), R.id.ivSub, screen, "145");
    }

    @Test
    public void aServiceStoresExtrasAreListedAndThePickedOneIsPriced() {
        logIn("957000003");
        addToCart("33", 1); // rug wash at Sparkle Cleaning, 120
        // Opened as a service store, so the screen lists the store's extras.
        GoodsCar2Activity screen = openCart("5", "Sparkle Cleaning", true);
        View root = screen.getWindow().getDecorView();
        // Both extras are listed with their prices before one is picked.
        Await.until(() -> ViewTree.findText(root, "Eco detergent (+20.00)") != null && ViewTree.findText(root, "Fragrance finish (+15.00)") != null);
        // Tapping the row picks that extra; the order then costs 120 + 15 = 135.
        ViewTree.row(ViewTree.findText(root, "Fragrance finish (+15.00)")).performClick();
        JsonObject order = order(screen, "957000003");
        assertEquals("135.00", order.get("pay_price").getAsString());
    }

    @Test
    public void anotherAddressOnTheLastStepIsPricedBeforeTheOrderGoesThere() {
        logIn("973000001");
        // Saves a second address for the user before the cart opens, so the address picker lists
        // it.
        GoodsCar2ActivityTest.<AddAddressBean>request((owner, done) -> new PersonalController().addAddress("Saigon Opera House",
                "Lam Son Square", "Lan", "973000001", 106.7031, 10.7767, "", 0, null, null, null, owner, done));
        addToCart("3", 2);
        GoodsCar2Activity screen = openCart("1", "Pho Corner", false);
        // Kept so its state can be read while the screen reprices.
        TextView takeOrder = screen.findViewById(R.id.tvTakeOrder);
        screen.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last step is priced for the default address before another one is chosen.
        Await.until(() -> screen.getString(R.string.confirm_order).equals(takeOrder.getText().toString()));

        // Permissions are granted before the address screen opens, so its permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        screen.findViewById(R.id.viewAddress).performClick();
        // The picker is built from the intent the address row started.
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View list = picker.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(list, "Saigon Opera House Lam Son Square") != null);
        // Choosing the address hands it back to the cart screen.
        ViewTree.row(ViewTree.findText(list, "Saigon Opera House Lam Son Square")).performClick();
        // The button is disabled right away, while the order is priced for the new address.
        assertFalse(takeOrder.isEnabled());

        // The button shows confirm again only after the new price is in.
        Await.until(() -> screen.getString(R.string.confirm_order).equals(takeOrder.getText().toString()));
        takeOrder.performClick();
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject order = null;
        // The same scan as in order: the user's last order in the list wins.
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            if (Backend.userId("973000001").equals(e.getAsJsonObject().get("user_id").getAsString())) order = e.getAsJsonObject();
        }
        // The stored order carries the chosen address, not the default one.
        assertEquals("Saigon Opera House Lam Son Square", order.getAsJsonObject("address").get("addr").getAsString());
    }

    @Test
    public void anEmptyCartClosesWithTheServersMessage() {
        logIn("930000038");
        // This user has put nothing in the cart.
        GoodsCar2Activity screen = openCart("2", "River Coffee", false);
        // With no goods to price the screen finishes itself.
        Await.until(screen::isFinishing);
        // The toast shows the server's message as it came.
        assertEquals("Your cart is empty", ShadowToast.getTextOfLatestToast());
    }
}
