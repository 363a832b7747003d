/*
 * Books rides through the travel screens against the test backend. The start is the selected map
 * address held in UserUtil, or the intent's start extra. The end is a saved address, or the end
 * extra. A pick-up time is confirmed in a dialog and a car is picked on TravelConfirm2Activity,
 * whose started intent opens the order confirmation. Fares are checked on the order screen's info
 * and, after booking, in the backend's orders, found by user id and order_type "51".
 * confirmWithReturn builds the route screen from AddressBean extras so the two return-trip tests
 * skip the form.
 */
package com.qf.mika_kungfu.view.index.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.FormatUtil;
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
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.http.PersonalController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

/**
 * V2: from the ride form, a saved address as the end (the start is the selected map address, which
 * has no id), a car and a pick-up time, to the priced ride booked as a car order.
 */
@RunWith(AppTestRunner.class)
public class TravelOrderConfirmActivityTest {

    /**
     * The rider, whose car order order() looks up.
     */
    private static final String ME = "9660000017";

    @Test
    public void booksARideFromTheForm() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        UserUtil.getInstanse().setSelectAddress("District 1");
        UserUtil.getInstanse().setSelectAddressName("Ben Thanh Market");
        UserUtil.getInstanse().setSelectAddressLat(10.7725);
        UserUtil.getInstanse().setSelectAddressLng(106.6980);
        // a saved address, not the default
        boolean[] saved = {false};
        // Longitude is passed before latitude here, the reverse order of address() below.
        new PersonalController().addAddress("Landmark 81", "Binh Thanh", "Me", ME, 106.7218, 10.7950, "", 0, null, null, null,
                Robolectric.buildActivity(ComponentActivity.class).setup().get(), new onCallBack<AddAddressBean>() {
                    @Override
                    public void onSuccess(AddAddressBean bean) {
                        saved[0] = true;
                    }

                    @Override
                    public void onFail(String fail) {
                        throw new AssertionError(fail);
                    }
                });
        // The form lists saved addresses when it loads, so the address must be stored before the
        // form is built.
        Await.until(() -> saved[0]);

        // the form: tap the saved address as the end
        TravelAppointmentActivity form = Robolectric.buildActivity(TravelAppointmentActivity.class).setup().get();
        Await.until(() -> ViewTree.findText(form.getWindow().getDecorView(), "Landmark 81") != null);
        ViewTree.row(ViewTree.findText(form.getWindow().getDecorView(), "Landmark 81")).performClick();
        Intent toConfirm = shadowOf(form).getNextStartedActivity();
        assertEquals(TravelConfirm2Activity.class.getName(), toConfirm.getComponent().getClassName());

        // the route: the car's price once the route is in, a pick-up time, the car
        TravelConfirm2Activity confirm = Robolectric.buildActivity(TravelConfirm2Activity.class, toConfirm).setup().get();
        View root = confirm.getWindow().getDecorView();
        // Car prices depend on the route distance, so the test waits for both a positive
        // distanceTotal and the car row.
        Await.until(() -> confirm.distanceTotal > 0 && ViewTree.findText(root, "Ford Everest") != null);
        TextView price = ViewTree.row(ViewTree.findText(root, "Ford Everest")).findViewById(R.id.tvPrice);
        // The comparison uses the screen's own money sign and number format, so it fails only if
        // the price stayed at zero.
        assertNotEquals(confirm.getString(R.string.money_sign) + FormatUtil.setDoubleToString(0d), price.getText().toString());
        confirm.tvTime.performClick();
        // The llReturn check tells the time picker apart from any other dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llReturn) != null);
        Dialog time = ShadowDialog.getLatestDialog();
        // Confirms the picker's default time.
        time.findViewById(R.id.tvConfirm).performClick();
        ViewTree.row(ViewTree.findText(root, "Ford Everest")).performClick();
        confirm.tvConfirm.performClick();
        Intent toOrder = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TravelOrderConfirmActivity.class.getName(), toOrder.getComponent().getClassName());

        // the order: 30 + 12 per km over the 3.6 km straight line, booked as a car order
        TravelOrderConfirmActivity screen = Robolectric.buildActivity(TravelOrderConfirmActivity.class, toOrder).setup().get();
        Await.until(() -> screen.info != null);
        // 30 + 12 × 3.6 = 30 + 43.20 = 73.20.
        assertEquals("73.20", screen.info.paid_total_amount);
        assertNotNull(ViewTree.findText(screen.getWindow().getDecorView(), "Landmark 81"));
        screen.next.performClick();
        Await.until(() -> order() != null);
        assertEquals("73.20", order().get("pay_price").getAsString());
        // The place is the two UserUtil fields joined with no separator: "District 1" + "Ben Thanh
        // Market".
        assertEquals("District 1Ben Thanh Market", order().getAsJsonObject("address").get("place").getAsString());
    }

    /** The route from Ben Thanh Market to Landmark 81 with the Ford Everest picked and a return booked. */
    private TravelConfirm2Activity confirmWithReturn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        // Passing start and end as extras skips the form and the saved address; address() gives
        // both points an empty addr.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelConfirm2Activity.class)
                .putExtra("start", address("Ben Thanh Market", 10.7725, 106.6980))
                .putExtra("end", address("Landmark 81", 10.7950, 106.7218));
        TravelConfirm2Activity confirm = Robolectric.buildActivity(TravelConfirm2Activity.class, intent).setup().get();
        View root = confirm.getWindow().getDecorView();
        Await.until(() -> confirm.distanceTotal > 0 && ViewTree.findText(root, "Ford Everest") != null);
        ViewTree.row(ViewTree.findText(root, "Ford Everest")).performClick();
        confirm.tvTime.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llReturn) != null);
        Dialog time = ShadowDialog.getLatestDialog();
        // Ticking llReturn before confirming makes the confirm open a second picker for the return
        // time.
        time.findViewById(R.id.llReturn).performClick();
        time.findViewById(R.id.tvConfirm).performClick();
        // the return time starts at the pick-up time, which is accepted as it is
        Await.until(() -> ShadowDialog.getLatestDialog() != time && ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        return confirm;
    }

    @Test
    public void aReturnTripAddsItsShareOfTheFare() {
        TravelConfirm2Activity confirm = confirmWithReturn();
        // With a return booked, tvTime holds two lines: pick-up and return.
        assertEquals(2, confirm.tvTime.getText().toString().split("\n").length);
        confirm.tvConfirm.performClick();

        TravelOrderConfirmActivity screen = Robolectric.buildActivity(TravelOrderConfirmActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        Await.until(() -> screen.info != null);
        // 73.20 out, 70% of it back
        assertEquals("51.24", screen.info.return_total_amount);
        // The one-way fare plus the return: 73.20 + 51.24 = 124.44.
        assertEquals("124.44", screen.info.paid_total_amount);
    }

    @Test
    public void untickingTheReturnBooksOneWay() {
        TravelConfirm2Activity confirm = confirmWithReturn();
        // The return picker is remembered so the wait below can tell the new time picker apart
        // from it.
        Dialog returnTime = ShadowDialog.getLatestDialog();
        // the time again, now without the return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        confirm.tvTime.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != returnTime && ShadowDialog.getLatestDialog().findViewById(R.id.llReturn) != null);
        Dialog again = ShadowDialog.getLatestDialog();
        // The return was ticked in confirmWithReturn, so this tap unticks it.
        again.findViewById(R.id.llReturn).performClick();
        again.findViewById(R.id.tvConfirm).performClick();
        confirm.tvConfirm.performClick();

        TravelOrderConfirmActivity screen = Robolectric.buildActivity(TravelOrderConfirmActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        Await.until(() -> screen.info != null);
        assertEquals("73.20", screen.info.paid_total_amount);
        // With the return unticked, the total falls back to the one-way 73.20.
        assertFalse(screen.isCheckReturn);
    }

    private static AddressBean address(String place, double lat, double lng) {
        AddressBean a = new AddressBean();
        a.place = place;
        a.addr = "";
        a.lat = lat;
        a.lng = lng;
        return a;
    }

    private static JsonObject order() {
        // Re-parses the orders on each call. It returns the rider's first order with order_type
        // "51", or null when none exists.
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.userId(ME).equals(o.get("user_id").getAsString()) && "51".equals(o.get("order_type").getAsString())) return o;
        }
        return null;
    }
}
