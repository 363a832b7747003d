/*
 * Shows a paged, sortable list of stores for one search keyword within one store category, read
 * from the fragment arguments "key", "type_id" and "type". initData builds the result list, then
 * either loads the category's sub-type tags first (food) or searches directly; every search goes
 * through search(), whose result is merged into the shared list by setData. The fields page, sort,
 * filter, key and type_id make up the query state. The tag row, the sort headers, pull-to-refresh,
 * load-more and setSearchKey each change part of that state and then call search() again.
 */
package com.qf.mika_kungfu.view.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.SignView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.FoodTypeBean;
import com.qf.mika_kungfu.bean.FoodTypeSearchBean;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.IndexFragment;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FoodTypeSearchFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewTag)
    RecyclerView recyclerViewTag;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Result list adapter; it renders the same list instance that setData clears and appends to,
     * so list must only be changed before notifyDataSetChangedByMultiItemTypeAdapter is called.
     */
    CommonAdapter<FoodTypeSearchBean.DataBean.InfoBean> adapter;
    List<FoodTypeSearchBean.DataBean.InfoBean> list;
    /**
     * Page requested by search(); reset to first_page on every new query, raised by load-more and
     * lowered again when a load-more request fails.
     */
    int page = NetWorkLink.first_page;
    String key;
    @BindView(R.id.llSort)
    LinearLayout llSort;
    @BindView(R.id.tvOverall)
    TextView tvOverall;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.signTop)
    SignView signTop;
    @BindView(R.id.signDown)
    SignView signDown;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    @BindView(R.id.tvDistanc)
    TextView tvDistanc;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;


    /**
     * Category codes compared against the "type" argument; they pick the sort bar visibility, the
     * search API and the detail screen opened on tap.
     */
    private int TYPE_FOOD = 2;
    private int TYPE_MART = 4;
    private int TYPE_CONDO = 8;
    private int TYPE_CITY_SERVICES = 13;
    FoodController foodController;
    /**
     * Sort direction sent with every search; only the sort headers change it, and it is shared
     * across all filters.
     */
    String sort = "DESC";
    String filter = "overall";
    /**
     * Category id sent to the search API; starts from the arguments and is replaced when a tag in
     * the tag row is tapped.
     */
    String type_id = "";
    int type;

    @Override
    protected void initData() {
        // Without arguments nothing is initialised, not even the result list, so later calls such
        // as setSearchKey depend on arguments having been supplied.
        if (getArguments() == null) {
            return;
        }

        key = getArguments().getString("key");
        type_id = getArguments().getString("type_id");
        type = getArguments().getInt("type");
        initRecyclerView();
        // The sort bar stays hidden and no search runs for any type other than the four codes
        // checked below.
        llSort.setVisibility(View.GONE);
        if (type == TYPE_FOOD) {
            llSort.setVisibility(View.VISIBLE);
            getFoodType();
        } else if (type == TYPE_MART || type == TYPE_CONDO || type == TYPE_CITY_SERVICES) {
            llSort.setVisibility(View.VISIBLE);
            search();
        }

    }

    /**
     * Fetches the sub-types of type_id for the tag row, then starts the first search; the search
     * waits for this reply, so a failed reply leaves the list empty until the user refreshes.
     */
    private void getFoodType() {
        if (foodController == null)
            foodController = new FoodController();
        foodController.getFoodType("App.FineFood.FoodType", type_id, "1", this, new onCallBack<FoodTypeBean>() {
            @Override
            public void onSuccess(FoodTypeBean bean) {
                // Only the first inner list of the reply is used; an empty one hides the tag row
                // and the search still runs.
                if (bean.data.info.get(0).size() == 0) {
                    recyclerViewTag.setVisibility(View.GONE);

                } else {
                    setFoodType(bean.data.info.get(0));
                }
                search();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Builds the horizontal tag row with a synthetic "all" entry in front that carries the type_id
     * current at this moment and starts selected, so tapping it returns the search to the whole
     * category.
     */
    private void setFoodType(List<FoodTypeBean.DataBean.InfoBean> info) {
        recyclerViewTag.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTag.setLayoutManager(linearLayoutManager);
        List<FoodTypeBean.DataBean.InfoBean> listType = new ArrayList<>();
        FoodTypeBean.DataBean.InfoBean infoBean = new FoodTypeBean.DataBean.InfoBean();
        infoBean.isSelected = true;
        infoBean.id = type_id;
        infoBean.name = getResources().getString(R.string.all);
        infoBean.th_name = getResources().getString(R.string.all);
        infoBean.use_name = getResources().getString(R.string.all);

        listType.add(infoBean);
        listType.addAll(info);

        CommonAdapter<FoodTypeBean.DataBean.InfoBean> adapter = new CommonAdapter<FoodTypeBean.DataBean.InfoBean>(getActivity(), R.layout.item_food_search_type, listType) {
            @Override
            protected void convert(ViewHolder holder, FoodTypeBean.DataBean.InfoBean infoBean, int position) {
                RelativeLayout rlRoot = holder.getView(R.id.rlRoot);
                LinearLayout ll = holder.getView(R.id.ll);
                TextView tv = holder.getView(R.id.tv);

                if (XUtil.isThLang()) {
                    tv.setText(infoBean.th_name);
                } else {
                    tv.setText(infoBean.use_name);
                }

                holder.setVisible(R.id.iv, true);
                // Position 0 is always the synthetic "all" entry, which has no thumbnail and
                // therefore gets a bundled logo instead.
                if (position == 0) {
                    holder.setImageResource(R.id.iv, R.mipmap.icon_logo);
                } else {
                    holder.setImageViewByGlide(R.id.iv, infoBean.thumb, R.drawable.icon_mika);
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
                // The first tag gets a 16 dp left margin and the others 12 dp; the margin is set
                // on every bind because recycled views keep the previous value.
                if (position == 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, 0, 0);
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 12), 0, 0, 0);
                }
                rlRoot.setLayoutParams(layoutParams);
                if (infoBean.isSelected) {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.color_text));
                }
            }
        };
        recyclerViewTag.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Exactly one tag is selected after a tap: tapping position 2 sets entries 0 and 1
                // to false and entry 2 to true, then the row is redrawn with the new colours.
                for (int i = 0; i < listType.size(); i++) {
                    if (i == position) {
                        listType.get(i).isSelected = true;
                    } else {
                        listType.get(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
                // The tapped tag's id becomes the search category and the page goes back to the
                // first, so the new results replace the old ones in setData.
                type_id = listType.get(position).id;
                page = NetWorkLink.first_page;
                search();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        // The adapter is created with the application context, while the bottom margins below are
        // computed with the activity.
        adapter = new CommonAdapter<FoodTypeSearchBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_food_index_store, list) {
            @Override
            protected void convert(ViewHolder holder, FoodTypeSearchBean.DataBean.InfoBean storeBean, int position) {
                // Extra bottom space on the last item, larger when the floating order bar is shown
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) ((ConstraintLayout) holder.getView(R.id.clRoot)).getLayoutParams();
                // The margin is reassigned for every position so a recycled view does not carry
                // the last item's extra space into the middle of the list.
                if (position == list.size() - 1) {
                    if (IndexFragment.floatOrderBean != null) {
                        lp.bottomMargin = (DisplayUtil.dip2px(getActivity(), 100));
                    } else {
                        lp.bottomMargin = (DisplayUtil.dip2px(getActivity(), 40));
                    }
                } else {
                    lp.bottomMargin = 0;
                }


                holder.setImageViewByGlide(R.id.ivCovert, storeBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvScore, storeBean.stars);
                TextView tvScore = holder.getView(R.id.tvScore);
                TextView tvTitle = holder.getView(R.id.tvName);
                TextView tvSaleNum = holder.getView(R.id.tvSaleNum);
                TextView tvTime = holder.getView(R.id.tvTime);
                TextView tvDeliveryPrice = holder.getView(R.id.tvDeliveryPrice);
                holder.setTextBold(R.id.tvScore, false);

                XUtil.setTextStyleDIN(tvScore);
                XUtil.setTextStyleDIN(tvTitle);
                XUtil.setTextStyleDIN(tvSaleNum);
                XUtil.setTextStyleDIN(tvTime);
                XUtil.setTextStyleDIN(tvDeliveryPrice);
                holder.setText(R.id.tvSaleNum, storeBean.monthly_sales);
                holder.setText(R.id.tvTypeName, storeBean.type_name);
                // Shows delivery time in whole minutes followed by the distance text; getSecToMin
                // never yields 0 for short durations.
                holder.setText(R.id.tvTime, getSecToMin(storeBean.duration) + "min   " + storeBean.distance);
                holder.setVisible(R.id.tvStoreShippingType, true);
                holder.setVisible(R.id.tvReBuy, false);
                String resetString = "";
                // An operating_state of 0 marks the store closed: the name is greyed, the closed
                // labels are shown and the name is prefixed with padding; any other value shows it
                // as open with no prefix.
                if (storeBean.operating_state == 0) {
                    holder.setTextColor(R.id.tvName, Color.parseColor("#6F6F6F"));
                    holder.setVisible(R.id.tvResetTime, true);
                    holder.setVisible(R.id.tvReset, true);
                    // Leading full-width spaces leave room for the "closed" badge before the name
                    if (XUtil.isThLang()) {
                        for (int i = 0; i < 5; i++) {
                            resetString = "\u3000" + resetString;
                        }
                        resetString = " " + resetString;
                    } else {
                        for (int i = 0; i < 3; i++) {
                            resetString = "\u3000" + resetString;
                        }
                    }
                    // A next_open_time_long of 0 means no next opening is known, so only the
                    // closed text is shown; otherwise it adds the weekday (given the value times
                    // 1000) and an HH:mm time (given the raw value).
                    if (storeBean.next_open_time_long == 0) {
                        holder.setText(R.id.tvResetTime, getResources().getString(R.string.closed));

                    } else {
                        holder.setText(R.id.tvResetTime, getResources().getString(R.string.closed) + "\n" + getResources().getString(R.string.next_open_time) + "\n" + TimeUtil.getWeekDay4(storeBean.next_open_time_long * 1000, XUtil.isThLang()) + "," + TimeUtil.timeToData(storeBean.next_open_time_long, "HH:mm"));
                    }
                } else {
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.black));
                    holder.setGone(R.id.tvResetTime, true);
                    holder.setVisible(R.id.tvReset, false);
                }
                holder.setText(R.id.tvName, resetString + storeBean.use_name);

                holder.setGone(R.id.tvStoreGroup, true);
                // The shipping label appears only when open_delivery is exactly "1";
                // store_shipping_type 0 selects the platform delivery text and any other value the
                // merchant delivery text.
                if (storeBean.open_delivery.equals("1")) {
                    holder.setVisible(R.id.tvStoreShippingType, true);
                    if (storeBean.store_shipping_type == 0) {
                        holder.setText(R.id.tvStoreShippingType, getResources().getString(R.string.mika_delivery));
                    } else {
                        holder.setText(R.id.tvStoreShippingType, getResources().getString(R.string.merchant_delivery));
                    }
                } else {
                    holder.setGone(R.id.tvStoreShippingType, true);
                }

                if (TextUtils.isEmpty(storeBean.default_positive_comments)) {
                    holder.setVisible(R.id.tvTag, false);
                } else {
                    holder.setVisible(R.id.tvTag, true);
                    holder.setText(R.id.tvTag, storeBean.default_positive_comments);
                }
                holder.setText(R.id.tvDeliveryPrice, FormatUtil.getMoney(storeBean.freight_price));
                holder.setVisible(R.id.tvStoreAttrType, false);

            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.e("xing", "http onItemClick type " + type);
                // Users who are not logged in are stopped here before any detail screen opens.
                if (LoginUtil.interceptLogin(getActivity())) {
                    return;
                }

                // The detail screen depends on the category: food, mart and the two service types
                // each open a different screen, with the service screen's boolean telling condo
                // (false) from city services (true).
                if (type == TYPE_FOOD) {
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).id);
                } else if (type == TYPE_CONDO)
                    ServiceStoreDetailActivity.launch(getActivity(), list.get(position).id, false);
                else if (type == TYPE_MART) {
                    SupermarketStoreDetailActivity.launch(getActivity(), list.get(position).id, type_id);
                } else if (type == TYPE_CITY_SERVICES) {
                    ServiceStoreDetailActivity.launch(getActivity(), list.get(position).id, true);
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, search() lowers it again so
                // the next load-more asks for the same page.
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = NetWorkLink.first_page;
                search();
            }
        });
    }

    /**
     * Converts seconds to whole minutes by integer division, rounding down, and shows at least 1:
     * 150 gives 2, and 0 to 59 give 1.
     */
    private int getSecToMin(int duration) {
        int mm = duration / 60;
        if (mm == 0) mm = 1;
        return mm;
    }

    /**
     * Sends the current query state (type_id, key, page, filter, sort) and hands the first inner
     * result list to setData; the progress dialog and the refresh and load-more indicators are
     * closed on both success and failure.
     */
    private void search() {
        showProgressDialog();
        if (foodController == null)
            foodController = new FoodController();
        String apiName = "App.FineFood.FoodTypeSearch";
        // The food, condo and city-services types all use the default FineFood search API; only
        // the mart type switches to the supermarket one.
        if (type == TYPE_FOOD) {
        } else if (type == TYPE_MART) {
            apiName = "App.Supermarket.SearchStore";
        }
        foodController.searchTypeFood(apiName, type_id, key, page, filter, sort, this, new onCallBack<FoodTypeSearchBean>() {
            @Override
            public void onSuccess(FoodTypeSearchBean model) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setData(model.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                // Undoes the load-more page increment so paging stays in step with what has
                // actually been loaded; a failed first-page request leaves page unchanged.
                if (page > NetWorkLink.first_page) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showErrorToast(error);
            }
        });

    }

    private void setData(List<FoodTypeSearchBean.DataBean.InfoBean> info) {
        // A first-page result replaces the list (new query, refresh or sort change), while any
        // later page is appended.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        list.addAll(info);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Fewer than 10 rows is taken as the last page: 7 rows turn load-more off. Exactly 10
        // keeps it on, so the next request may return an empty page, which then turns it off.
        if (info.size() < 10) {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_food_search;
    }

    @OnClick({R.id.tvOverall, R.id.llPrice, R.id.tvDistanc, R.id.tvEvaluate})
    public void onClick(View view) {
        // Every header sets its filter, flips the shared sort direction, returns to the first
        // page, highlights itself, greys the others and searches again. Because sort is shared,
        // moving from price ASC to distance starts distance at DESC.
        switch (view.getId()) {
            case R.id.tvOverall:
                filter = "overall";
                if (sort.equals("ASC"))
                    sort = "DESC";
                else
                    sort = "ASC";

                page = NetWorkLink.first_page;
                tvOverall.setTextColor(Color.parseColor("#D90505"));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();

                break;
            case R.id.llPrice:
                filter = "price";
                // For price, the arrows show the new direction: DESC highlights signDown and ASC
                // highlights signTop. The other headers grey both arrows.
                if (sort.equals("ASC")) {
                    sort = "DESC";
                    signDown.setColor(Color.parseColor("#D90505"));
                    signTop.setColor(getResources().getColor(R.color.color_6f));
                } else {
                    sort = "ASC";
                    signDown.setColor(getResources().getColor(R.color.color_6f));
                    signTop.setColor(Color.parseColor("#D90505"));
                }
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(Color.parseColor("#D90505"));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;
            case R.id.tvDistanc:
                filter = "distanc";
                if (sort.equals("ASC"))
                    sort = "DESC";
                else
                    sort = "ASC";

                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(Color.parseColor("#D90505"));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;
            case R.id.tvEvaluate:
                filter = "evaluate";
                if (sort.equals("ASC"))
                    sort = "DESC";
                else
                    sort = "ASC";

                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(Color.parseColor("#D90505"));
                search();
                break;
        }
    }

    /**
     * Starts a new search for another keyword from the first page while keeping the current
     * category, filter and sort; it needs initData to have built the list and adapter first.
     */
    public void setSearchKey(String key) {
        this.key = key;
        page = NetWorkLink.first_page;
        showProgressDialog();
        search();
    }

}
