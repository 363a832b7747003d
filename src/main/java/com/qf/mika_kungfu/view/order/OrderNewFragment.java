/*
 * Shows the user's orders in a pull-to-refresh list. Each row's layout is picked from the order's
 * category, order type code and status, and taps on a row or its buttons open the matching detail,
 * review, reorder or store screen. initData reads the status and order type from the fragment
 * arguments, builds the adapter and requests a page. The request callback feeds setData, which
 * fills the shared list and tells the adapter to redraw. Every delegate and click handler reads
 * its row back from that same list by position. Event-bus messages can reset the page, change the
 * filter or empty the list.
 */
package com.qf.mika_kungfu.view.order;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.bean.OrderListNewBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.MakeCommentStarView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.OrderListTripExtraBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.view.index.car.CarDetailActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.legwork.CityBuyActivity;
import com.qf.mika_kungfu.view.index.legwork.CityBuyMakeOrderActivity;
import com.qf.mika_kungfu.view.index.legwork.DeliverInfoInputActivity;
import com.qf.mika_kungfu.view.index.legwork.HelpWorkMakeOrderActivity;
import com.qf.mika_kungfu.view.index.legwork.LegWorkIndexActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.view.index.ticket.TicketOrderDetailActivity;
import com.qf.mika_kungfu.view.index.trip.TripOrderDetailActivity;
import com.qf.mika_kungfu.view.personal.comment.MakeCommentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosted with the arguments "orderType" and "status". list, adapter, page and the filter fields
 * are the state shared by loading, binding and click routing.
 */
public class OrderNewFragment extends BaseFragment {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the row delegates registered in initFoodOrderView. It is built over list, and every
     * change to list is followed by notifyDataSetChangedByMultiItemTypeAdapter.
     */
    MultiItemTypeAdapter<OrderListNewBean.DataBean.InfoBean> adapter;

    /**
     * Rows shown by the adapter. Delegates and click handlers index it by adapter position, so it
     * must match what the adapter was last told.
     */
    List<OrderListNewBean.DataBean.InfoBean> list;
    /**
     * Created by whichever of getOrderList or again runs first, then reused for later requests.
     */
    OrderController orderController;

    /**
     * Order type sent to the server as a string. It stays 0 unless the arguments carry an
     * orderType other than -1 or a filter_order event replaces it.
     */
    int type = 0;//订单类型
    /**
     * Read from the arguments once in initData and not changed afterwards. It is sent as a string
     * with every list request.
     */
    int status;//订单状态
    /**
     * Page to request next. Load-more raises it, and refresh and the reload events reset it to
     * NetWorkLink.first_page. A failed load-more lowers it again.
     */
    int page = NetWorkLink.first_page;

    /**
     * Date bounds sent with the list request. They are empty until a filter_order event supplies
     * time0 and time1.
     */
    String start_date = "";
    String end_date = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_lisr;
    }

    @Override
    protected void initData() {
        // Without arguments the method returns before initRecyclerView, so no adapter or listeners
        // are set up and nothing is loaded.
        if (getArguments() == null) {
            return;
        }
        // A missing orderType reads as -1 and leaves type at 0. A missing status reads as 0.
        int ordertype = getArguments().getInt("orderType", -1);
        if (ordertype != -1) {
            type = ordertype;
        }
        status = getArguments().getInt("status");
        initRecyclerView();
        getData();
    }

    private void getOrderList() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        // Sends status, type, the two date bounds, page and an empty string as the last filter,
        // and passes this fragment along with the callback.
        orderController.getOrderNewList(status+ "", type + "", start_date, end_date, page, "", this, new onCallBack<OrderListNewBean>() {
            @Override
            public void onSuccess(OrderListNewBean orderListNewBean) {
                // On success the dialog is dismissed, orderHideLoading is posted on the default
                // EventBus, and both refresh indicators are stopped before the rows are merged.
                dismissProgressDialog();
                EventBus.getDefault().post(new MessageEvent("orderHideLoading"));
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(orderListNewBean.data.info);
            }

            @Override
            public void onFail(String name) {
                dismissProgressDialog();
                // A failed load-more undoes the page++ from onLoadMore, so the next try asks for
                // the same page. A failed first page stays at first_page. Example: if first_page
                // is 1 and page 3 fails, page drops back to 2.
                if (page > NetWorkLink.first_page) {
                    page--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void initRecyclerView() {
        // Vertical list. Nested scrolling is turned off on the RecyclerView itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // This ArrayList is handed to the adapter here. Later code clears and appends to this same
        // instance rather than replacing it.
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        // Registers one delegate per row layout. Their isForViewType tests decide which layout
        // each row gets.
        initFoodOrderView();
        // Layout the adapter uses when list has no rows.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Delivery rows open the leg-work detail by id. Otherwise, order_type 194 opens
                // the trip detail and 130 the ticket detail, both by order_id. order_type 1 with
                // shipping_type 1 opens the takeaway detail, and anything else opens the general
                // order detail, these last two by id.
                if (list.get(position).category.equals("delivery")) {//跑腿
                    OrderDetailLegWorkActivity.launch(getActivity(), list.get(position).id);
                } else {
                    if (list.get(position).order_type.equals("194")) {
                        TripOrderDetailActivity.launch(getActivity(), list.get(position).order_id);
                    } else if (list.get(position).order_type.equals("130")) {
                        TicketOrderDetailActivity.launch(getActivity(), list.get(position).order_id);
                    } else {
                        if (list.get(position).order_type.equals("1")&& list.get(position).shipping_type.equals("1")) {
                            TakeawayOrderDetailActivity.launch(getActivity(), list.get(position).id);
                        } else {
                            OrderDetailActivity.launch(getActivity(), list.get(position).id);
                        }
                    }
                }
            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);//开启越界拖动
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and refresh starts again at the first. setData
                // clears list only when page is the first page, so page decides whether rows are
                // replaced or appended.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = NetWorkLink.first_page;
                getData();
            }
        });
    }

    /**
     * Single entry point used by the refresh listener and the reload events. It just calls
     * getOrderList.
     */
    private void getData() {
        getOrderList();
    }


    /**
     * Registers eight row delegates. Null rows get a loading view and rows with an empty category
     * get a 1px divider. Delivery rows split at status 5. Merchant rows split into trip (194),
     * ticket (130) and two status groups covering the remaining order types.
     */
    private void initFoodOrderView() {
        //加载控件
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean item, int position) {
                // Matches only null entries. Every other delegate checks for null before reading
                // any field.
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, int position) {

            }
        });

        //占位分隔线
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_1px;
            }

            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean item, int position) {
                // Matches non-null rows whose category is empty. setData drops rows with a null
                // category, so only an empty string can reach this case.
                return item != null && TextUtils.isEmpty(item.category);
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, int position) {

            }
        });
        //跑腿——待收货
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {
            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                // Covers statuses up to 4, and the next delegate covers 5 and above, so every
                // non-null delivery row matches exactly one of the two layouts.
                return infoBean != null && infoBean.category.equals("delivery") && infoBean.status < 5;
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                // Title is the flash_delivery string, a dash, then header.name. header is read
                // without a null check, so every delivery row needs one.
                holder.setText(R.id.tvName, getResources().getString(R.string.flash_delivery) + "-" + infoBean.header.name);
                holder.setText(R.id.tvDesc, infoBean.header.status_txt);

                ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                // Cards get 16dp left and right margins and 12dp above, and only the last row gets
                // a 30dp bottom margin. Both branches set all four sides because a recycled view
                // keeps the params it was last given. Otherwise a card once bound as the last row
                // would keep its extra bottom space.
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                constraintLayout.setLayoutParams(layoutParams);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_list_leg_work_unreceiving;
            }
        });
        //跑腿——已完成
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {

            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                // Delivery rows at status 5 or above use the completed layout with addresses,
                // price and action buttons.
                return infoBean != null && infoBean.category.equals("delivery") && infoBean.status > 4;
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, final int position) {
                ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                constraintLayout.setLayoutParams(layoutParams);
                holder.setText(R.id.tvType, infoBean.header.name);
                // add_time is a numeric string, and Long.valueOf throws NumberFormatException if
                // it is not.
                holder.setText(R.id.tvTime, TimeUtil.timeToData(Long.valueOf(infoBean.add_time), "yyyy-MM-dd HH:mm:ss"));
                holder.setText(R.id.tvStatus, infoBean.header.status_txt);
                holder.setText(R.id.tvAddress1, infoBean.pick_addr);
                if (TextUtils.isEmpty(infoBean.pick_addr)){//如果出发地地址为空不显示
                    holder.setGone(R.id.tvAddress1, true);
                    holder.setGone(R.id.oval1, true);
                }else{
                    holder.setVisible(R.id.tvAddress1, true);
                    holder.setVisible(R.id.oval1, true);
                }
                if (TextUtils.isEmpty(infoBean.pick_name)){//如果出发地名称为空不显示
                    holder.setGone(R.id.tvName1, true);
                }else{
                    holder.setVisible(R.id.tvName1, true);
                }
                // The pick-up name line is hidden only when pick_name is empty, but its text
                // (name, a space, then phone) is set either way.
                holder.setText(R.id.tvName1, infoBean.pick_name + " " + infoBean.pick_phone);
                holder.setText(R.id.tvAddress2, infoBean.recip_addr);
                holder.setText(R.id.tvName2, infoBean.recip_name + " " + infoBean.recip_phone);
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(infoBean.total_price));
                // Statuses 7, 8 and 9 hide both the reorder and comment buttons.
                holder.setGone(R.id.tvAgain, infoBean.status == 7 || infoBean.status == 8 || infoBean.status == 9);
                holder.setGone(R.id.tvComment, infoBean.status == 7 || infoBean.status == 8 || infoBean.status == 9);

                // In this layout, is_evaluate true gives the comment button the filled main style
                // and enables it, and false greys it out and disables it. The merchant layout for
                // statuses 4, 5 and 7 treats is_evaluate true as not reviewable instead.
                if (infoBean.is_evaluate) {
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R.drawable.bg_radiu4_main));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.white));
                    holder.setEnable(R.id.tvComment, true);
                } else {
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.color_a8));
                    holder.setEnable(R.id.tvComment, false);
                }
                // Handlers read list.get(position) at click time, using the position captured when
                // the row was bound.
                holder.getView(R.id.tvComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Comment type 2 is the same value toMakeEvaluate picks for the delivery
                        // category. The last argument is an empty string here, whereas
                        // toMakeEvaluate passes null.
                        MakeCommentActivity.launch(getActivity(), list.get(position).id, 2, "");
                    }
                });
                holder.getView(R.id.tvAgain).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // This local type hides the fragment's type field. Types 1 and 2 reopen
                        // the delivery input form, and 3 and 5 reopen the buy and errand forms
                        // prefilled with the old desc. Any other type does nothing.
                        String type = list.get(position).type;
                        if (type.equals("1") || type.equals("2")) {
                            DeliverInfoInputActivity.launch(getActivity(), 1, null, null);
                        } else if (type.equals("3")) {
                            CityBuyMakeOrderActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_BUY, list.get(position).desc);
                        } else if (type.equals("5")) {
                            HelpWorkMakeOrderActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_DO, list.get(position).desc);
                        }
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_list_leg_work_complete;
            }
        });
        //商家——未完成
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {
            // Statuses 0, 1, 2, 3 and 6 come here, and 4, 5 and 7 go to the next delegate. A
            // merchant row outside order types 130 and 194 with any other status matches neither.
            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                //商家相关，order_type不为130、194
                return infoBean != null && infoBean.category.equals("merchant") &&
                        !infoBean.order_type.equals("130") && !infoBean.order_type.equals("194") &&
                        (infoBean.status == 0 || infoBean.status == 1 || infoBean.status == 2 || infoBean.status == 3 || infoBean.status == 6);
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, final int position) {
                ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                constraintLayout.setLayoutParams(layoutParams);

                // icon_mika is passed as the fallback image for the store logo.
                holder.setImageViewByGlide(R.id.iv, infoBean.header.logo, R.drawable.icon_mika);
                holder.setText(R.id.tvName, infoBean.header.name);
                // This layout reads header.status_text, while the delivery layouts read
                // header.status_txt.
                holder.setText(R.id.tvDesc, infoBean.header.status_text);

                holder.getView(R.id.tvName).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        toStoreDetail(position);
                    }
                });
                holder.getView(R.id.llQueryOrder).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The query-order area opens the customer-service connection through
                        // IMUtil, not an order screen.
                        IMUtil.connectServer(getActivity());
                    }
                });

            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_list_food_unreceiving;
            }
        });
        //商家——状态4、5、7
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {
            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                return infoBean != null && infoBean.category.equals("merchant") &&
                        !infoBean.order_type.equals("130") && !infoBean.order_type.equals("194") &&
                        (infoBean.status == 4 || infoBean.status == 5 || infoBean.status == 7);
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                Log.e("xing", "holder " + holder);
                // The root of this layout is clRoot2, not clRoot. The Log.e calls under tag xing
                // print the holder, the root and its params on every bind.
                ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.clRoot2);
                Log.e("xing", "clRoot " + constraintLayout);
                if (constraintLayout != null) {
                    Log.e("xing", "getLayoutParams " + constraintLayout.getLayoutParams());
                }
                // Same margin rule as the other cards: 30dp below only the last row, and 0 below
                // every other row.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                constraintLayout.setLayoutParams(layoutParams);

                holder.setImageViewByGlide(R.id.ivStoreCovert, infoBean.header.logo, R.drawable.icon_mika);
                holder.setText(R.id.tvStoreName, infoBean.header.name);
                holder.setVisible(R.id.tvStoreStatus, false);
                holder.setText(R.id.tvOrderStatus, infoBean.header.status_text);
                // The price shown is pay_price formatted by FormatUtil.getMoney. The count line
                // joins all_total, total_num and piece with spaces.
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(infoBean.pay_price));
                holder.setText(R.id.tvNum, getResources().getString(R.string.all_total) + " " + infoBean.total_num + " " + getResources().getString(R.string.piece));
                RecyclerView rv = (RecyclerView) holder.getView(R.id.recyclerViewGoods);
                // Fills the nested horizontal goods list and makes a tap on it open this order's
                // detail.
                setGoodsData(rv, infoBean.product, position);

                holder.getView(R.id.tvStoreName).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        toStoreDetail(position);
                    }
                });
                // Statuses 5 and 7 hide the comment button. is_evaluate or status 7 then greys it
                // out and hides the star area. Otherwise the button is enabled and the star row is
                // wired up.
                holder.setGone(R.id.tvComment, infoBean.status == 5 || infoBean.status == 7);
                if (infoBean.is_evaluate || infoBean.status == 7) {//true 不可评价
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.color_a8));
                    holder.setEnable(R.id.tvComment, false);
                    holder.setGone(R.id.clEvaluate, true);
                } else {
                    holder.setBackgroundDrawable(R.id.tvComment, getResources().getDrawable(R.drawable.bg_radiu4_main));
                    holder.setTextColor(R.id.tvComment, getResources().getColor(R.color.white));
                    holder.setEnable(R.id.tvComment, true);
                    holder.setVisible(R.id.clEvaluate, true);
                    MakeCommentStarView makeCommentStarView = (MakeCommentStarView) holder.getView(R.id.starView);
                    makeCommentStarView.setSingleWidth(DisplayUtil.dip2px(getActivity(), 23), DisplayUtil.dip2px(getActivity(), 30));
                    // Picking a star count opens the takeaway evaluation with that count preset.
                    // It always goes to that screen, whereas clEvaluate and tvComment go through
                    // toMakeEvaluate, which chooses the screen by order type.
                    makeCommentStarView.setCallBack(new MakeCommentStarView.CallBackStarCount() {
                        @Override
                        public void callBack(int count) {
                            Log.e("xing", "count = " + count);
                            TakeawayOrderEvaluateActivity.launch(getActivity(), list.get(position).id, count);
                        }
                    });
                    holder.getView(R.id.clEvaluate).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            toMakeEvaluate(position);
                        }
                    });
                }

                // Reorder goes through again, which calls the server first and opens the store
                // only on success.
                holder.getView(R.id.tvAgain).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        again(position);
                    }
                });
                holder.getView(R.id.tvComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        toMakeEvaluate(position);
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_car;
            }
        });
        //行程订单
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {
            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                // Matches every merchant row with order_type 194, whatever its status. The two
                // merchant status delegates exclude 194 and 130 so that each of these rows has a
                // single match.
                return infoBean != null && infoBean.category.equals("merchant") && infoBean.order_type.equals("194");
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                linearLayout.setLayoutParams(layoutParams);

                // extra is a JSON string parsed with Gson, and only the first entry of
                // resource_list is read, so a non-empty extra needs at least one entry. Example:
                // title "Hotel", name "Twin", quantity 2 gives "Hotel\nTwin x2".
                String extra = infoBean.extra;
                if (!TextUtils.isEmpty(extra)) {
                    Gson gson = new Gson();
                    OrderListTripExtraBean orderExtra = gson.fromJson(extra, OrderListTripExtraBean.class);
                    holder.setText(R.id.tvTime, orderExtra.resource_list.get(0).useDate);
                    StringBuffer address = new StringBuffer();
                    if (!TextUtils.isEmpty(orderExtra.resource_list.get(0).title)) {
                        address.append(orderExtra.resource_list.get(0).title + "\n");
                    }
                    if (!TextUtils.isEmpty(orderExtra.resource_list.get(0).name)) {
                        address.append(orderExtra.resource_list.get(0).name);
                    }
                    holder.setText(R.id.tvAddress, address.toString() + " x" + orderExtra.resource_list.get(0).quantity);
                } else {
                    // An empty extra clears both fields, so a recycled row does not keep another
                    // order's text.
                    holder.setText(R.id.tvTime, "");
                    holder.setText(R.id.tvAddress, "");
                }
                // trip.status selects the card background. A null trip or an unlisted status falls
                // back to the PENDING_BOOKING background.
                if (infoBean.trip != null) {
                    if (infoBean.trip.status.equals("PENDING_BOOKING")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_querenzhong);
                    } else if (infoBean.trip.status.equals("CONFIRMED")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_yudingchenggong);
                    } else if (infoBean.trip.status.equals("AWAITING_PAYMENT")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_daifukuan);
                    } else if (infoBean.trip.status.equals("CANCELLED")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_yiquxiao);
                    } else if (infoBean.trip.status.equals("BEING_CANCELLED")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_quxiaozhong);
                    } else if (infoBean.trip.status.equals("CANCELLED_RESERVATION")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_yituiding);
                    } else if (infoBean.trip.status.equals("BEING_CANCELLED_RESERVATION")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_tuidingzhong);
                    } else if (infoBean.trip.status.equals("PARTIAL_CANCELLED_RESERVATION")) {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_bufentuiding);
                    } else {
                        holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_querenzhong);
                    }
                } else {
                    holder.setBackgroundRes(R.id.llRoot, R.mipmap.bg_order_trip_querenzhong);
                }

                // The first product supplies use_name. With no products, the fixed text saying the
                // item was taken off sale is shown.
                if (infoBean.product != null && infoBean.product.size() > 0) {
                    holder.setText(R.id.tvTicketName, infoBean.product.get(0).use_name);
                } else {
                    holder.setText(R.id.tvTicketName, "该商品已下架");
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_trip;
            }
        });
        //门票订单
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListNewBean.DataBean.InfoBean>() {
            @Override
            public boolean isForViewType(OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                // Ticket rows are merchant rows with order_type 130, at any status.
                return infoBean != null && infoBean.category.equals("merchant") && infoBean.order_type.equals("130");
            }

            @Override
            public void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean infoBean, int position) {
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 30));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                linearLayout.setLayoutParams(layoutParams);
                holder.setText(R.id.tvTitle, infoBean.header.name);
                // ticket is read without a null check. Example: level_name VIP, total_num 2 and
                // session_name Evening give "VIPx2张", a new line, then "Evening".
                holder.setText(R.id.tvTime, infoBean.ticket.level_name + "x" + infoBean.total_num + "张" + "\n" + infoBean.ticket.session_name);
                if (infoBean.product != null && infoBean.product.size() > 0) {
                    holder.setText(R.id.tvTicketName, infoBean.product.get(0).name);
                } else {
                    holder.setText(R.id.tvTicketName, "该商品已下架");
                }
                holder.setText(R.id.tvArea, infoBean.ticket.area_name);
                holder.setText(R.id.tvAddress, infoBean.ticket.address);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_ticket;
            }
        });
    }

    /**
     * Merchant orders with type 1 and shipping_type 1 open the takeaway evaluation preset to 5
     * stars. All others open the general comment screen, with comment type 2 for delivery and 1
     * for everything else.
     */
    private void toMakeEvaluate(int position) {
        if (list.get(position).category.equals("merchant") && list.get(position).type.equals("1") && list.get(position).shipping_type.equals("1")) {
            TakeawayOrderEvaluateActivity.launch(getActivity(), list.get(position).id, 5);
        } else {
            int commentType = list.get(position).category.equals("delivery") ? 2 : 1;
            MakeCommentActivity.launch(getActivity(), list.get(position).id, commentType, null);
        }
    }

    /**
     * Shows a progress dialog and asks the server to reorder the row's id. Success opens the store
     * through toStoreDetail, and failure shows the returned message as an error toast. position is
     * read again when the reply arrives, so a refresh in between would point it at a different
     * row.
     */
    private void again(int position) {
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.againOrder(list.get(position).id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                dismissProgressDialog();
                toStoreDetail(position);
            }

            @Override
            public void onFail(String name) {
                dismissProgressDialog();
                showErrorToast(name);
            }
        });
    }

    /**
     * Merchant type 1 opens the store page, 51 the car detail for the first product's id, 4 the
     * find-store detail and 3 the service store. Any delivery row opens the leg-work home.
     * Everything else, including other merchant types, opens the supermarket detail with store_id
     * and type.
     */
    private void toStoreDetail(int position) {
        //category为"delivery"是跑腿相关
        if (list.get(position).category.equals("merchant") && list.get(position).type.equals("1")) {
            StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).store_id);
        } else if (list.get(position).category.equals("merchant") && list.get(position).type.equals("51")) {//车
            // product needs at least one entry whose id parses as an integer, or the get or
            // Integer.valueOf call throws.
            CarDetailActivity.launch(getActivity(), Integer.valueOf(list.get(position).product.get(0).id));
        } else if (list.get(position).category.equals("merchant") && list.get(position).type.equals("4")) {
            FindStoreDetailActivity.launch(getActivity(), list.get(position).store_id);
        } else if (list.get(position).category.equals("merchant") && list.get(position).type.equals("3")) {
            ServiceStoreDetailActivity.launch(getActivity(), list.get(position).store_id);
        } else if (list.get(position).category.equals("delivery")) {//跑腿
            LegWorkIndexActivity.launch(getActivity());
        } else {
            SupermarketStoreDetailActivity.launch(getActivity(), list.get(position).store_id, list.get(position).type);
        }
    }

    /**
     * When data is null, nothing is set on the nested list. Otherwise a new horizontal adapter is
     * built on every bind, showing each product's image and use_name.
     */
    private void setGoodsData(RecyclerView recyclerView, List<OrderListNewBean.DataBean.InfoBean.ProductBean> data, final int parentPosition) {
        if (data != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new CommonAdapter<OrderListNewBean.DataBean.InfoBean.ProductBean>(getActivity().getApplicationContext(), R.layout.item_order_goods, data) {
                @Override
                protected void convert(ViewHolder holder, OrderListNewBean.DataBean.InfoBean.ProductBean productBean, int position) {
                    holder.setImageViewByGlide(R.id.ivGoodsCovert, productBean.image, R.drawable.icon_mika);
                    holder.setText(R.id.tvGoodsName, productBean.use_name);
                }
            });
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only an ACTION_UP that ends a tap, not a drag of the goods row, opens the detail.
                    if (event.getAction() == MotionEvent.ACTION_UP && ((RecyclerView) v).getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        // Routing here tests type, where the row click tests order_type. Delivery
                        // rows go to the leg-work detail and the rest to the takeaway or general
                        // detail.
                        if (list.get(parentPosition).category.equals("delivery")) {
                            OrderDetailLegWorkActivity.launch(getActivity(), list.get(parentPosition).id);
                        } else {
                            if (list.get(parentPosition).type.equals("1") && list.get(parentPosition).shipping_type.equals("1")) {
                                TakeawayOrderDetailActivity.launch(getActivity(), list.get(parentPosition).id);
                            } else {
                                OrderDetailActivity.launch(getActivity(), list.get(parentPosition).id);
                            }
                        }
                    }
                    //返回false，事件继续传递
                    return false;
                }
            });
        }
    }


    /**
     * Merges a response into list: the first page replaces the rows and later pages append them.
     */
    private void setData(List<OrderListNewBean.DataBean.InfoBean> data) {
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        // Rows with a null category are removed from the response itself. The loop walks backwards
        // so that each removal does not shift entries not yet checked.
        for (int i = data.size() - 1; i > -1; i--) {
            if (data.get(i).category == null) {
                data.remove(i);
            }
        }
        list.addAll(data);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Load-more is marked finished with no more data and then disabled, so after any load only
        // refresh, the reload events and filter_order request again.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        smartRefreshLayout.setNoMoreData(true);
        smartRefreshLayout.setEnableLoadMore(false);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }


    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // These five messages reload from the first page. logout empties the list without a
        // request. filter_order replaces the filter and reloads. Any other message is handled only
        // by the base class.
        if (messageEvent.getMessage().equals("comment_submit_success") ||
                messageEvent.getMessage().equals("pay_success") ||
                messageEvent.getMessage().equals("refresh_order_detail") ||
                messageEvent.getMessage().equals("refresh_order_list") ||
                messageEvent.getMessage().equals("login_success")) {
            page = NetWorkLink.first_page;
            getData();
        } else if (messageEvent.getMessage().equals("logout")) {
            list.clear();
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        } else if (messageEvent.getMessage().equals("filter_order")) {
            // The event's id becomes the order type, and time0 and time1 become the start and end
            // dates. The dialog is shown before the request, and the callback dismisses it.
            type = messageEvent.getId();
            start_date = messageEvent.getTime0();
            end_date = messageEvent.getTime1();
            page = NetWorkLink.first_page;
            showProgressDialog();
            getOrderList();
        }
    }

}
