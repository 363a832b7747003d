/*
 * Robolectric tests for the receipt-address form. Each case logs in with the backend's token for a
 * mobile and builds the form with store coordinates in its intent. It then posts a
 * "select_map_address" EventBus message carrying the picked point as Gson JSON, fills name and
 * phone, and taps save. The checks read the backend's "addresses" JSON, the screen text, the
 * latest toast and whether the activity is finishing. The intent-taking open overload does not log
 * in, so its callers log in first.
 */
package com.qf.mika_kungfu.view.personal.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.view.index.legwork.CityBuyActivity;
import com.qf.mika_kungfu.view.index.legwork.HelpWorkMakeOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** The receiver of an order: a point picked on the map (as the search screen reports it) is saved only within the store's range. */
@RunWith(AppTestRunner.class)
public class SaveReceiptAddressActivityTest {

    /**
     * Initialises PreferenceManager with the test application before the UserUtil setters run,
     * then stores the backend's token and user id for this mobile.
     */
    private static void logIn(String mobile) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
    }

    /**
     * Opens the form for a store at latitude 10.7731, longitude 106.6995. The picks in the tests
     * are either under 200 m from it (10.7725, 106.698) or about ten degrees of latitude north.
     */
    private SaveReceiptAddressActivity open(String mobile, double pickLat, double pickLng) {
        logIn(mobile);
        return open(mobile, new Intent().putExtra("store_lng", 106.6995).putExtra("store_lat", 10.7731), pickLat, pickLng);
    }

    private SaveReceiptAddressActivity open(String mobile, Intent intent, double pickLat, double pickLng) {
        SaveReceiptAddressActivity screen = Robolectric.buildActivity(SaveReceiptAddressActivity.class, intent).setup().get();
        // The pick is posted only after setup() has taken the activity through resume, so the
        // screen is already running when the event arrives.
        MessageEvent picked = new MessageEvent("select_map_address");
        picked.setText(new Gson().toJson(new SelectMapAddressEventBean(pickLat, pickLng, "Gate 2",
                "Ben Thanh Market", "Ho Chi Minh City")));
        EventBus.getDefault().post(picked);
        screen.etName.setText("Lan");
        screen.etPhone.setText(mobile);
        // The save button must be enabled once a point, a name and a phone are set; the test stops
        // here rather than tapping a disabled button.
        assertTrue(screen.tvSave.isEnabled());
        screen.tvSave.performClick();
        return screen;
    }

    @Test
    public void anAddressNearTheStoreIsSavedAndListed() {
        SaveReceiptAddressActivity screen = open("922001001", 10.7725, 106.698);
        Await.until(() -> Backend.json("addresses").contains("\"name\":\"Lan\",\"mobile\":\"922001001\""));
        Await.until(() -> ViewTree.findText(screen.getWindow().getDecorView(), "Lan 922001001") != null);
        assertEquals(View.VISIBLE, screen.tvAddressTitle.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // it closes 100 ms later
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAddressOutOfTheStoresRangeIsRefused() {
        SaveReceiptAddressActivity screen = open("922001002", 21.0285, 105.8542);
        // A far pick ends in this toast; the asserts that follow show nothing reached the backend
        // and the form stayed open.
        Await.until(() -> "This address is out of the delivery range".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Backend.json("addresses").contains("922001002"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anErrandsReceiverHasNoStoreRange() {
        logIn("955000007");
        HelpWorkMakeOrderActivity errand = Robolectric.buildActivity(HelpWorkMakeOrderActivity.class, new Intent()
                .putExtra("type", CityBuyActivity.HELP_TYPE_DO).putExtra("inputContent", "Queue for me")).setup().get();
        errand.findViewById(R.id.tvChooseAddress).performClick(); // opens the form with the store at 0,0
        // The form gets the intent the errand screen started, so its store extras come from that
        // screen, and the same far pick is still saved.
        SaveReceiptAddressActivity screen = open("955000007", shadowOf(errand).getNextStartedActivity(), 21.0285, 105.8542);
        Await.until(() -> Backend.json("addresses").contains("\"name\":\"Lan\",\"mobile\":\"955000007\""));
        Await.replies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
    }
}
