/*
 * Tests of the location picker, built in setUp for a logged-in user whose last location is kept in
 * UserUtil, and opened with isFromOrder false. One case searches a place, taps a row from the list
 * that follows and confirms, then reads the home-address JSON in UserUtil. The other taps a recent
 * address while a checkout screen exists and reads what that screen shows.
 */
package com.qf.mika_kungfu.view.personal.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.goods.CheckOut2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;

/** Picking the delivery location: a searched place, or one of the user's recent addresses. */
@RunWith(AppTestRunner.class)
public class SelectAddressActivityTest {
    /**
     * Rebuilt before every test by setUp; root is its decor view, which ViewTree searches for row
     * text.
     */
    private SelectAddressActivity screen;
    private View root;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000002"));
        UserUtil.getInstanse().setLastLocationLat(10.7725);
        UserUtil.getInstanse().setLastLocationLng(106.698);
        screen = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent().putExtra("isFromOrder", false)).setup().get();
        root = screen.getWindow().getDecorView();
    }

    @Test
    public void aSearchedPlaceBecomesTheHomeAddress() {
        screen.findViewById(R.id.etSearch).requestFocus();
        ((android.widget.EditText) screen.findViewById(R.id.etSearch)).setText("Opera");
        // Moves the main looper 300 ms ahead so work posted after the text change runs before the
        // wait for results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Await.until(() -> ViewTree.findText(root, "Saigon Opera House") != null);
        ViewTree.row(ViewTree.findText(root, "Saigon Opera House")).performClick();

        RecyclerView found = screen.findViewById(R.id.recyclerView);
        // Each poll advances the looper 100 ms so the list can fill and lay out rows. Both the
        // adapter count and the child count must be positive before the first row is tapped.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return found.getAdapter().getItemCount() > 0 && found.getChildCount() > 0;
        });
        found.getChildAt(0).performClick();
        screen.findViewById(R.id.tvConfirm).performClick();
        assertTrue(screen.isFinishing());
        // The confirmed place is checked only by its coordinate string appearing in the stored
        // JSON.
        assertTrue(UserUtil.getInstanse().getIndexAddressJson().contains("10.7767"));
    }

    @Test
    public void aRecentAddressGoesToTheOrderWithItsReceiver() {
        // The checkout is created, with empty item lists, before the tap so it exists to receive
        // the choice. Its tvAddressDetail then holds the address, a newline, and the receiver's
        // name and mobile.
        CheckOut2Activity order = Robolectric.buildActivity(CheckOut2Activity.class, new Intent()
                .putExtra("list", new ArrayList<>()).putExtra("serverList", new ArrayList<>())).setup().get();
        Await.until(() -> ViewTree.findText(root, "Ben Thanh Market Gate 1") != null);
        ViewTree.row(ViewTree.findText(root, "Ben Thanh Market Gate 1")).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("Ben Thanh Market Gate 1\nMinh 922000002",
                ((TextView) order.findViewById(R.id.tvAddressDetail)).getText().toString());
    }
}
