/*
 * Shows a paged, ranked list of stores that can be filtered by food type and by trading area,
 * under a collapsing image header whose bar fades to white as the page scrolls up. initData
 * measures the header and the top image after layout and sizes the collapsing part from their
 * difference. It then starts three requests: the first ranking page, the type list and the
 * trading-area list. A choice in either popup updates type_id or circle_id, resets page and
 * reloads through getData, whose results setData either replaces or appends. The isFindStore extra
 * picks the ranking action, the top background style and which detail screen an item opens.
 */
package com.qf.mika_kungfu.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CateCircleBean;
import com.qf.mika_kungfu.bean.FoodTypeBean;
import com.qf.mika_kungfu.bean.StoreRankBean;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.widget.ListPopupView;
import com.qf.mika_kungfu.widget.RankFindStoreBgViewGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.signType)
    SignView signType;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.tvTradingArea)
    TextView tvTradingArea;
    @BindView(R.id.signTradingArea)
    SignView signTradingArea;
    @BindView(R.id.llTradingArea)
    LinearLayout llTradingArea;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.clHeader)
    ConstraintLayout clHeader;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.clTopBg)
    RankFindStoreBgViewGroup clTopBg;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Each bean list runs in parallel with its string list (listTradingAreaBean with
     * listTradingArea, listTypeBean with listTypeStr). A popup position indexes both lists: the
     * string is shown and the bean's id becomes the filter. Index 0 is always the synthetic "all"
     * entry, whose id is "0".
     */
    List<CateCircleBean.DataBean.InfoBean> listTradingAreaBean;
    List<FoodTypeBean.DataBean.InfoBean> listTypeBean;
    List<String> listTypeStr, listTradingArea;
    /**
     * Backing list handed to the adapter in initRecyclerView; setData changes it in place, so
     * replacing the reference would leave the adapter showing the old list.
     */
    List<StoreRankBean.DataBean.InfoBean> list;
    CommonAdapter<StoreRankBean.DataBean.InfoBean> adapter;
    StoreController storeController;
    FoodController foodController;

    int clHeaderHeight;//头部高度
    int tabLayoutTop;//滑动到顶部那个控件的top
    int clTopHeight;//顶部的图片高度
    int scrollValue;//顶部图片高度  - 头部高度  刚好是折叠
    int offsetLast;//上一次滑动的offset值

    /**
     * "0" matches the id given to the "all" entries, so picking "all" in a popup restores this
     * starting state of no filter.
     */
    String type_id = "0";
    String circle_id = "0";
    /**
     * Sent with every food-type request; nothing in this class changes it.
     */
    int level = 1;
    /**
     * Load-more increments it, pull-to-refresh and every filter change reset it, and a failed
     * request steps it back.
     */
    int page = NetWorkLink.first_page;
    BasePopupView popWindow;
    /**
     * Set when a popup is asked for before its list has loaded; the matching set...Data method
     * clears it and opens the popup once the data arrives.
     */
    boolean isNeedShowTypeDialog = false;
    boolean isNeedShowCateCircle;
    boolean isFindStore;

    /**
     * The extra key must match the one read in initData, where a missing extra defaults to false.
     */
    public static void launch(Context context, boolean isFindStore) {
        context.startActivity(new Intent(context, RankActivity.class).putExtra("isFindStore", isFindStore));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Binding must follow setContentView, or the @BindView fields would not find their views.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void initData() {
        isFindStore = getIntent().getBooleanExtra("isFindStore", false);
        initRecyclerView();
        if (isFindStore) {
            // Deferred with post so setFindStore runs after clTopBg is attached and laid out.
            clTopBg.post(new Runnable() {
                @Override
                public void run() {
                    clTopBg.setFindStore();
                }
            });
        }
        // The two posts below may run in either order. Each stores its own measured height and
        // computes scrollValue only once the other height is non-zero, so whichever runs second
        // calls setView. Example: clTopHeight 600 and clHeaderHeight 150 give scrollValue 450.
        clHeader.post(new Runnable() {
            @Override
            public void run() {
                clHeaderHeight = clHeader.getMeasuredHeight();
                if (clTopHeight != 0) {
                    scrollValue = clTopHeight - clHeaderHeight;
                    setView();
                }
            }
        });
        clTopBg.post(new Runnable() {
            @Override
            public void run() {
                clTopHeight = clTopBg.getMeasuredHeight();
                if (clHeaderHeight != 0) {
                    scrollValue = clTopHeight - clHeaderHeight;
                    setView();
                }
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset表示布局偏移量
                int offset = Math.abs(verticalOffset);
                // At or past scrollValue the header is fully opaque white and the status bar gets
                // mode 4. The offset != 0 test keeps the unscrolled state out of this branch while
                // scrollValue is still 0 before measurement.
                if (offset >= scrollValue && offset != 0) {
                    clHeader.setBackgroundColor(0xffffffff);
                    setStateBarUi(4);
                } else {
                    // Alpha grows linearly with the offset. For example, offset 225 with
                    // scrollValue 450 gives 127.5, truncated to 127, which is hex "7f", giving the
                    // colour "#7fffffff".
                    int alpha = (int) (offset * 255.0f / scrollValue);
                    if(alpha < 0){
                        alpha = 0;
                    }
                    String alpha01 = Integer.toHexString(alpha);
                    // Color.parseColor needs all eight #AARRGGBB digits, so a single hex digit is
                    // padded: alpha 10 becomes "a", then "0a".
                    if (alpha01.length() == 1) {
                        alpha01 = "0" + alpha01;
                    }
                    clHeader.setBackgroundColor(Color.parseColor("#" + alpha01 + "ffffff"));
                    setStateBarUi(0);
                }
            }
        });

        // The three requests are independent; the two list requests only fill the popup lists,
        // while getData fills the ranking.
        getData();
        getFoodType();
        getCateCircle();
    }

    //获取商圈数据
    private void getCateCircle() {
        Log.e("xing", "http getCateCircle ");
        if (foodController == null) {
            foodController = new FoodController();
        }
        // Sends the current type_id. Only the first inner list of info is used, and an empty or
        // null info leaves any existing trading-area list unchanged.
        foodController.getCateCircle("" + type_id, this, new onCallBack<CateCircleBean>() {
            @Override
            public void onSuccess(CateCircleBean response) {
                dismissProgressDialog();
                if (response.data.info != null && response.data.info.size() > 0) {
                    setCateCircleData(response.data.info.get(0));
                }
            }

            @Override
            public void onFail(String info) {
                dismissProgressDialog();
                showErrorToast(info);
            }
        });
    }

    private void setCateCircleData(List<CateCircleBean.DataBean.InfoBean> data) {
        // Rebuilt from scratch on each call, with the "all districts" entry at index 0 ahead of
        // the server's entries, so positions shift by one against the raw data.
        listTradingAreaBean = new ArrayList<>();
        CateCircleBean.DataBean.InfoBean infoBean = new CateCircleBean.DataBean.InfoBean();
        infoBean.name = getResources().getString(R.string.all_district);
        infoBean.th_name = getResources().getString(R.string.all_district);
        infoBean.id = "0";
        listTradingAreaBean.add(infoBean);
        for (int i = 0; i < data.size(); i++) {
            listTradingAreaBean.add(data.get(i));
        }
        listTradingArea = new ArrayList<>();
        for (int i = 0; i < listTradingAreaBean.size(); i++) {
            // The label language is chosen per entry through XUtil.isThLang, taking th_name or
            // name. The bean list stays the same either way, so ids line up for both languages.
            if (XUtil.isThLang()) {
                listTradingArea.add(listTradingAreaBean.get(i).th_name);
            } else {
                listTradingArea.add(listTradingAreaBean.get(i).name);
            }
        }
        if (isNeedShowCateCircle) {
            // The flag is cleared before showing, so a later reload of the list does not open the
            // popup again.
            isNeedShowCateCircle = false;
            showTradingAreaDialog();
        }

    }

    //获取美食类型
    private void getFoodType() {
        Log.e("xing", "http getFoodType ");
        if (foodController == null) {
            foodController = new FoodController();
        }
        // Sends type_id and level. On an empty result, the no-classify tip appears only when the
        // user tapped the type tab and is waiting for the popup.
        foodController.getFoodTypeRank("" + type_id, "" + level, this, new onCallBack<FoodTypeBean>() {
            @Override
            public void onSuccess(FoodTypeBean response) {
                dismissProgressDialog();
                if (response.data.info != null && response.data.info.size() > 0) {
                    setTypeData(response.data.info.get(0));
                } else {
                    if(isNeedShowTypeDialog) {
                        showTipToast(getResources().getString(R.string.no_classify));
                    }
                }
            }

            @Override
            public void onFail(String info) {
                Log.e("xing", "onFail " + info);
                dismissProgressDialog();
                showErrorToast(info);
            }
        });
    }

    private void setTypeData(List<FoodTypeBean.DataBean.InfoBean> data) {
        // An empty or null list returns early, so any list built earlier stays in place.
        if (data == null || data.size() == 0) {
            return;
        }
        Log.e("xing", "setTypeData " + data.size());
        listTypeBean = new ArrayList<>();
        FoodTypeBean.DataBean.InfoBean infoBean = new FoodTypeBean.DataBean.InfoBean();
        infoBean.name = getResources().getString(R.string.all_classify);
        infoBean.th_name = getResources().getString(R.string.all_classify);
        infoBean.id = "0";
        listTypeBean.add(infoBean);
        for (int i = 0; i < data.size(); i++) {
            listTypeBean.add(data.get(i));
        }
        Log.e("xing", "listTypeBean " + listTypeBean.size());
        listTypeStr = new ArrayList<>();
        for (int i = 0; i < listTypeBean.size(); i++) {
            if (XUtil.isThLang()) {
                listTypeStr.add(listTypeBean.get(i).th_name);
            } else {
                listTypeStr.add(listTypeBean.get(i).name);
            }
        }
        Log.e("xing", "listTypeStr " + listTypeStr.size());
        if (isNeedShowTypeDialog) {
            isNeedShowTypeDialog = false;
            showTypeDialog();
        }
    }

    /**
     * Gives clTop a height equal to scrollValue, the part of the app bar that scrolls away. The
     * tab row gets a top margin equal to the header height, so when collapsed it sits just below
     * the header instead of under it.
     */
    private void setView() {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) clTop.getLayoutParams();
        layoutParams.height = scrollValue;
        clTop.setLayoutParams(layoutParams);

        AppBarLayout.LayoutParams layoutParams2 = (AppBarLayout.LayoutParams) llTab.getLayoutParams();
        layoutParams2.topMargin = clHeaderHeight;
        llTab.setLayoutParams(layoutParams2);
    }

    @Override
    protected void refreshNet() {

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Nested scrolling is turned off on the RecyclerView, so the surrounding scroll container
        // handles the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<StoreRankBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_rank, list) {
            @Override
            protected void convert(ViewHolder holder, StoreRankBean.DataBean.InfoBean item, int position) {
                // Ranks are 1-based with two digits: position 0 shows "TOP\n01" and position 9
                // shows "TOP\n10", so only positions below 9 get a leading zero.
                holder.setText(R.id.tvPosition, "TOP\n" + (position < 9 ? "0" + (position + 1) : "" + (position + 1)));
                // The first three ranks get the icon_rank_top background, and all others get
                // icon_rank_top4.
                if (position < 3) {
                    holder.setBackgroundDrawable(R.id.llTop, getResources().getDrawable(R.drawable.icon_rank_top));
                } else {
                    holder.setBackgroundDrawable(R.id.llTop, getResources().getDrawable(R.drawable.icon_rank_top4));
                }
                holder.setImageViewByGlide(R.id.ivCover, item.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, item.name);
                holder.setText(R.id.tvDistance, item.distance);
                holder.setText(R.id.tvScore, item.stars);
                holder.setText(R.id.tvTag, item.circle_name + " " + item.type_name);
                holder.setText(R.id.tvCommentNum, getResources().getString(R.string.comment_count, item.remark));
                holder.setText(R.id.tvAve, getResources().getString(R.string.per_capita) + " " + item.per_capita);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (isFindStore) {
                    // The store id is sent to a different detail screen depending on isFindStore.
                    FindStoreDetailActivity.launch(getActivity(), list.get(position).id);
                } else {
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).id);
                }
            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; onFail steps it back, so a failed
                // load-more retries the same page next time.
                page += 1;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = NetWorkLink.first_page;
                getData();
            }
        });
    }

    private void getData() {
        if (storeController == null) {
            storeController = new StoreController();
        }
        // The ranking action depends on isFindStore; the other arguments carry the current filters
        // and page.
        String action = isFindStore?"App.LookingShop.RankingList":"App.FineFood.CircleRanking";
        Log.e("xing", "http getData "+action);
        storeController.getStoreRank(action, "" + type_id,""+circle_id, page, -1, this, new onCallBack<StoreRankBean>() {
            @Override
            public void onSuccess(StoreRankBean response) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                hideLoadingLayout();
                setData(response.data.info);
            }

            @Override
            public void onFail(String info) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                // Rolls back the load-more increment but never goes below the first page, so a
                // failed refresh keeps page at first_page.
                if (page > NetWorkLink.first_page) page--;
                smartRefreshLayout.finishRefresh();
                hideLoadingLayout();
                showErrorToast(info);
            }
        });

    }

    private void setData(List<StoreRankBean.DataBean.InfoBean> data) {
        // A first-page response replaces the list, and any later page appends to it.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // An empty or null later page marks the end and turns load-more off. Any first-page
        // response, even an empty one, turns it back on, so a refresh or filter change restores
        // paging. The adapter's empty layout covers an empty first page.
        if (page != NetWorkLink.first_page && (data == null || data.size() == 0)) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // A null page adds nothing, but the notify still runs so a cleared first page redraws
        // empty.
        if (data != null) {
            list.addAll(data);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @OnClick({R.id.llType, R.id.llTradingArea, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llType:
                // Both list popups load their data on demand if the list is not ready yet.
                showTypeDialog();
                break;
            case R.id.llTradingArea:
                showTradingAreaDialog();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void showTypeDialog() {
        // If the strings are not loaded, the flag is set, a progress dialog is shown and the types
        // are fetched. setTypeData then opens this popup when the data arrives.
        if (listTypeStr == null || listTypeStr.size() == 0) {
            isNeedShowTypeDialog = true;
            showProgressDialog();
            getFoodType();
            return;
        }
        // Anchored at the type tab. beforeShow rotates the tab's arrow open, and the popup's
        // dismiss animation hook rotates it back.
        popWindow = new XPopup.Builder(this).dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llType)
                .setPopupCallback(new SimpleCallback() {

                    @Override
                    public void beforeShow() {

                        signOpenAnimation(signType);
                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {
                            return;
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                }).asCustom(new ListPopupView(this, listTypeStr, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onStartDismissAnimation() {
                        signCloseAnimation(signType);
                    }

                    @Override
                    public void onItemClick(int position) {
                        // The position indexes both parallel lists. The chosen type joins the
                        // current circle_id, so the two filters combine, and the ranking reloads
                        // from the first page.
                        tvType.setText(listTypeStr.get(position));
                        type_id = listTypeBean.get(position).id;
                        tvType.setTextColor(getResources().getColor(R.color.main_color));
                        showProgressDialog();
                        page = NetWorkLink.first_page;
                        getData();
                    }
                }));
        popWindow.show();
    }

    private void signCloseAnimation(SignView signView) {
        // Resets the arrow to the color_d8 colour and rotates it from 180 back to 0 degrees over
        // 400 ms, undoing signOpenAnimation.
        signView.setColor(getResources().getColor(R.color.color_d8));
        ObjectAnimator animator = ObjectAnimator.ofFloat(signView, "rotation", 180, 0);
        animator.setDuration(400);
        animator.start();
    }

    private void signOpenAnimation(SignView signView) {
        // Colours the arrow with main_color and turns it 180 degrees over 400 ms while a popup
        // opens.
        signView.setColor(getResources().getColor(R.color.main_color));
        ObjectAnimator animator = ObjectAnimator.ofFloat(signView, "rotation", 0, 180);
        animator.setDuration(400);
        animator.start();
    }


    private void showTradingAreaDialog() {
        // Same on-demand pattern as the type popup, but without a progress dialog;
        // setCateCircleData opens the popup once the areas arrive.
        if (listTradingArea == null || listTradingArea.size() == 0) {
            isNeedShowCateCircle = true;
            getCateCircle();
            return;
        }
        popWindow = new XPopup.Builder(this).dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llTradingArea)
                .setPopupCallback(new SimpleCallback() {

                    @Override
                    public void beforeShow() {

                        signOpenAnimation(signTradingArea);
                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {
                            return;
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                }).asCustom(new ListPopupView(this, listTradingArea, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onStartDismissAnimation() {
                        signCloseAnimation(signTradingArea);
                    }

                    @Override
                    public void onItemClick(int position) {
                        tvTradingArea.setText(listTradingArea.get(position));
                        // The area id goes into circle_id, while the selected type_id stays as it
                        // was, and the ranking reloads from the first page.
                        circle_id = listTradingAreaBean.get(position).id;
                        tvTradingArea.setTextColor(getResources().getColor(R.color.main_color));
                        showProgressDialog();
                        page = NetWorkLink.first_page;
                        getData();
                    }
                }));
        popWindow.show();
    }

    private void setBanner(List<String> data) {

    }
}
