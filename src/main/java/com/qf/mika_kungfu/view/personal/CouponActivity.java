/*
 * Shows a paged list of coupons loaded from the server, with pull-to-refresh and load-more. The
 * page counter starts at NetWorkLink.first_page. A refresh resets it, a load-more adds one, and a
 * failure steps it back one and shows the error. setData replaces the rows only when the first
 * page comes back, and appends every later page. A "refresh_coupon" event starts an automatic
 * refresh, which goes through the same reset path.
 */
package com.qf.mika_kungfu.view.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CouponListBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * The adapter is built over this list, and setData updates the list in place.
     */
    CommonAdapter<StoreCouponBean.DataBean.InfoBean> adapter;
    List<StoreCouponBean.DataBean.InfoBean> list;


    /**
     * The page last requested. It is changed before getData runs, so onFail has to undo a
     * load-more step.
     */
    int page=NetWorkLink.first_page;


    public static void launch(Context context){
        context.startActivity(new Intent(context,CouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.coupon);
    }

    @Override
    protected void initData() {
        initCoupon();
        getData();
    }

    private void getData(){
        // Every argument except page is fixed here, so only the page number changes between
        // requests.
        new GoodsController().getCouponList(0, "0", "0", "0", page, this, new onCallBack<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean response) {
                // Both the success and failure paths hide the loading layout and end both refresh
                // animations, so neither indicator is left spinning.
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(response.data.info);
            }

            @Override
            public void onFail(String errorMsg) {
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Example: with first_page 1, a failed load-more of page 2 resets page to 1, and
                // the next load-more asks for 2 again.
                if(page>NetWorkLink.first_page)
                    page--;
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * The wildcard accepts a list of InfoBean or any subtype, and the rows are appended into the
     * list of InfoBean.
     */
    private void setData(List<? extends StoreCouponBean.DataBean.InfoBean> infoList) {
        // Only the first page clears the old rows. Later pages are added after them.
        if(page==NetWorkLink.first_page)
            list.clear();
        list.addAll(infoList);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * 初始化优惠券列表
     */
    private void initCoupon() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        list = new ArrayList<>();

        (adapter = new CommonAdapter<StoreCouponBean.DataBean.InfoBean>(getActivity(), R.layout.item_goods_car_coupon, list) {
            @Override
            protected void convert(ViewHolder holder, StoreCouponBean.DataBean.InfoBean couponBean, int position) {
                // The use button in the shared item layout is hidden on this screen.
                holder.setVisible(R.id.tvUse,false);
                // Appending "" turns name into text through string concatenation, which gives
                // "null" for a null name.
                holder.setText(R.id.tvName,couponBean.name+"");
                holder.setText(R.id.tv1,couponBean.desc);
                holder.setText(R.id.tv2,couponBean.remark);
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=NetWorkLink.first_page;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
    }

    /**
     * Adds a history icon at the bottom right of the header. Tapping it opens the coupon usage
     * record screen.
     */
    private void initHistoryView(){
        ImageView ivHistory=new ImageView(getActivity());
        ivHistory.setImageResource(R.drawable.icon_history);
        ivHistory.setScaleType(ImageView.ScaleType.FIT_XY);

        // The box is 56 by 44 dp. With 16 dp side padding and 10 dp top and bottom padding, 24 by
        // 24 dp is left for the image.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(),56),DisplayUtil.dip2px(getActivity(),44));
        ivHistory.setPadding(DisplayUtil.dip2px(getActivity(),16),DisplayUtil.dip2px(getActivity(),10),DisplayUtil.dip2px(getActivity(),16),DisplayUtil.dip2px(getActivity(),10));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivHistory.setLayoutParams(params);
        rl_header.addView(ivHistory);

        ivHistory.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CouponUseLogActivity.launch(getActivity());
            }
        });
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if(event.getMessage().equals("refresh_coupon")){
            // autoRefresh runs the onRefresh listener, which resets page before it loads.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
