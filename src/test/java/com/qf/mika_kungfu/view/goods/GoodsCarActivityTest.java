/*
 * Exercises GoodsCarActivity end to end against the test backend. Each case logs the seed user in,
 * adds a product to the server's cart, lets PhoneAreaActivity call GoodsCarActivity.launch and
 * replays the captured intent, so the screen gets exactly the extras its launcher puts. Slot and
 * coupon dialogs are driven through ShadowDialog, totals are read from the screen, and the outcome
 * is checked in the server's orders or order_confirms rows, including that the stored scheduled
 * time matches the slot shown. Cases that insert stores, goods or cart lines remove them in
 * finally blocks, so that no later case finds them.
 */
package com.qf.mika_kungfu.view.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import backend.Backend;

/**
 * The older cart screen, opened with the extras its launchers put: a service done at the store is
 * booked in one of the store's slots and ordered with a coupon; goods are switched to pickup and priced without delivery.
 */
@RunWith(AppTestRunner.class)
public class GoodsCarActivityTest {
    /** Seed user ca1: a default address, the all-stores coupon and a Pho Corner coupon. */
    static final String MOBILE = "956000001";

    /**
     * Each call adds one more cart line for the product before the screen is built.
     */
    private static GoodsCarActivity open(String productId, String storeId, String name, boolean isFromServer) {
        return Robolectric.buildActivity(GoodsCarActivity.class, launchIntent(productId, storeId, name, isFromServer)).setup().get();
    }

    /** Logs the seed user in, puts the product into the cart and returns the intent its launcher starts. */
    private static Intent launchIntent(String productId, String storeId, String name, boolean isFromServer) {
        // The login happens here rather than in a @Before because the reservation case builds the
        // activity from this intent itself.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        // Uses the GoodsCar2 test's helper so the line is already in the server's cart when the
        // screen loads it.
        GoodsCar2ActivityTest.addToCart(productId, 1);
        // Serves only as the Context that launch starts from.
        PhoneAreaActivity from = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
        // isFromServer is forwarded; the other flag is false and the last two numbers are the same
        // fixed values in every case.
        GoodsCarActivity.launch(from, storeId, name, isFromServer, false, 106.70, 10.78);
        // setClass pins the component, so the replayed intent builds GoodsCarActivity whatever
        // form of target launch used.
        return shadowOf(from).getNextStartedActivity().setClass(from, GoodsCarActivity.class);
    }

    /** Waits for the time dialog and takes its first slot. */
    private static void pickFirstSlot() {
        // Waits until the latest dialog is showing and contains picker1, so a loading dialog shown
        // first is not mistaken for the time picker.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.picker1) != null);
        // Confirming without scrolling keeps each picker on its first value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stored time (epoch seconds) is the slot shown, e.g. "Today 10:30". */
    private static void assertSlot(String shown, JsonObject stored) {
        // scheduled_time is in epoch seconds, hence the × 1000 for Date, formatted as HH:mm in the
        // default time zone; a shown "Today 10:30" keeps "10:30", the part after its first space.
        String at = new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(stored.get("scheduled_time").getAsLong() * 1000));
        assertEquals(shown.substring(shown.indexOf(' ') + 1), at);
    }

    /** Takes the user's lines of a product out of the cart, so that no later case finds them there. */
    private static void dropCartLines(String productId) {
        // Reads the whole carts table and deletes only this user's lines of the product, so other
        // users' lines stay.
        for (JsonElement e : JsonParser.parseString(Backend.json("carts")).getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            if (productId.equals(line.get("product_id").getAsString()) && Backend.userId(MOBILE).equals(line.get("user_id").getAsString())) {
                Backend.delete("carts", line.get("id").getAsString());
            }
        }
    }

    @Test
    public void aServiceAtTheStoreIsBookedInAStoreSlotWithAnExtraAndOrdered() {
        GoodsCarActivity screen = open("33", "5", "Sparkle Cleaning", true); // rug wash at the shop, 120
        View root = screen.getWindow().getDecorView();
        View group = screen.findViewById(R.id.serverCarAddressViewGroup);
        // Waiting for both the extra option and the pickup phone shows that the goods and the
        // user's details have loaded before anything is tapped.
        Await.until(() -> ViewTree.findText(root, "Eco detergent (+20.00)") != null && MOBILE.equals(text(group, R.id.tvZiTiPhone)));
        // A service done at the shop shows the to-store label in tvType.
        assertEquals(screen.getString(R.string.to_store_server), text(group, R.id.tvType));
        // Tapping the extra's row selects it, adding 20 to the 120 price.
        ViewTree.row(ViewTree.findText(root, "Eco detergent (+20.00)")).performClick();
        // The time row opens the slot dialog, and its first slot is confirmed.
        group.findViewById(R.id.tvTagetTime).performClick();
        pickFirstSlot();
        // Kept to compare with the order's stored time at the end.
        String slot = text(group, R.id.tvTagetTime);
        Await.until(() -> "140".equals(text(root, R.id.tvTotalPrice))); // 120 + 20, nothing to deliver
        assertNull(ShadowToast.getLatestToast()); // the store's detail and every price came through

        // the store's coupons: the all-stores one, not the Pho Corner one; picked, it comes off
        screen.findViewById(R.id.llCoupon).performClick();
        // The coupon dialog is told apart from earlier dialogs by its tabLayout.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tabLayout) != null);
        Dialog coupons = ShadowDialog.getLatestDialog();
        // Coupons fill in after the dialog shows, so the 10 off row is awaited.
        Await.until(() -> ViewTree.findText(coupons.getWindow().getDecorView(), "10 off") != null);
        XTabLayout tabs = coupons.findViewById(R.id.tabLayout);
        // The first tab's title carries the usable count; (1) means only one coupon is offered for
        // this store.
        assertEquals(screen.getString(R.string.can_use_coupon) + "(1)", tabs.getTabAt(0).getTabView().getTextView().getText().toString());
        ViewTree.row(ViewTree.findText(coupons.getWindow().getDecorView(), "10 off")).performClick();
        // 140 − 10 = 130.
        Await.until(() -> "130".equals(text(root, R.id.tvTotalPrice)));

        screen.findViewById(R.id.tvNext).performClick();
        // Idling the main looper runs the click's posted work, which starts the checkout intent.
        shadowOf(Looper.getMainLooper()).idle();
        // Started activities are only recorded, so the checkout screen is built from the recorded
        // intent.
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        checkout.findViewById(R.id.tvTakeOrder).performClick();
        // JSON fragment used to spot this user's rows in the raw orders dump.
        String owner = "\"user_id\":\"" + Backend.userId(MOBILE) + "\"";
        // Waits for the order row, then for outstanding replies, then a second of main-looper time
        // so the navigation after ordering runs.
        Await.until(() -> Backend.json("orders").contains(owner));
        Await.replies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TakeawayOrderDetailActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = null;
        // Substring matches on the raw JSON; the last of this user's orders at store 5 is kept.
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            if (e.toString().contains(owner) && e.toString().contains("\"store_id\":\"5\"")) order = e.getAsJsonObject();
        }
        // 130.00 paid after the 10.00 coupon; shipping_type 5 is what is stored for this to-store
        // service.
        assertEquals("130.00", order.get("pay_price").getAsString());
        assertEquals("10.00", order.get("coupon_price").getAsString());
        assertEquals("5", order.get("shipping_type").getAsString());
        assertSlot(slot, order);
    }

    @Test
    public void goodsSwitchedToPickupArePricedWithoutDelivery() {
        GoodsCarActivity screen = open("5", "3", "Green Mart", false); // mangoes, 40; delivery 15
        View root = screen.getWindow().getDecorView();
        // 55 = 40 + 15 delivery, the total before switching to pickup.
        Await.until(() -> "55".equals(text(root, R.id.tvTotalPrice)));
        View tabs = screen.findViewById(R.id.goodsCarTabViewGroup);
        // Switches to pickup and opens its time row.
        tabs.findViewById(R.id.tvZiTi).performClick();
        tabs.findViewById(R.id.clZiTiTime).performClick();
        pickFirstSlot();
        // Without delivery the total drops to 40.
        Await.until(() -> "40".equals(text(root, R.id.tvTotalPrice)));
        String slot = text(tabs, R.id.tvZiTiTime);

        screen.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next stores an order_confirms row whose key travels in the next intent; the row is found
        // by that key.
        String key = shadowOf(screen).getNextStartedActivity().getStringExtra("order_key");
        JsonObject confirmed = null;
        for (JsonElement e : JsonParser.parseString(Backend.json("order_confirms")).getAsJsonArray()) {
            if (key.equals(e.getAsJsonObject().get("order_key").getAsString())) confirmed = e.getAsJsonObject();
        }
        // Pickup is stored as type 2, priced 40.00 with no delivery.
        assertEquals("2", confirmed.get("type").getAsString());
        assertEquals("40.00", confirmed.get("pay_price").getAsString());
        assertSlot(slot, confirmed);
    }

    @Test
    public void aStoreWithNoSlotsLeftTakesTheLoadingDialogDown() {
        // a store open no hours (00:00-00:00) answers no slots: the time row's loading dialog still goes away
        JsonObject store = null, rug = null;
        // Copies seed store 5 and rug goods 33 into new rows, so the seed store keeps its hours
        // for the other cases.
        for (JsonElement e : JsonParser.parseString(Backend.json("stores")).getAsJsonArray()) if ("5".equals(e.getAsJsonObject().get("id").getAsString())) store = e.getAsJsonObject();
        for (JsonElement e : JsonParser.parseString(Backend.json("goods")).getAsJsonArray()) if ("33".equals(e.getAsJsonObject().get("id").getAsString())) rug = e.getAsJsonObject();
        store.addProperty("open_time", "00:00-00:00");
        // insertJson returns the new row's id, which the copied goods then point at.
        String storeId = Backend.insertJson("stores", store.toString());
        rug.addProperty("store_id", storeId);
        String rugId = Backend.insertJson("goods", rug.toString());
        try {
            GoodsCarActivity screen = open(rugId, storeId, "Sparkle Cleaning", true);
            View group = screen.findViewById(R.id.serverCarAddressViewGroup);
            // Waits until the address group has loaded while the time row still shows its prompt,
            // so no slot has been picked yet.
            Await.until(() -> MOBILE.equals(text(group, R.id.tvZiTiPhone)) && screen.getString(R.string.select_to_store_time).equals(text(group, R.id.tvTagetTime)));
            // Lets outstanding replies finish so the tap below starts from a quiet screen.
            Await.replies();
            group.findViewById(R.id.tvTagetTime).performClick();
            // The dialog the tap shows is captured at once, before the slot reply comes back.
            Dialog loading = ShadowDialog.getLatestDialog();
            Await.replies();
            assertFalse("the loading dialog is still showing after an empty slot list", loading.isShowing());
        } finally {
            // Cart lines go first, then the goods they refer to, then the store.
            dropCartLines(rugId);
            Backend.delete("goods", rugId);
            Backend.delete("stores", storeId);
        }
    }

    @Test
    public void aReservationGoesOnToCheckout() {
        // a reservation's time is the order's time, so Next goes on to the checkout without a slot being picked
        long at = System.currentTimeMillis() / 1000 + 24 * 3600;
        Intent intent = launchIntent("33", "5", "Sparkle Cleaning", true) // rug wash at the shop, 120
                .putExtra("isReserve", true).putExtra("reserve_time", at);
        try {
            GoodsCarActivity screen = Robolectric.buildActivity(GoodsCarActivity.class, intent).setup().get();
            View group = screen.findViewById(R.id.serverCarAddressViewGroup);
            // the store's preset time has come in after the cart, and any pricing it asked for is done
            Await.until(() -> MOBILE.equals(text(group, R.id.tvZiTiPhone)) && screen.getString(R.string.select_to_store_time).equals(text(group, R.id.tvTagetTime)));
            // Next is tapped only once nextLoading is hidden.
            Await.until(() -> screen.findViewById(R.id.nextLoading).getVisibility() != View.VISIBLE);
            screen.findViewById(R.id.tvNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // next is null-checked so a missing navigation fails as an assertion showing null
            // instead of throwing.
            assertEquals(CheckOutActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        } finally {
            // Only cart lines are removed; the seed goods and store are left as they are.
            dropCartLines("33");
        }
    }
}
