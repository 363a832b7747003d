/*
 * Lists the stores found by a community search, each row with an optional horizontal strip of that
 * store's products. The fragment fetches nothing itself: refresh and load-more are turned off, and
 * the host pushes results through refreshData, which refills the list shared with the adapter.
 * Tapping a row opens the store's detail screen through LaunchUtil, and tapping a product opens
 * its goods detail.
 */
package com.qf.mika_kungfu.view.index.community;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.MakeCommentStarView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommunitySearchBean;
import com.qf.mika_kungfu.util.LaunchUtil;
import com.qf.mika_kungfu.view.goods.GoodsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索  普通
 */
public class CommunitySearchCommonFragment extends BaseFragment {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CommonAdapter<CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean> adapter;
    List<CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean> list;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_community_search;
    }

    @Override
    protected void initData() {
        initRecyclerView();

        // Both gestures are off, since results only come in through refreshData and there is no
        // paging here.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        // Clears any margins the layout gives the list; the cast requires the list's parent to be
        // a SmartRefreshLayout.
        SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams)recyclerView.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        adapter = new CommonAdapter<CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean>(getActivity().getApplicationContext(), R.layout.item_community_search_common, list) {
            @Override
            protected void convert(ViewHolder holder, CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, bean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvName, bean.name);

                MakeCommentStarView myStarView1 = holder.getView(R.id.starView);
                myStarView1.setSingleWidth(DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 4));
                myStarView1.setEnabled(false);
                // stars must parse as a float, and the star view gets the truncated integer: "4.7"
                // draws 4 stars while tvScore still shows the text "4.7".
                myStarView1.setScore(Float.valueOf(bean.stars).intValue());

                holder.setText(R.id.tvScore, bean.stars);
                holder.setText(R.id.tvDistance, bean.distance);
                holder.setText(R.id.tvEvaluate, bean.default_positive_comments);

                // operating_state 0 is drawn as closed: a grey name, plus the reset icon and a
                // text with the closed label, the next-opening label, a weekday and an HH:mm time.
                // Every other value uses the main colour and hides both views. Each branch sets
                // every view it touches because holders are recycled.
                if (bean.operating_state == 0) {
                    holder.setTextColor(R.id.tvName, Color.parseColor("#6F6F6F"));
                    holder.setVisible(R.id.ivReset, true);
                    holder.setVisible(R.id.tvResetTime, true);
                    // 1000L makes the product long, so a value near 1,700,000,000 does not
                    // overflow int before it reaches getWeekDay4.
                    holder.setText(R.id.tvResetTime, getResources().getString(R.string.closed) + "\n"
                            + getResources().getString(R.string.next_open_time) + "\n"
                            + TimeUtil.getWeekDay4(bean.next_open_time * 1000L)
                            +","+ TimeUtil.timeToData(bean.next_open_time, "HH:mm"));

                } else {
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.main_color));
                    holder.setGone(R.id.ivReset, true);
                    holder.setGone(R.id.tvResetTime, true);
                }

                RecyclerView view = holder.getView(R.id.recyclerView);
                // The nested list is shown only for a non-null, non-empty product list; otherwise
                // it is hidden, so a recycled row does not show another store's products.
                if (bean.product_list != null&&bean.product_list.size()>0) {
                    view.setVisibility(View.VISIBLE);
                    setGoodsView(view, bean.product_list, position);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_find_store_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                toStore(position);
            }
        });
    }

    private void toStore(int position) {
        // Looks up the tapped store in list by adapter position and passes its top_type_id, id and
        // name.
        LaunchUtil.toStoreDetail(getActivity(), list.get(position).top_type_id, list.get(position).id,list.get(position).name);
    }

    /**
     * Builds a fresh horizontal adapter over product_list each time the parent row is bound, and
     * turns off nested scrolling so the strip does not join the outer list's nested scrolling.
     */
    private void setGoodsView(RecyclerView view, List<CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean.ProductListBean> product_list, int parentPosition) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(manager);
        view.setNestedScrollingEnabled(false);
        CommonAdapter<CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean.ProductListBean> adapter = new CommonAdapter<CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean.ProductListBean>(getActivity(), R.layout.item_community_search_goods, product_list) {
            @Override
            protected void convert(ViewHolder holder, CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean.ProductListBean bean, int position) {
                LinearLayout view = holder.getView(R.id.llRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The first product gets a 15dp left inset and every product gets a 10dp right
                // gap; other items' left margins are reset to 0 because holders are recycled.
                if (position == 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 15), 0, DisplayUtil.dip2px(getActivity(), 10), 0);
                }else{
                    layoutParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 10), 0);
                }
                view.setLayoutParams(layoutParams);
                holder.setImageViewByGlide(R.id.ivCovert, bean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + FormatUtil.getMoney(bean.use_price));
                holder.setText(R.id.tvName, bean.use_name);
            }
        };
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the tapped product by its id from product_list; the other arguments are
                // the same fixed values for every product.
                GoodsDetailActivity.launch(getActivity(), product_list.get(position).id, 1, true, false, false);
            }
        });
    }

    /**
     * Must be called after initData, which creates list and adapter; otherwise it throws
     * NullPointerException. It clears and refills the same list instance the adapter was built
     * with, instead of replacing it, then notifies the adapter.
     */
    public void refreshData(List<CommunitySearchBean.DataBean.InfoBean.CommonBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

    }
}
