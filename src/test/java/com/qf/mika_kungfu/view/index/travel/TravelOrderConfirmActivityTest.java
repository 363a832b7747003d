package com.qf.mika_kungfu.view.index.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.CarSearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** V2 (last step): a ride between two saved addresses is priced by the server and booked as a car order. */
@RunWith(AppTestRunner.class)
public class TravelOrderConfirmActivityTest {

    private static final String ME = "9660000017";

    private static AddressBean address(String id, String place, double lat, double lng) {
        AddressBean a = new AddressBean();
        a.id = id;
        a.place = place;
        a.addr = "";
        a.lat = lat;
        a.lng = lng;
        return a;
    }

    @Test
    public void pricesAndBooksTheRide() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        // what the ride form hands on: the chosen car and the two saved addresses, one way
        CarSearchBean.DataBean.InfoBean.CarsBean car = new CarSearchBean.DataBean.InfoBean.CarsBean();
        car.id = 2;
        car.name = "Ford Everest";
        car.price = new CarSearchBean.DataBean.InfoBean.CarsBean.PriceBean();
        car.price.currency = "VND";
        car.price.value = "1500.00";
        car.price.period = "day";
        long start = System.currentTimeMillis() + 3600000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelOrderConfirmActivity.class)
                .putExtra("start", address("1", "Ben Thanh Market", 10.7725, 106.6980))
                .putExtra("end", address("2", "Landmark 81", 10.7950, 106.7218))
                .putExtra("distanceSingle", 3500d).putExtra("startTimeMillis", start).putExtra("endTimeMillis", start)
                .putExtra("carId", 2).putExtra("car", car).putExtra("isCheckReturn", false).putExtra("return_fee", 0d);
        TravelOrderConfirmActivity screen = Robolectric.buildActivity(TravelOrderConfirmActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // 30 + 12 per km over the 3.6 km straight line
        Await.until(() -> screen.info != null);
        assertEquals("73.20", screen.info.paid_total_amount);
        assertNotNull(ViewTree.findText(root, "Landmark 81"));

        screen.next.performClick();
        Await.until(() -> order() != null);
        assertEquals("73.20", order().get("pay_price").getAsString());
    }

    private static JsonObject order() {
        for (JsonElement e : JsonParser.parseString(Backend.json("orders")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.userId(ME).equals(o.get("user_id").getAsString()) && "51".equals(o.get("order_type").getAsString())) return o;
        }
        return null;
    }
}
