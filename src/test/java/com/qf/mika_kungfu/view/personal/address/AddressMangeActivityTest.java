/*
 * Tests the delivery address list and its add and edit form, AddressAddActivity, against the
 * Backend's "addresses" table. open() logs a user in, grants the permissions the form asks for and
 * builds the list with isSelect false. Adding goes from the list's tvAdd, through the started
 * intent, to the form. There the map pick arrives as a "select_map_address" EventBus MessageEvent
 * carrying a SelectMapAddressEventBean as JSON. Further tests edit a stored address and check that
 * a load-more after one full page does not repeat rows.
 */
package com.qf.mika_kungfu.view.personal.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Delivery addresses: add one through the form (the map pick reported as the map screen does), then delete it. */
@RunWith(AppTestRunner.class)
public class AddressMangeActivityTest {

    /** The user's address list; the form it opens asks for the location and media permissions first, and the person allows them. */
    private static AddressMangeActivity open(String mobile) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        // Granted on the application up front, so the form's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        return Robolectric.buildActivity(AddressMangeActivity.class, new Intent().putExtra("isSelect", false)).setup().get();
    }

    @Test
    public void anAddedAddressIsListedAndCanBeDeleted() {
        String mobile = "922000901";
        AddressMangeActivity list = open(mobile);
        View root = list.getWindow().getDecorView();
        list.findViewById(R.id.tvAdd).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), next.getComponent().getClassName());
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, next).setup().get();
        // Save starts disabled while the form is empty.
        assertFalse(form.tvBottomBtn.isEnabled());
        MessageEvent picked = new MessageEvent("select_map_address");
        picked.setText(new Gson().toJson(new SelectMapAddressEventBean(10.78, 106.70, "Opera House",
                "7 Lam Son Square", "Ho Chi Minh City")));
        // Posted on the default bus after setup(), once the form has been created and can receive
        // it.
        EventBus.getDefault().post(picked);
        form.etAddressDetail.setText("Room 5");
        form.etName.setText("Lan");
        form.etPhone.setText("922000901");
        form.llDef.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        // After the map pick, the three texts and the default tap, save must be enabled.
        assertTrue(form.tvBottomBtn.isEnabled());
        form.tvBottomBtn.performClick();
        // Waits for the backend row, then flushes replies before the clock is advanced.
        Await.until(() -> Backend.json("addresses").contains("7 Lam Son Square"));
        Await.replies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the form closes 100 ms later
        assertTrue(form.isFinishing());

        String saved = Backend.json("addresses");
        // place holds the pick's street text "7 Lam Son Square", not its name "Opera House", and
        // lat holds the pick's 10.78.
        assertTrue(saved.contains("\"place\":\"7 Lam Son Square\""));
        assertTrue(saved.contains("\"lat\":10.78"));
        Await.until(() -> ViewTree.findText(root, "Room 5") != null);
        // The list row shows the name and phone joined by a space.
        assertNotNull(ViewTree.findText(root, "Lan 922000901"));

        // Deleting through the row's rlDelete must remove both the row and the backend record.
        ViewTree.row(ViewTree.findText(root, "Room 5")).findViewById(R.id.rlDelete).performClick();
        Await.until(() -> ViewTree.findText(root, "Room 5") == null);
        assertFalse(Backend.json("addresses").contains("7 Lam Son Square"));
    }

    @Test
    public void anEditedNameKeepsTheAddressWhereItIs() {
        // With both coordinates zeroed, the lat and lng checked below cannot come from the
        // device's last location.
        UserUtil.getInstanse().setLastLocationLat(0); // no location yet
        UserUtil.getInstanse().setLastLocationLng(0);
        AddressMangeActivity list = open("955000001");
        View root = list.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "5 Dien Bien Phu") != null);
        ViewTree.row(ViewTree.findText(root, "5 Dien Bien Phu")).findViewById(R.id.ivEdit).performClick();
        // The edit form is built from the intent the ivEdit tap started.
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        form.etName.setText("Vy Tran");
        form.tvBottomBtn.performClick();
        Await.until(() -> Backend.json("addresses").contains("\"name\":\"Vy Tran\""));
        // After only the name changes, the stored row keeps its mobile and its existing
        // coordinates 10.7946 and 106.7201 right after the new name.
        assertTrue(Backend.json("addresses").contains("\"name\":\"Vy Tran\",\"mobile\":\"955000001\",\"lat\":10.7946,\"lng\":106.7201"));
    }

    /** The list comes back whole, so a load-more replaces the rows instead of adding the same addresses again. */
    @Test
    public void loadMoreDoesNotRepeatTheAddresses() {
        String mobile = "982000003";
        // tokenFor registers the user before userId is read and the rows are seeded for that id.
        Backend.tokenFor(mobile);
        String userId = Backend.userId(mobile);
        // Seeds exactly page_limit addresses, one full first page, so the list shows page_limit
        // rows and can load more.
        for (int i = 1; i <= NetWorkLink.page_limit; i++) {
            Backend.insertJson("addresses", "{\"user_id\": \"" + userId + "\", \"place\": \"Nguyen Hue\", \"addr\": \"" + i
                    + " Nguyen Hue\", \"name\": \"Bao\", \"mobile\": \"" + mobile + "\", \"lat\": 10.774, \"lng\": 106.703,"
                    + " \"tag\": \"\", \"photo\": \"\", \"wx\": \"\", \"is_default\": 0}");
        }
        AddressMangeActivity list = open(mobile);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = list.findViewById(R.id.smartRefreshLayout);
        Await.until(() -> rows.getAdapter().getItemCount() == NetWorkLink.page_limit);

        // autoLoadMore must start a load. The reply brings the same whole list, so the count must
        // stay at page_limit rather than twice that.
        assertTrue(refresh.autoLoadMore());
        Await.until(() -> !refresh.isLoading());
        assertEquals("rows after the load-more", NetWorkLink.page_limit, rows.getAdapter().getItemCount());
    }
}
