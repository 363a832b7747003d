/*
 * Walks the whole trip booking flow screen by screen: book, confirm contact, fill travellers, pay.
 * Each next screen is built from the Intent the previous one started. Results from the traveller
 * screen are handed back by hand with receiveResult, because Robolectric does not deliver them on
 * its own. A second test starts at the confirm screen with a hand-built resource price older than
 * the server's and checks that paying is refused and no order is stored. inputs and fill walk the
 * view tree for shown EditTexts, and orderOf finds an account's trip order in the backend data.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** P5: booking two adult entries with one contact and two travellers makes a trip order awaiting confirmation. */
@RunWith(AppTestRunner.class)
public class TripPlaceBookActivityTest {

    /**
     * Account key of booksATrip. order() looks up this account's trip order, so the stale-price
     * test uses another number that stays order-free.
     */
    private static final String ME = "9660000015";

    @Test
    public void booksATrip() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));

        // Product 101 is opened. The total shows 120 once the default single entry is loaded.
        TripPlaceBookActivity book = Robolectric.buildActivity(TripPlaceBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TripPlaceBookActivity.class).putExtra("id", "101")).setup().get();
        View bookRoot = book.getWindow().getDecorView();
        Await.until(() -> "120".contentEquals(book.tvTotalPrice.getText()));
        // one more adult
        ViewTree.row(ViewTree.findText(bookRoot, "Ages 12 and up")).findViewById(com.qf.mika_kungfu.R.id.ivAdd).performClick();
        // Runs the update posted by the add click. Two adults at 120 each give the 240 checked
        // next.
        ShadowLooper.idleMainLooper();
        assertEquals("240", book.tvTotalPrice.getText().toString());
        book.tvNext.performClick();
        // tvNext starts the confirm screen; its Intent carries the chosen resources on to
        // TripPlaceConfirmOrderActivity.
        Intent toConfirm = shadowOf(book).getNextStartedActivity();

        TripPlaceConfirmOrderActivity confirm = Robolectric.buildActivity(TripPlaceConfirmOrderActivity.class, toConfirm).setup().get();
        // rlName becoming visible marks the contact form as ready, so the name and phone can be
        // typed.
        Await.until(() -> confirm.rlName.getVisibility() == View.VISIBLE);
        confirm.etName.setText("Hoa");
        confirm.etPhone.setText("966000015");
        confirm.tvAddUser.performClick();
        // tvAddUser starts the traveller screen for a result. IntentForResult keeps the exact
        // Intent, which is needed later to route the result back.
        ShadowActivity.IntentForResult forUsers = shadowOf(confirm).getNextStartedActivityForResult();

        TripPlaceOrderUserActivity users = Robolectric.buildActivity(TripPlaceOrderUserActivity.class, forUsers.intent).setup().get();
        // Two shown inputs means one answer field per adult, so the form has been built for both
        // travellers.
        Await.until(() -> inputs(users.getWindow().getDecorView(), 0) == 2);
        fill(users.getWindow().getDecorView(), new String[]{"Hoa Tran", "Minh Tran"}, new int[]{0});
        ShadowLooper.idleMainLooper();
        users.tvConfirm.performClick();
        // Feeds the traveller screen's result code and Intent into the confirm screen's result
        // handling, matched by the original request Intent.
        shadowOf(confirm).receiveResult(forUsers.intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());

        ShadowLooper.idleMainLooper();
        confirm.tvPay.performClick();
        // Polls the backend until this account has a trip order (order_type 194).
        Await.until(() -> order() != null);
        JsonObject order = order();
        // 240.00 is the two entries at 120 each, as the backend formats pay_price.
        assertEquals("240.00", order.get("pay_price").getAsString());
        assertEquals("PENDING_BOOKING", order.getAsJsonObject("trip").get("status").getAsString());
        assertNotNull(order.get("extra"));
    }

    @Test
    public void aStalePriceIsRefusedAndNothingIsOrdered() {
        String mobile = "9660000020";
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        // the book screen's hand-over, with a price older than the server's 450
        String day = java.time.LocalDate.now().plusDays(1).toString();
        // JSON in the shape the book screen hands over: one Adult resource with localNum 1 and a
        // price of 400.
        String resources = "[{\"resource_id\":\"10211\",\"name\":\"Adult\",\"localNum\":1,\"price\":\"400\",\"net_price\":\"380\","
                + "\"resource_addition_info_list\":[{\"contentList\":[\"Lunch not included\"]}]}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripPlaceConfirmOrderActivity.class)
                .putExtra("productName", "Cu Chi half-day tour").putExtra("packageName", "Morning").putExtra("date", day)
                .putExtra("jsonResource", resources).putExtra("product_id", "102").putExtra("package_id", "1021");
        TripPlaceConfirmOrderActivity confirm = Robolectric.buildActivity(TripPlaceConfirmOrderActivity.class, intent).setup().get();
        Await.until(() -> confirm.rlName.getVisibility() == View.VISIBLE);
        confirm.etName.setText("Binh");
        confirm.etPhone.setText("966000020");
        confirm.tvAddUser.performClick();
        ShadowActivity.IntentForResult forUsers = shadowOf(confirm).getNextStartedActivityForResult();
        TripPlaceOrderUserActivity users = Robolectric.buildActivity(TripPlaceOrderUserActivity.class, forUsers.intent).setup().get();
        // One adult means exactly one traveller answer field.
        Await.until(() -> inputs(users.getWindow().getDecorView(), 0) == 1);
        fill(users.getWindow().getDecorView(), new String[]{"Binh Le"}, new int[]{0});
        ShadowLooper.idleMainLooper();
        users.tvConfirm.performClick();
        shadowOf(confirm).receiveResult(forUsers.intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());

        ShadowLooper.idleMainLooper();
        confirm.tvPay.performClick();
        // The refusal is only visible as a toast, so the test waits for that text.
        Await.until(() -> "The price has changed, please book again".equals(ShadowToast.getTextOfLatestToast()));
        // orderOf returning null proves nothing was stored for this account.
        assertEquals(null, orderOf(mobile));
    }

    /** Counts the shown EditTexts under v (the traveller answers). */
    private static int inputs(View v, int n) {
        // Depth-first count that only increments on EditTexts that are shown, meaning visible with
        // visible ancestors. For example, a group holding two shown fields and one hidden field
        // returns n + 2.
        if (v instanceof EditText && v.isShown()) return n + 1;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n = inputs(((ViewGroup) v).getChildAt(i), n);
        }
        return n;
    }

    /** Types the answers into the shown EditTexts in order. */
    private static void fill(View v, String[] answers, int[] next) {
        if (v instanceof EditText && v.isShown()) {
            ((EditText) v).setText(answers[next[0]++]);
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fill(((ViewGroup) v).getChildAt(i), answers, next);
        }
    }

    static JsonObject order() {
        return orderOf(ME);
    }

    /**
     * Returns the first order whose user_id matches this mobile's user and whose order_type is
     * "194". It returns null when none matches.
     */
    static JsonObject orderOf(String mobile) {
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.userId(mobile).equals(o.get("user_id").getAsString()) && "194".equals(o.get("order_type").getAsString())) return o;
        }
        return null;
    }
}
