/*
 * Lets the user pick one refund reason and submit a refund for an order. The price, order id and
 * order serial come in through the launch extras. initData creates the list before the reason
 * request whose results fill it, and the first reason starts out selected. A successful refund
 * posts "refresh_order_detail", opens the success screen and closes this one.
 */
package com.qf.mika_kungfu.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.RefundReasonBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.widget.BottomButtonView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrawbackActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSubmit)
    BottomButtonView tvSubmit;
    String price;
    List<RefundReasonBean.DataBean.InfoBean> list;
    CommonAdapter<RefundReasonBean.DataBean.InfoBean> adapter;
    String orderid;
    OrderController orderController;
    String orderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawback);
    }

    /**
     * The extra keys "price", "orderid" and "orderSn" must match the ones read in initData.
     */
    public static void launch(Context context, String price, String orderid, String orderSn) {
        Intent intent = new Intent(context, DrawbackActivity.class).putExtra("price", price).putExtra("orderid", orderid).putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        price = getIntent().getStringExtra("price");
        orderid = getIntent().getStringExtra("orderid");
        orderSn = getIntent().getStringExtra("orderSn");
        // initRecyclerView has to run before getRefundReason, because the callback's setData
        // clears and fills the list that it creates.
        initRecyclerView();
        getRefundReason();
        // The price string is shown with a "₫ " prefix exactly as received, with no formatting.
        tvPrice.setText("₫ " + price);
        tvSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                refund();
            }
        });
    }


    /**
     * Sends the name of the selected reason. The loop keeps the last selected item, and with
     * single selection there is only one. The reason stays an empty string when the list is empty.
     */
    private void refund() {
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        String reason = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                reason = list.get(i).name;
            }
        }
        orderController.refund(orderid, reason, this, new onCallBack<RefundReasonBean>() {
            @Override
            public void onSuccess(RefundReasonBean bean) {
                dismissProgressDialog();
                // The event goes out before finish, so order detail screens listening on the bus
                // reload the new refund state.
                EventBus.getDefault().post(new MessageEvent("refresh_order_detail"));
                RefundSubmitSuccessActivity.launch(getActivity(), price, orderSn);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    @Override
    protected String setTitleText() {
        return "";
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * If the reasons cannot be loaded, the screen shows the error and closes, since nothing can be
     * selected.
     */
    private void getRefundReason() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.getRefundReason(this, new onCallBack<RefundReasonBean>() {
            @Override
            public void onSuccess(RefundReasonBean bean) {
                hideLoadingLayout();
                setData(bean.data.info);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                finish();
            }
        });
    }

    /**
     * Marking beans.get(0) after addAll still selects the first row, because the list holds the
     * same objects. An empty result selects nothing.
     */
    private void setData(List<RefundReasonBean.DataBean.InfoBean> beans) {
        list.clear();
        list.addAll(beans);
        if (beans.size() > 0) {
            beans.get(0).isSelected = true;
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<RefundReasonBean.DataBean.InfoBean>(getActivity(), R.layout.item_refund_reason, list) {
            @Override
            protected void convert(ViewHolder holder, RefundReasonBean.DataBean.InfoBean infoBean, int position) {
                holder.setText(R.id.tv, infoBean.name);
                if (infoBean.isSelected) {
                    holder.setImageDrawable(R.id.ivCheck, getResources().getDrawable(R.drawable.icon_success));
                } else {
                    holder.setImageDrawable(R.id.ivCheck, getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Keeps single choice: the tapped row is selected and every other row is cleared
                // before the redraw.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isSelected = true;
                    } else {
                        list.get(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
