/*
 * Shows a fixed list of seven rows styled as used coupons, with no network call and no real data.
 * Each row uses the used-coupon background, dimmed text colours and a hidden use button. The
 * refresh and load-more listeners end both animations at once, so pulling does nothing else. The
 * loading layout is hidden right after the list is set up.
 */
package com.qf.mika_kungfu.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用记录
 */
public class CouponUseLogActivity extends BaseActivity {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    CommonAdapter<String> adapter;
    /**
     * The entries are placeholders only. convert never reads the string, so the count of entries
     * sets the number of rows.
     */
    List<String> list;

    public static void launch(Context context){
        context.startActivity(new Intent(context,CouponUseLogActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use_log);
    }

    @Override
    protected void initData() {
        initCoupon();

        hideLoadingLayout();
    }

    private void initCoupon() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        // Seven empty strings give seven rows, all styled the same way.
        list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        adapter = new CommonAdapter<String>(getActivity(), R.layout.item_personal_coupon, list) {
            @Override
            protected void convert(ViewHolder holder, String couponBean, int position) {
                // Every row gets the used-coupon background, whatever its position.
                holder.setBackgroundRes(R.id.llRoot,R.mipmap.bg_item_coupon_used);

                // The eight-digit colours put the alpha byte first, so these texts are drawn
                // partly transparent. The six-digit colours at the end are opaque.
                holder.setTextColor(R.id.tvMoneySign, Color.parseColor("#77ffffff"));
                holder.setTextColor(R.id.tvPrice,Color.parseColor("#77ffffff"));
                holder.setTextColor(R.id.tvStoreName,Color.parseColor("#88616163"));
                holder.setTextColor(R.id.tvCouponDesc,Color.parseColor("#88616163"));
                holder.setTextColor(R.id.tvTime,Color.parseColor("#A1A2A5"));
                holder.setTextColor(R.id.tvCondition,Color.parseColor("#616163"));

                // The use button is hidden on every row.
                holder.setVisible(R.id.tvUse,false);
            }
        };
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both animations end at once because there is nothing to load, so the indicators
                // do not keep spinning.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void refreshNet() {}

    @Override
    protected String setTitleText() {
        // The title is a fixed string here, not a string resource.
        return "记录";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
