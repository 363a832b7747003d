/*
 * Drives the trip order detail screen against the in-process Backend. The first test places an
 * order with TripController.createOrder and then opens TripOrderDetailActivity with the returned
 * id. It waits for the booking date, cancels through the confirm dialog, and reads the stored
 * order back to check the server side. The second test logs in as a seeded account, opens
 * MainActivity on its orders, taps the seeded row and builds the detail screen from the Intent
 * that tap started. Replies come asynchronously, so each check waits with Await.until before
 * asserting.
 */
package com.qf.mika_kungfu.view.index.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitContactBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitPassengerBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitResourceBean;
import com.qf.mika_kungfu.http.TripController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** P6: a trip order awaiting confirmation shows its booking and can be cancelled; a seeded one opens from the order list. */
@RunWith(AppTestRunner.class)
public class TripOrderDetailActivityTest {

    /**
     * Account key for the first test: Backend derives both the token and the user id from this
     * mobile, so the order placed here belongs to that account.
     */
    private static final String ME = "9660000016";

    @Test
    public void showsAndCancelsTheOrder() {
        // PreferenceManager is initialised on the test application before UserUtil is given a
        // token and user id, so every request below is made as ME.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        // an order placed earlier, as the confirm screen places it
        TripPlaceBookActivity host = Robolectric.buildActivity(TripPlaceBookActivity.class, new Intent().putExtra("id", "102")).setup().get();
        // Tomorrow as an ISO yyyy-MM-dd string, used both as the resource's start and end day. It
        // is also the exact text tvTime must later show.
        String day = LocalDate.now().plusDays(1).toString();
        AtomicReference<String> orderId = new AtomicReference<>();
        // Places the order directly, the same way the confirm screen does, with the
        // TripPlaceBookActivity built above as the host. The order covers one resource line and
        // one traveller answering a single passenger_name question.
        new TripController().createOrder(450, "102", "1021",
                new TripOrderSubmitContactBean("Lan", "", new TripOrderSubmitContactBean.MobileBean("84", "966000016")),
                Collections.singletonList(new TripOrderSubmitResourceBean("10211", 1, 1, day, day, "400")),
                Collections.singletonList(new TripOrderSubmitPassengerBean("1021", "10211", Collections.singletonList(
                        new TripOrderSubmitPassengerBean.QuestionAnswerBean("1", "passenger_name", "Full name", Collections.singletonList("Lan Pham"))))),
                99, host, new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean bean) {
                        // The new order's id is the order_id of the first info entry of the pay
                        // reply. The wait below ends only once this is set.
                        orderId.set(bean.data.info.get(0).order_id);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A refused order turns into an AssertionError instead of leaving orderId
                        // null until the wait gives up.
                        throw new AssertionError(msg);
                    }
                });
        Await.until(() -> orderId.get() != null);

        // The detail screen receives only the order id, under the extra key "orderId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripOrderDetailActivity.class).putExtra("orderId", orderId.get());
        TripOrderDetailActivity screen = Robolectric.buildActivity(TripOrderDetailActivity.class, intent).setup().get();
        // tvTime showing the booked day is the sign that the detail reply has been bound to the
        // views.
        Await.until(() -> day.contentEquals(screen.tvTime.getText()));
        assertEquals("确认中", screen.tvStatus.getText().toString());

        screen.tvCancel.performClick();
        // Clicking tvCancel shows a dialog, and the latest dialog's tvConfirm performs the actual
        // cancel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The status text changes only after the cancel reply, so the test waits for it before
        // reading the server's copy of the order.
        Await.until(() -> "已取消".contentEquals(screen.tvStatus.getText()));
        // Checks the stored order's trip.status. If the order is missing, order returns null and
        // this chained call throws.
        assertEquals("CANCELLED", order(orderId.get()).getAsJsonObject("trip").get("status").getAsString());
    }

    @Test
    public void opensASeededOrderFromTheOrderList() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Seeded account whose "Saigon to Da Lat" order already exists in the backend data.
        UserUtil.getInstanse().setToken(Backend.tokenFor("954000001"));
        UserUtil.getInstanse().setUserId(Backend.userId("954000001"));
        // MainActivity is started with isJumpOrder set, and the test expects the seeded order's
        // title to appear in its window.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isJumpOrder", true)).setup().get();
        Await.until(() -> ViewTree.findText(main.getWindow().getDecorView(), "Saigon to Da Lat") != null);
        // ViewTree.row takes the list row holding the title text. The click starts an activity,
        // which the shadow application records.
        ViewTree.row(ViewTree.findText(main.getWindow().getDecorView(), "Saigon to Da Lat")).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building the detail screen from the recorded Intent proves the list passes everything
        // the screen needs to load.
        TripOrderDetailActivity screen = Robolectric.buildActivity(TripOrderDetailActivity.class, next).setup().get();
        // The contact name arriving in tvUserName marks the load as done. After that, the stored
        // date and the seeded status text are checked.
        Await.until(() -> "Mai".contentEquals(screen.tvUserName.getText()));
        assertEquals("2030-06-02", screen.tvTime.getText().toString());
        assertEquals("预定成功", screen.tvStatus.getText().toString());
    }

    /**
     * Linear scan of the backend's orders JSON array for the order whose id equals the given id.
     * It returns null when none matches.
     */
    private static JsonObject order(String id) {
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
