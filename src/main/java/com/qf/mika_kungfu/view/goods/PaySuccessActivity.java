/*
 * Shows a fixed screen for an order whose id arrives as the "order_id" extra set by launch.
 * Tapping tvOrder opens TripOrderDetailActivity for that id and closes this screen. initData reads
 * the id and stores it in order_id so the click handler can use it later.
 */
package com.qf.mika_kungfu.view.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.view.index.trip.TripOrderDetailActivity;

/**
 * 支付成功
 */

public class PaySuccessActivity extends BaseActivity {

    public static void launch(Context context, String orderId) {
        // The extra key must match the one that initData reads.
        context.startActivity(new Intent(context, PaySuccessActivity.class).putExtra("order_id", orderId));
    }

    @BindView(R.id.tvOrder)
    TextView tvOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected String setTitleText() {
        return "支付成功";
    }

    /**
     * Null if the activity was started without the extra, that is, not through launch; it is
     * passed on unchecked.
     */
    String order_id;

    @Override
    protected void initData() {
        setStateBarUi(0);
        setMainColorHeader();
        hideLoadingLayout();

        order_id = getIntent().getStringExtra("order_id");
        tvOrder.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The detail screen is opened before finish, so this screen leaves the back stack
                // and pressing back does not return here.
                TripOrderDetailActivity.launch(getActivity(), order_id);
                finish();
            }
        });
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
