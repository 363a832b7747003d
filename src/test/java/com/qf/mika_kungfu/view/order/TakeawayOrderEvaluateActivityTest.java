/*
 * Rates completed takeaway order 2 through the evaluation screen. It opens with the order id and a
 * default score, waits for the store name, then submits once too early and once with every dish
 * rated. The first submit is turned down with a toast that names the dish still lacking a rating,
 * so the order of the steps matters. After the screen finishes, the test reads the backend's
 * orders and evaluations JSON to check what was stored.
 */
package com.qf.mika_kungfu.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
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

/** J11: rating a completed takeaway: the store, each dish and the rider. */
@RunWith(AppTestRunner.class)
public class TakeawayOrderEvaluateActivityTest {

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000007"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000007"));
    }

    @Test
    public void ratesTheStoreEachDishAndTheRider() {
        // defScore is passed as an int extra, unlike the id, which is a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeawayOrderEvaluateActivity.class)
                .putExtra("id", "2").putExtra("defScore", 4);
        TakeawayOrderEvaluateActivity screen = Robolectric.buildActivity(TakeawayOrderEvaluateActivity.class, intent).setup().get();
        Await.until(() -> "Pho Corner".equals(((TextView) screen.findViewById(R.id.tvStoreName)).getText().toString()));

        ((EditText) screen.findViewById(R.id.etContent)).setText("Tasty and hot");
        // every dish needs a like or a dislike first
        OrderDetailLegWorkActivityTest.tap(screen.findViewById(R.id.btnSubmit));
        // The refusal toast names Chicken pho, the dish with no rating yet, after a fixed prefix.
        assertEquals("请評論Chicken pho", ShadowToast.getTextOfLatestToast());

        // Each dish row has its own ivGood and ivBad; one of each is used, so both choices get
        // submitted.
        OrderDetailLegWorkActivityTest.tap(ViewTree.row(ViewTree.findText(screen.getWindow().getDecorView(), "Chicken pho")).findViewById(R.id.ivGood));
        OrderDetailLegWorkActivityTest.tap(ViewTree.row(ViewTree.findText(screen.getWindow().getDecorView(), "Iced tea")).findViewById(R.id.ivBad));
        ((RadioButton) screen.findViewById(R.id.rbRiderGood)).setChecked(true);
        OrderDetailLegWorkActivityTest.tap(screen.findViewById(R.id.btnSubmit));
        Await.until(screen::isFinishing);

        // Submitting flags the order as evaluated.
        assertTrue(OrderDetailLegWorkActivityTest.order("2").get("is_evaluate").getAsBoolean());
        String reviews = Backend.json("evaluations");
        assertTrue(reviews.contains("Tasty and hot"));
        // The review is stored against order 2 and the logged-in user's id, d7, with the fields in
        // that order.
        assertTrue(reviews.contains("\"order_id\":\"2\",\"user_id\":\"d7\""));
        // No review is written for order 1, so only the rated order is touched.
        assertFalse(reviews.contains("\"order_id\":\"1\""));
    }
}
