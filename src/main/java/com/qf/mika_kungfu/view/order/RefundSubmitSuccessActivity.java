/*
 * Confirmation screen shown after a refund request. launch passes the amount and order number as
 * extras, and initData shows them and wires two buttons. One button only closes the screen; the
 * other first posts a "show_index" message on the default EventBus.
 */
package com.qf.mika_kungfu.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

import org.greenrobot.eventbus.EventBus;

public class RefundSubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvIndex)
    TextView tvIndex;
    String price;
    String orderSn;
    /**
     * Both values travel as string extras named "price" and "orderSn", the keys initData reads
     * back.
     */
    public static void launch(Context context , String price,String orderSn){
        context.startActivity(new Intent(context,RefundSubmitSuccessActivity.class)
        .putExtra("price",price)
                .putExtra("orderSn",orderSn));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_submit_success);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.submit_request);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        price = getIntent().getStringExtra("price");
        orderSn = getIntent().getStringExtra("orderSn");
        // The text is the label, a full-width colon, the currency sign and then the raw price
        // string; a missing extra reads as null and is printed as "null".
        tvPrice.setText(getResources().getString(R.string.refund_money)+"："+getResources().getString(R.string.money_sign)+price);
        tvOrderSn.setText(getResources().getString(R.string.order_sn)+"："+orderSn);
        hideLoadingLayout();
        tvDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only closes this screen.
                finish();
            }
        });

        tvIndex.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Subscribers that check for the "show_index" message react to it, then this
                // screen closes as with tvDetail.
                EventBus.getDefault().post(new MessageEvent("show_index"));
                finish();
            }
        });

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
