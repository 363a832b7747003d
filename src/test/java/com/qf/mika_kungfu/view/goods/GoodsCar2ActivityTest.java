package com.qf.mika_kungfu.view.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The cart of a store: lines and prices from the server, then confirm and pay cash; the order is made. */
@RunWith(AppTestRunner.class)
public class GoodsCar2ActivityTest {
    static final String MOBILE = "930000037";

    /** Puts goods into the user's cart as the store screens do. */
    static void addToCart(String productId, int n) {
        PhoneAreaActivity owner = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
        String[] done = new String[1];
        new StoreController().updataCartNum(productId, "", "" + n, owner, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean bean) {
                done[0] = "ok";
            }

            @Override
            public void onFail(String s) {
                done[0] = s;
            }
        });
        Await.until(() -> done[0] != null);
        assertEquals("ok", done[0]);
    }

    private static String text(GoodsCar2Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartIsPricedConfirmedAndPaidInCash() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        UserUtil.getInstanse().setUserPhone(MOBILE);
        UserUtil.getInstanse().setLastLocationLat(10.7725);
        UserUtil.getInstanse().setLastLocationLng(106.6980);
        addToCart("3", 2); // iced tea, 10 each, at Pho Corner (delivery 15)

        PhoneAreaActivity store = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
        GoodsCarActivity.launch(store, "1", "Pho Corner", false, true, 106.6995, 10.7731);
        Intent intent = shadowOf(store).getNextStartedActivity();
        GoodsCar2Activity screen = Robolectric.buildActivity(GoodsCar2Activity.class, intent).setup().get();
        Await.until(() -> screen.findViewById(R.id.tvTotalPrice) != null && "35".equals(text(screen, R.id.tvTotalPrice)));
        assertEquals("20", text(screen, R.id.tvSmallTotal));
        assertEquals("15", text(screen, R.id.tvDeliveryPrice));

        screen.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> screen.getString(R.string.confirm_order).equals(text(screen, R.id.tvTakeOrder)));
        screen.findViewById(R.id.tvTakeOrder).performClick();

        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TakeawayOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = null;
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            if (Backend.userId(MOBILE).equals(e.getAsJsonObject().get("user_id").getAsString())) order = e.getAsJsonObject();
        }
        assertNotNull(order);
        assertEquals("35.00", order.get("pay_price").getAsString());
        assertEquals("99", order.get("pay_type").getAsString());
        assertEquals(2, order.getAsJsonArray("product").get(0).getAsJsonObject().get("cart_num").getAsInt());
        assertEquals(false, Backend.json("carts").contains("\"user_id\":\"" + Backend.userId(MOBILE) + "\""));
        // the order screen it opens shows the new order's number
        TakeawayOrderDetailActivity detail = Robolectric.buildActivity(TakeawayOrderDetailActivity.class, next).setup().get();
        String number = order.get("order_no").getAsString();
        Await.until(() -> number.equals(((TextView) detail.findViewById(R.id.tvOrderSn)).getText().toString()));
    }

    @Test
    public void anEmptyCartClosesWithTheServersMessage() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("930000038"));
        UserUtil.getInstanse().setUserId(Backend.userId("930000038"));
        PhoneAreaActivity store = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
        GoodsCarActivity.launch(store, "2", "River Coffee", false, true, 106.7201, 10.7946);
        GoodsCar2Activity screen = Robolectric.buildActivity(GoodsCar2Activity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        Await.until(screen::isFinishing);
        assertEquals("Your cart is empty", ShadowToast.getTextOfLatestToast());
    }
}
