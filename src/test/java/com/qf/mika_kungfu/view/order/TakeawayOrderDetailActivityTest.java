/*
 * Opens the takeaway order detail screen for seeded orders and reads its text views once the order
 * number has loaded. open takes the extra key as a parameter because the screen accepts either id
 * or order_id. Each test waits on tvOrderSn before reading other fields, or waits on the screen
 * finishing when the order is not the user's.
 */
package com.qf.mika_kungfu.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J3: tracking a store order: progress, goods, prices and the rider. */
@RunWith(AppTestRunner.class)
public class TakeawayOrderDetailActivityTest {

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000007"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000007"));
    }

    /**
     * Unlike the errand helper, this open does not wait; each test waits for the condition it
     * needs.
     */
    private static TakeawayOrderDetailActivity open(String key, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeawayOrderDetailActivity.class).putExtra(key, id);
        return Robolectric.buildActivity(TakeawayOrderDetailActivity.class, intent).setup().get();
    }

    private static String text(TakeawayOrderDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tracksATakeawayOnItsWay() {
        TakeawayOrderDetailActivity screen = open("id", "1");
        Await.until(() -> text(screen, R.id.tvOrderSn).equals("M202612140001"));
        assertEquals("Pho Corner", text(screen, R.id.tvStoreAddress));
        // Totals show as whole numbers, with no decimals or currency sign.
        assertEquals("125", text(screen, R.id.tvTotalPrice));
        assertEquals("The rider is heading to the store", text(screen, R.id.tvStatus));
        assertEquals("Tuan", text(screen, R.id.tvRiderName));
    }

    @Test
    public void eachLineNamesItsOptions() {
        TakeawayOrderDetailActivity screen = open("id", "1");
        Await.until(() -> text(screen, R.id.tvOrderSn).equals("M202612140001"));
        // rlLookAll expands the goods list so every line is in the view tree.
        screen.findViewById(R.id.rlLookAll).performClick(); // View all items
        // A line reads quantity, x, name, then its options in parentheses: here two beef pho,
        // small bowl.
        Await.until(() -> ViewTree.findText(screen.getWindow().getDecorView(), "2x Beef pho(Small bowl)") != null);
    }

    @Test
    public void theTotalIsGoodsPlusDeliveryLessTheCoupon() {
        // a notification opens the screen with "order_id"
        TakeawayOrderDetailActivity screen = open("order_id", "2");
        Await.until(() -> text(screen, R.id.tvOrderSn).equals("M202612100002"));
        // Worked total for order 2: goods 60 plus delivery 15 less coupon 5 gives 70.
        assertEquals("60", text(screen, R.id.tvSmallPrice));
        assertEquals("15", text(screen, R.id.tvDeliveryPrice));
        assertEquals("5", text(screen, R.id.tvCouponPrice));
        assertEquals("70", text(screen, R.id.tvTotalPrice));
    }

    @Test
    public void anOrderThatIsNotMineClosesTheScreen() {
        // Id 999 is not an order of this user, so the screen toasts and finishes instead of
        // staying open.
        TakeawayOrderDetailActivity screen = open("id", "999");
        Await.until(screen::isFinishing);
        assertEquals("Order does not exist", ShadowToast.getTextOfLatestToast());
    }
}
