/*
 * Shows a paged list of work orders for one category id taken from the fragment arguments, fetched
 * through OrderController and drawn with one of two row layouts picked by order status. initData
 * reads the id, builds the RecyclerView, adapter and refresh listeners, then requests the current
 * page. Pull-to-refresh resets the page counter, load-more increments it, and a failed load-more
 * steps it back. Successful responses go through setData, which replaces the list on the first
 * page and appends otherwise, and switches load-more off once a page comes back shorter than
 * page_limit. Some event messages reload from the first page, and "logout" empties the list.
 */
package com.qf.mika_kungfu.view.order;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.WorkOrderListBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.view.index.legwork.LegWorkIndexActivity;
import com.qf.mika_kungfu.view.personal.comment.MakeCommentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    OrderController orderController;
    /**
     * Page requested next. It starts at first_page, is reset by refresh and matching events, is
     * raised by load-more, and is rolled back when a later page fails.
     */
    int page = NetWorkLink.first_page;

    MultiItemTypeAdapter<WorkOrderListBean.DataBean.InfoBean> adapter;
    /**
     * Backing list shared with the adapter. It is cleared and appended in place so the adapter
     * keeps the same reference, and the click handlers index it by adapter position.
     */
    List<WorkOrderListBean.DataBean.InfoBean> list;

    int type;
    /**
     * Category id from the arguments, sent unchanged with every list request.
     */
    String top_type_id;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_lisr;
    }

    @Override
    protected void initData() {
        // With no arguments the fragment builds no adapter and sends no request.
        if (getArguments() == null) {
            return;
        }
        top_type_id = getArguments().getString("top_type_id");
        // Integer.valueOf throws NumberFormatException when the id is absent or not numeric, so
        // callers must pass a numeric string under "top_type_id".
        type = Integer.valueOf(top_type_id);
        // Must run before getData, because setData writes into list and adapter, which are created
        // here.
        initRecyclerView();
        getData();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        // Row delegates are registered before the adapter is attached. A status below 5 takes the
        // unreceiving layout and a status above 4 takes the complete layout, so every int status
        // matches exactly one delegate.
        initLegWorkOrderView();

        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is used directly on list, which is the same list the adapter
                // displays.
                OrderDetailLegWorkActivity.launch(getActivity(), list.get(position).id);
            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, first_page becomes first_page + 1 here; if that request fails,
                // onFail lowers it back so the next load-more asks for the same page again.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to first_page makes setData clear the list instead of appending to it.
                page = NetWorkLink.first_page;
                getData();
            }
        });
    }

    private void getData() {
        getWorkerOrderList();
    }


    private void getWorkerOrderList() {
        // Created lazily on the first request and reused for later ones.
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.getWorkerOrderList(top_type_id, page, "", this, new onCallBack<WorkOrderListBean>() {
            @Override
            public void onSuccess(WorkOrderListBean bean) {
                dismissProgressDialog();
                // Both indicators are stopped because either a refresh or a load-more gesture may
                // have started this request.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(bean.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                // Only pages past the first are rolled back. If page 3 fails it drops to 2, and
                // the next load-more requests 3 again. A failed refresh leaves the existing rows
                // in place.
                if (page > NetWorkLink.first_page) {
                    page--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void initLegWorkOrderView() {
        adapter.addItemViewDelegate(new ItemViewDelegate<WorkOrderListBean.DataBean.InfoBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_list_leg_work_unreceiving;
            }

            @Override
            public boolean isForViewType(WorkOrderListBean.DataBean.InfoBean item, int position) {
                // Covers statuses 0–4 and any negative value.
                return item.status < 5;
            }

            @Override
            public void convert(ViewHolder holder, WorkOrderListBean.DataBean.InfoBean infoBean, int position) {

                holder.setText(R.id.tvName, getResources().getString(R.string.flash_delivery) + "-" + infoBean.type_t);
                holder.setText(R.id.tvDesc, infoBean.status_des);
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // Margins are set on every bind because rows are recycled. Only the last row gets
                // a 30dp bottom margin, and every other row gets 0.
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }

                clRoot.setLayoutParams(layoutParams);
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<WorkOrderListBean.DataBean.InfoBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_list_leg_work_complete;
            }

            @Override
            public boolean isForViewType(WorkOrderListBean.DataBean.InfoBean item, int position) {
                // Covers status 5 and above, the complement of the other delegate's check.
                return item.status > 4;
            }

            @Override
            public void convert(ViewHolder holder, WorkOrderListBean.DataBean.InfoBean infoBean, int position) {

                ConstraintLayout clRoot = holder.getView(R.id.clRoot);

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                clRoot.setLayoutParams(layoutParams);
                holder.setText(R.id.tvType, infoBean.type_t);
                holder.setText(R.id.tvTime, infoBean.add_time);
                holder.setText(R.id.tvStatus, infoBean.status_des);
                holder.setText(R.id.tvAddress1, infoBean.f_addr);
                // The first address and its dot marker are hidden or shown together, depending on
                // whether f_addr is empty.
                if (TextUtils.isEmpty(infoBean.f_addr)) {
                    holder.setGone(R.id.tvAddress1, true);
                    holder.setGone(R.id.oval1, true);

                } else {
                    holder.setVisible(R.id.tvAddress1, true);
                    holder.setVisible(R.id.oval1, true);

                }
                // Visibility follows pick_name alone. The text below is set even when the view is
                // hidden.
                if (TextUtils.isEmpty(infoBean.pick_name)) {
                    holder.setGone(R.id.tvName1, true);

                } else {
                    holder.setVisible(R.id.tvName1, true);

                }
                holder.setText(R.id.tvName1, infoBean.pick_name + " " + infoBean.pick_phone);
                holder.setText(R.id.tvAddress2, infoBean.t_addr);
                holder.setText(R.id.tvName2, infoBean.recip_name + " " + infoBean.recip_phone);
                holder.setText(R.id.tvPrice, infoBean.money_total);

                // Statuses 7, 8 and 9 hide both the reorder and comment buttons. Status 5, status
                // 6 and statuses above 9 show them.
                holder.setGone(R.id.tvAgain, (infoBean.status == 7
                        || infoBean.status == 8
                        || infoBean.status == 9));
                holder.setGone(R.id.tvComment, (infoBean.status == 7
                        || infoBean.status == 8
                        || infoBean.status == 9));
                // Only an isevaluate value of "0" leaves the comment button filled and clickable.
                // Any other value greys it out and disables it.
                if (infoBean.isevaluate.equals("0")) {
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R.drawable.bg_radiu4_main));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.white));
                    holder.setEnable(R.id.tvComment, true);
                } else {
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.color_a8));
                    holder.setEnable(R.id.tvComment, false);
                }

                holder.getView(R.id.tvComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Uses the position captured at bind time to read the order id and
                        // complete_time from list, and passes them with the constant 2.
                        MakeCommentActivity.launch(getActivity(), list.get(position).id, 2, list.get(position).complete_time);
                    }
                });
                // Each bind installs fresh listeners, which replace those left over from the row's
                // previous item.
                holder.getView(R.id.tvAgain).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        again(position);
                    }
                });
            }
        });
    }


    private void again(int position) {
        // Opens the leg-work index screen.
        LegWorkIndexActivity.launch(getActivity());
    }

    private void setData(List<WorkOrderListBean.DataBean.InfoBean> lists) {
        // The first page replaces the contents and later pages append. For example, a refresh that
        // returns 4 items leaves exactly those 4 rows.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        list.addAll(lists);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A short page is treated as the last one. If page_limit were 10, a page of 7 items
        // disables load-more, and only a later full page, reached through refresh or an event,
        // turns it back on.
        if (lists.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // Redraws through the adapter's own notify method once the list and the footer state are
        // updated.
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Any of these messages restarts paging at the first page, so the list is rebuilt from
        // fresh data.
        if (event.getMessage().equals("pay_success")||event.getMessage().equals("comment_submit_success")||event.getMessage().equals("show_work_order_index")||event.getMessage().equals("pay_success")||event.getMessage().equals("refresh_order_detail")||event.getMessage().equals("refresh_order_list")
        ||event.getMessage().equals("login_success")) {
            this.page = NetWorkLink.first_page;
            getData();
        }else if(event.getMessage().equals("logout")){
            // On logout the rows are dropped locally without any request.
            list.clear();
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }

    }
}
