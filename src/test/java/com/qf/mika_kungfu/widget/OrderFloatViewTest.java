/*
 * Repeats the home tab's work for the order float. It fetches the live orders through
 * OrderController, takes the takeaway with id "1", fetches its detail and attaches it as
 * orderDetailBean. It then gives the order to an OrderFloatView added to a host activity. The
 * float must show status, distance and rider vehicle text, and a tap must start the takeaway
 * detail screen. Callbacks write into one-element arrays because anonymous classes capture only
 * effectively final locals.
 */
package com.qf.mika_kungfu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.RealtimeOrderBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.view.order.RefundSubmitSuccessActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J3 from home: the float of a takeaway on its way, as the home tab fills it, opens the order. */
@RunWith(AppTestRunner.class)
public class OrderFloatViewTest {

    @Test
    public void showsTheRiderOfATakeawayAndOpensIt() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("970000007"));
        UserUtil.getInstanse().setUserId(Backend.userId("970000007"));
        // The host activity supplies the window the float is added to and the context for the
        // requests.
        RefundSubmitSuccessActivity host = Robolectric.buildActivity(RefundSubmitSuccessActivity.class).setup().get();

        RealtimeOrderBean[] live = new RealtimeOrderBean[1];
        new OrderController().realtimeOrder(host, new onCallBack<RealtimeOrderBean>() {
            @Override
            public void onSuccess(RealtimeOrderBean bean) {
                live[0] = bean;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        Await.until(() -> live[0] != null);
        RealtimeOrderBean.DataBean.InfoBean takeaway = null;
        // Scans only the first list in data.info; if no entry has id "1", takeaway stays null and
        // the asserts below throw.
        for (RealtimeOrderBean.DataBean.InfoBean i : live[0].data.info.get(0)) {
            if (i.id.equals("1")) takeaway = i;
        }
        assertEquals("6", takeaway.type);
        assertEquals(3, takeaway.status);

        OrderDetailBean[] detail = new OrderDetailBean[1];
        new OrderController().getOrderDetail("1", host, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
                detail[0] = bean;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        Await.until(() -> detail[0] != null);
        // The detail is attached before setData, so the float has it when it binds the order.
        takeaway.orderDetailBean = detail[0];

        OrderFloatView floatView = new OrderFloatView(host);
        host.addContentView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        floatView.setData(takeaway);
        // Idles so anything setData posts reaches the text views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("骑手正在前往商家取货", ((TextView) floatView.findViewById(R.id.tvOrderStatus)).getText().toString());
        assertEquals("距离0.3 km", ((TextView) floatView.findViewById(R.id.tvOrderDistance)).getText().toString());
        assertEquals("Honda Wave\n59X1-23456", ((TextView) floatView.findViewById(R.id.tvRiderCarNum)).getText().toString());

        floatView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TakeawayOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order id travels to the detail screen as the string extra "id".
        assertEquals("1", next.getStringExtra("id"));
    }
}
