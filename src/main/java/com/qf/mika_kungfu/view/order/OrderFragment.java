/*
 * Shows a paged, pull-to-refresh list of orders for one order category, passed in as the
 * "top_type_id" argument. initData builds the RecyclerView and its row delegates, then getData
 * fetches a page through OrderController, and setData merges that page into the shared list that
 * the adapter renders and that click handlers index by position. The refresh layout's callbacks
 * move the page counter, event messages such as payment or comment success reload from the first
 * page, and logout empties the list. Rows in finished states offer a reorder, which calls the
 * server and then opens a store or car screen chosen by the order's category.
 */
package com.qf.mika_kungfu.view.order;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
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
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.OrderListBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.view.index.car.CarDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.view.personal.comment.MakeCommentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Multi-type adapter over list; the delegates registered in initFoodOrderView choose each
     * row's layout from the item's top_type_id and status.
     */
    MultiItemTypeAdapter<OrderListBean.DataBean.InfoBean> adapter;

    /**
     * Page number for the next request; reset to NetWorkLink.first_page on refresh and raised by
     * one on load-more, and setData compares it to first_page to decide whether to replace or
     * append.
     */
    int page = NetWorkLink.first_page;

    /**
     * Backing list shared by the adapter and every click handler, which look items up by adapter
     * position, so it must change only together with a notify call on the adapter.
     */
    List<OrderListBean.DataBean.InfoBean> list;

    /**
     * Category id taken from the fragment arguments and sent with every list request.
     */
    String top_type_id;

    /**
     * Integer form of top_type_id, parsed once in initData.
     */
    int type;

    /**
     * Created lazily by whichever request runs first and then reused for both the list and reorder
     * calls.
     */
    OrderController orderController;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_lisr;
    }

    @Override
    protected void initData() {
        // Without arguments the category is unknown, so the list is neither set up nor loaded.
        if (getArguments() == null) {
            return;
        }
        top_type_id = getArguments().getString("top_type_id");
        // Integer.valueOf throws NumberFormatException unless the argument is a decimal integer
        // string.
        type = Integer.valueOf(top_type_id).intValue();
        // The adapter and refresh listeners must exist before the first request, because its
        // callbacks call setData and the refresh layout.
        initRecyclerView();
        getData();
    }

    private void getOrderList() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        // Sends the category, the current page and an empty string; both callbacks stop the
        // refresh and load-more animations so the layout never stays in a loading state.
        orderController.getOrderList(top_type_id, page, "", this, new onCallBack<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean orderListBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // The page's orders are the first element of data.info, which is itself a list.
                setData(orderListBean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
                .getApplicationContext()));
        // Nested scrolling is turned off so the refresh layout handles the drag gestures.
        recyclerView.setNestedScrollingEnabled(false);

        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<OrderListBean.DataBean.InfoBean>(getActivity()
                .getApplicationContext(), list);
        // Delegates are registered before the adapter is attached, so every row type is known when
        // the first bind happens.
        initFoodOrderView();
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Uses the position to read the order id from the shared list.
                OrderDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before fetching; setData then appends rather than
                // replaces because page is no longer first_page.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to the first page makes setData clear the old rows before adding the
                // new ones.
                page = NetWorkLink.first_page;
                getData();
            }
        });
    }

    private void getData() {
        getOrderList();
    }

    /**
     * Registers four row delegates, one each for null items, items without a category, active
     * orders and finished orders.
     */
    private void initFoodOrderView() {


        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean.InfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBean.InfoBean item, int position) {
                // A null entry renders the loading layout with nothing bound.
                if (item == null) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBean.InfoBean infoBean, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean.InfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_1px;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBean.InfoBean item, int position) {

                // Items whose top_type_id is empty get a 1px filler row; setData already drops
                // null ids, so this covers empty strings.
                if (TextUtils.isEmpty(item.top_type_id)) {
                    return true;
                }

                return false;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBean.InfoBean infoBean, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean.InfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_list_food_unreceiving;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBean.InfoBean item, int position) {
                // Active orders: category 1, 3, 5, 6, 7, 8 or 51 with status 1, 2, 3 or 6; for
                // example category "5" with status 2 lands here, but status 4 goes to the next
                // delegate.
                if (item != null && !TextUtils.isEmpty(item.top_type_id) && (item
                        .top_type_id.equals("1") || item.top_type_id.equals("3") || item
                        .top_type_id
                        .equals("5") || item.top_type_id.equals("6") || item.top_type_id.equals
                        ("7") || item.top_type_id.equals("8") || item.top_type_id.equals("51"))
                        && (item.status == 1 || item.status == 2 || item.status == 3 || item
                        .status == 6)) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBean.InfoBean infoBean, int position) {
                ConstraintLayout constraintLayout = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        constraintLayout.getLayoutParams();
                // Only the last row gets a 30dp bottom margin; in a list of 5 rows, position 4
                // gets it and positions 0 to 3 get 0.
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil
                            .dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16),
                            DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil
                            .dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                // Margins are set on every bind because recycled views keep the previous row's
                // params.
                constraintLayout.setLayoutParams(layoutParams);
                holder.setImageViewByGlide(R.id.iv, infoBean.store.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvName, infoBean.store.use_name);
                // For category "3" with status 3 the description line shows the status text
                // instead of the order description.
                if (infoBean.top_type_id.equals("3") && infoBean.status == 3) {
                    holder.setText(R.id.tvDesc, infoBean.status_txt);
                } else {
                    holder.setText(R.id.tvDesc, infoBean.des);
                }
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean.InfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_car;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBean.InfoBean item, int position) {
                // Finished orders: the same categories as the active delegate but with status 4, 5
                // or 7.
                if (item != null && !TextUtils.isEmpty(item.top_type_id) && (item
                        .top_type_id.equals("1") || item.top_type_id.equals("3") || item
                        .top_type_id
                        .equals("5") || item.top_type_id.equals("6") || item.top_type_id.equals
                        ("7") || item.top_type_id.equals("8") || item.top_type_id.equals("51"))
                        && (item.status == 4 || item.status == 5 || item.status == 7)) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBean.InfoBean infoBean, int position) {
                ConstraintLayout constraintLayout = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        constraintLayout.getLayoutParams();
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil
                            .dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16),
                            DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil
                            .dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                constraintLayout.setLayoutParams(layoutParams);
                // Image and name are bound only when a store object is present, so a row without
                // one can keep values from a recycled view.
                if (infoBean.store != null) {
                    holder.setImageViewByGlide(R.id.ivStoreCovert, infoBean.store.thumb, R.drawable
                            .icon_mika);
                    holder.setText(R.id.tvStoreName, infoBean.store.use_name);
                }
                // The "reset" label appears only when operating_state is exactly "0"; a missing
                // store, an empty state or any other value shows "working".
                if (infoBean.store == null || TextUtils.isEmpty(infoBean.store.operating_state) ||
                        !infoBean.store.operating_state.equals("0")) {
                    holder.setVisible(R.id.tvStoreStatus, true);
                    holder.setText(R.id.tvStoreStatus, getResources().getString(R.string.working));
                } else {
                    holder.setVisible(R.id.tvStoreStatus, true);
                    holder.setText(R.id.tvStoreStatus, getResources().getString(R.string.reset));
                }
                holder.setText(R.id.tvOrderStatus, infoBean.status_txt);
                holder.setText(R.id.tvPrice, infoBean.pay_price);
                // Builds a label from the "all_total" string, the total count and the "piece"
                // string, separated by spaces.
                holder.setText(R.id.tvNum, getResources().getString(R.string.all_total) + " " +
                        infoBean.total_num + " " + getResources().getString(R.string.piece));
                RecyclerView recyclerView = holder.getView(R.id.recyclerViewGoods);
                // Each order row carries its own horizontal goods list, rebuilt with a new adapter
                // on every bind.
                setGoodsData(recyclerView, infoBean.product, position);

                // Visibility of the comment button depends on whether the status is 5 or 7.
                holder.setGone(R.id.tvComment, infoBean.status == 5 || infoBean.status == 7);
                // Orders already evaluated get the grey outlined style and a disabled button; the
                // rest get the main-colour style and stay clickable.
                if (!infoBean.evaluated) {
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R
                            .drawable.bg_radiu4_main));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.white));
                    holder.setEnable(R.id.tvComment, true);
                } else {
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R
                            .drawable.bg_radiu4_stroke_a8));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.color_a8));
                    holder.setEnable(R.id.tvComment, false);
                }
                holder.getView(R.id.tvAgain).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // OnMultiClickListener is the click type used for both buttons; the
                        // reorder reads the order through the position captured at bind time.
                        again(position);
                    }
                });
                holder.getView(R.id.tvComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The comment screen needs the order id and the category as an int, parsed
                        // from top_type_id.
                        MakeCommentActivity.launch(getActivity(), list.get(position).id, Integer
                                .valueOf(list.get(position).top_type_id), null);
                    }
                });
            }
        });

    }

    /**
     * Reorders the order at position and, on success, routes by its category: "1" opens the store
     * detail, "51" opens the car detail for product_id, "3" opens the service store, and any other
     * id opens the supermarket store with the category passed along.
     */
    private void again(int position) {
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        // The returned OrderDetailBean is not read; only success or failure drives what happens
        // next.
        orderController.againOrder(list.get(position).id, this, new onCallBack<OrderDetailBean>() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                dismissProgressDialog();
                if (list.get(position).top_type_id.equals("1")) {
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position)
                            .store_id);
                } else if (list.get(position).top_type_id.equals("51")) {
                    // product_id is parsed as an int, so it must hold a decimal integer string.
                    CarDetailActivity.launch(getActivity(), Integer.valueOf(list.get(position).product_id));
                } else if (list.get(position).top_type_id.equals("3")) {
                    ServiceStoreDetailActivity.launch(getActivity(), list.get(position)
                            .store_id);
                } else {
                    SupermarketStoreDetailActivity.launch(getActivity(), list.get(position)
                            .store_id, list.get(position).top_type_id);
                }
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                // On failure the server's error message is shown and no screen is opened.
                showErrorToast(error);
            }
        });
    }

    /**
     * Binds one order's products into a horizontal strip showing image and name; position is the
     * parent order's row, used to open its detail.
     */
    private void setGoodsData(RecyclerView recyclerView, List<OrderListBean.DataBean.InfoBean
            .ProductBean> product,
                              int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new CommonAdapter<OrderListBean.DataBean.InfoBean.ProductBean>(getActivity()
                .getApplicationContext(), R.layout.item_order_goods
                , product) {
            @Override
            protected void convert(ViewHolder holder, OrderListBean.DataBean.InfoBean.ProductBean productBean, int position) {
                holder.setImageViewByGlide(R.id.ivGoodsCovert, productBean.image, R.drawable
                        .icon_mika);
                holder.setText(R.id.tvGoodsName, productBean.use_name);
            }
        });
        // Tapping the goods strip opens the parent order's detail page
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only an ACTION_UP that ends a tap, not a drag of the strip, opens the detail.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        if (((RecyclerView) v).getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            OrderDetailActivity.launch(getActivity(), list.get(position).id);
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so the strip still scrolls
                // normally.
                return false;
            }
        });
    }

    /**
     * Merges one page into list: the first page replaces the contents, later pages append.
     */
    private void setData(List<OrderListBean.DataBean.InfoBean> infos) {
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        // Walks backwards so removing an entry does not shift the indices still to be checked.
        for (int i = infos.size() - 1; i > -1; i--) {
            if (infos.get(i).top_type_id == null) {
                infos.remove(i);
            }
        }
        list.addAll(infos);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The check uses the count left after filtering, so with a page_limit of 10, a page of 10
        // with two null ids leaves 8 and stops further loading.
        if (infos.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // The adapter's own refresh call is used after every change to list.
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Any of these five messages reloads the first page, so changes made on other screens show
        // up here.
        if (messageEvent.getMessage().equals("comment_submit_success") || messageEvent
                .getMessage().equals
                ("pay_success") || messageEvent.getMessage().equals("refresh_order_detail") ||
                messageEvent.getMessage().equals("refresh_order_list") || messageEvent.getMessage
                ().equals("login_success")) {
            page = NetWorkLink.first_page;
            getData();
        } else if (messageEvent.getMessage().equals("logout")) {
            // On logout the rows are cleared locally without a request.
            list.clear();
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
    }
}
