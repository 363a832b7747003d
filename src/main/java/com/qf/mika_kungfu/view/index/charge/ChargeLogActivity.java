/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more. initData
 * builds the list and adapter first and then fetches the page held in p through ChargeController.
 * Refresh sets p back to 1 and load-more increments it. A successful reply replaces the rows on
 * page 1 and appends them on later pages. A failed load-more steps p back, so the page counter
 * only moves forward when data actually arrives.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ChargeLogBean;
import com.qf.mika_kungfu.http.ChargeController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChargeLogActivity extends BaseActivity {
    /**
     * Starts this screen without any extras, so the list always begins at page 1.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChargeLogActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_log);
    }

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    //列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //列表适配器
    CommonAdapter<ChargeLogBean.DataBean.InfoBean> adapter;
    //列表数据源
    List<ChargeLogBean.DataBean.InfoBean> list;

    /**
     * Page number sent with each request, starting at 1. The refresh and load-more listeners
     * change it, getData reads it, onFail may roll it back, and setData uses it to choose between
     * replace and append.
     */
    int p = 1;

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.recharge_log);
    }

    @Override
    protected void initData() {

        initRecyclerView();

        // Must run after initRecyclerView, because the callback writes into list and adapter,
        // which only exist once that method has run.
        getData();
    }

    private void getData() {
        new ChargeController().getChargeLog(p, this, new onCallBack<ChargeLogBean>() {
            @Override
            public void onSuccess(ChargeLogBean bean) {
                // Both refresh and load-more indicators are stopped whichever gesture started the
                // request, so neither spinner is left running.
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(bean.data.info);
            }

            @Override
            public void onFail(String error) {
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast(error);
                // Undoes the increment from onLoadMore. For example, if load-more moves p from 2
                // to 3 and the request fails, p returns to 2, so the next load-more asks for page
                // 3 again. A failed refresh at p = 1 leaves it at 1.
                if (p > 1) {
                    p--;
                }
            }
        });
    }

    private void setData(List<ChargeLogBean.DataBean.InfoBean> datas) {
        // Page 1 means a first load or a refresh, so old rows are dropped; any higher page is
        // appended to the existing rows.
        if (p == 1) {
            list.clear();
        }
        list.addAll(datas);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<ChargeLogBean.DataBean.InfoBean>(getActivity(), R.layout.item_charge_log, list) {
            @Override
            protected void convert(ViewHolder holder, ChargeLogBean.DataBean.InfoBean item, int position) {
                // Status "0" (unpaid) and "2" (failed) both get the failure icon with different
                // texts. Any other status value is shown as a success.
                if (item.status.equals("0") || item.status.equals("2")) {
                    holder.setImageResource(R.id.ivStatus, R.drawable.icon_charge_fail);
                    if (item.status.equals("0")) {
                        holder.setText(R.id.tvStatus, getResources().getString(R.string.un_pay));
                    } else {
                        holder.setText(R.id.tvStatus, getResources().getString(R.string.recharge_fail));
                    }
                } else {
                    holder.setImageResource(R.id.ivStatus, R.drawable.icon_charge_success);
                    holder.setText(R.id.tvStatus, getResources().getString(R.string.recharge_success));
                }

                // Charge type "0" is a phone recharge that shows the mobile number. Every other
                // value is shown as a traffic recharge with an empty description. tvNum and tvDesc
                // are written in both branches so a recycled row never keeps text from an earlier
                // item.
                if (item.charge_type.equals("0")) {
                    holder.setImageResource(R.id.ivChargeType, R.drawable.icon_charge_type_phone);
                    holder.setText(R.id.tvContent, getResources().getString(R.string.phone_bills_recharge) + " | " + item.servicecode + " | " + getResources().getString(R.string.money_sign) + item.amount);
                    holder.setText(R.id.tvDesc, getResources().getString(R.string.number) + " " + item.mobile);
                    holder.setText(R.id.tvNum, "");
                } else {
                    holder.setImageResource(R.id.ivChargeType, R.drawable.icon_traffic_uncheck);
                    holder.setText(R.id.tvDesc, "");
                    holder.setText(R.id.tvContent, getResources().getString(R.string.traffic_recharge) + " | " + item.servicecode + " | " + getResources().getString(R.string.money_sign) + item.amount);
                    holder.setText(R.id.tvNum, "");
                }

                // paytime is parsed as a long before formatting. A non-empty note is placed on a
                // second line under the time.
                if (TextUtils.isEmpty(item.note)) {
                    holder.setText(R.id.tvTime, TimeUtil.timeToData(Long.valueOf(item.paytime), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    holder.setText(R.id.tvTime, TimeUtil.timeToData(Long.valueOf(item.paytime), "yyyy-MM-dd HH:mm:ss") + "\n" + item.note);
                }
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        // Refresh resets to page 1 and load-more requests the next page, and both reuse getData,
        // so the page logic lives in p alone.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                p++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                getData();
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void refreshNet() {

    }
}
