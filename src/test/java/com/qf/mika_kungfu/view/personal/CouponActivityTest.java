/*
 * Checks the coupon list for two seeded users, each signed in through the shared open helper
 * before the screen is built. One user has a mix of coupons, and only the unused one must appear,
 * with its name, description and remark. The other has none, and the list must still draw a single
 * row that carries no coupon text. Preferences are initialised before every test because UserUtil
 * writes through them.
 */
package com.qf.mika_kungfu.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** My coupons: only the unused ones of the user, each with its name, description and remark. */
@RunWith(AppTestRunner.class)
public class CouponActivityTest {

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The token and user id must be set before setup(), so the screen's first request already
     * belongs to this mobile.
     */
    private CouponActivity open(String mobile) {
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        return Robolectric.buildActivity(CouponActivity.class).setup().get();
    }

    @Test
    public void showsTheUnusedCouponsOnly() {
        CouponActivity screen = open("922000002");
        View root = screen.getWindow().getDecorView();
        // The wait is on the coupon name; the description and remark are checked only after it
        // shows.
        Await.until(() -> ViewTree.findText(root, "10 off") != null);
        assertNotNull(ViewTree.findText(root, "10 off orders from 100"));
        assertNotNull(ViewTree.findText(root, "All stores"));
        // The absent text belongs to a coupon the server holds for this user that is not unused,
        // so its absence proves the filter.
        assertNull(ViewTree.findText(root, "5 off"));
    }

    @Test
    public void aUserWithoutCouponsSeesAnEmptyList() {
        CouponActivity screen = open("922001301");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The wait needs both an adapter and a laid-out child; checking the item count before the
        // reply arrives would read a list that has not loaded yet.
        Await.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertNull(ViewTree.findText(screen.getWindow().getDecorView(), "10 off"));
        // Exactly one adapter item for a user with no coupons, and no coupon text anywhere on
        // screen.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
