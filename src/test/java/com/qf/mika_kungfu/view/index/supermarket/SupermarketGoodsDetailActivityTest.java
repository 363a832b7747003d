/*
 * Tests the supermarket product screen's quantity stepper and add-to-cart button. setUp
 * initialises preferences, and open signs in a given account and opens a product with isFromIndex
 * set, then waits until the description shows. The first test raises the quantity, adds the
 * product and expects the screen to finish and start the cart. The second lowers the quantity to
 * zero and expects nothing to be sent and the screen to stay open.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.view.goods.GoodsCar2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/** A supermarket product: pick a quantity, add it to the cart; from the channel page the cart opens next. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SupermarketGoodsDetailActivityTest {

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Each test passes its own account, so the cart checks look only at that account's lines.
     */
    private SupermarketGoodsDetailActivity open(String mobile, String goodsId) {
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        SupermarketGoodsDetailActivity screen = Robolectric.buildActivity(SupermarketGoodsDetailActivity.class,
                new Intent().putExtra("goodsId", goodsId).putExtra("isFromIndex", true)).setup().get();
        // A non-empty description is the sign that the product has loaded.
        Await.until(() -> screen.tvDesc.getText().length() > 0);
        return screen;
    }

    @Test
    public void addsTheChosenQuantityAndOpensTheCart() {
        SupermarketGoodsDetailActivity screen = open("940000121", "6");
        assertEquals("Bananas 1 kg", screen.tvName.getText().toString());
        assertEquals("Sweet bananas.", screen.tvDesc.getText().toString());
        // One tap on + moves the quantity from its starting 1 to the 2 checked below.
        screen.ivAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", screen.tvNum.getText().toString());
        screen.tvAddToCar.performClick();

        // Because isFromIndex is true, a successful add finishes this screen and starts the cart.
        Await.until(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsCar2Activity.class.getName(), next.getComponent().getClassName());
        // The saved line names store "3" with product "6", so the store comes from the product's
        // data, not from an extra.
        assertTrue(Backend.json("carts").contains("\"user_id\":\"" + Backend.userId("940000121")
                + "\",\"store_id\":\"3\",\"product_id\":\"6\""));
    }

    @Test
    public void quantityStopsAtZeroAndZeroIsNotSent() {
        SupermarketGoodsDetailActivity screen = open("940000122", "5");
        screen.ivSub.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // From 1, the first minus reaches 0; the second leaves it at 0 rather than going negative.
        screen.ivSub.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", screen.tvNum.getText().toString());
        screen.tvAddToCar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a quantity of 0 the button does nothing: the screen stays open and no line is
        // written for this account.
        assertEquals(false, screen.isFinishing());
        assertEquals(false, Backend.json("carts").contains("\"user_id\":\"" + Backend.userId("940000122") + "\""));
    }
}
