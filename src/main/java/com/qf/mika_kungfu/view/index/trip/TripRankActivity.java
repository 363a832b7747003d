/*
 * Shows a ranked list of trip places loaded through TripController.getRank with the current
 * tripType, city_id and currentPage. initData builds the top-three list and the two-column place
 * grid, then requests data. setData moves the first three results of page 1 into the top list and
 * its cover image, and puts the rest into the grid. Tapping an entry in either list opens
 * TripPlaceDetailActivity with that entry's id. A failed first-page request shows a toast and
 * closes the screen; a failed later page only stops the loading indicators.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.RandomUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripRankBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 行程榜单
 */
public class TripRankActivity extends BaseActivity {
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llCountry)
    LinearLayout llCountry;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvHotTitle)
    TextView tvHotTitle;
    @BindView(R.id.recyclerViewHot)
    RecyclerView recyclerViewHot;
    @BindView(R.id.ivHotCovert)
    CustomRoundAngleImageView ivHotCovert;
    @BindView(R.id.recyclerViewPlace)
    RecyclerView recyclerViewPlace;
    /**
     * Backs the horizontal type button row; only initRecyclerViewType creates and reads these two
     * fields.
     */
    CommonAdapter<TripIndexActivity.TripTypeBean> adapterType;
    List<TripIndexActivity.TripTypeBean> listType;
    BasePopupView popWindowArea;
    CommonAdapter<TripRankBean.DataBean.InfoBean> adapterPlace;
    List<TripRankBean.DataBean.InfoBean> listPlace;
    CommonAdapter<TripRankBean.DataBean.InfoBean> adapterHot;
    List<TripRankBean.DataBean.InfoBean> listHot;
    boolean isShowDialog;
    AppBarStateChangeListener.State currentAppBarState;
    int appbarTotalScrollRange;
    /**
     * Arguments to getRank. A currentPage of 1 also picks the first-page branch in setData and in
     * the failure callback.
     */
    int tripType = 0;
    String city_id;//筛选地区id
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_rank);
    }

    @Override
    protected void initData() {
        // The two list setups must come before getData, because setData writes into listHot and
        // listPlace and notifies adapterHot and adapterPlace, all created there; otherwise the
        // callback would find them null.
        initHotRecyclerView();
        initRecyclerViewPlace();
        getData();
    }

    @Override
    protected void refreshNet() {
    }

    private void getData() {
        new TripController().getRank(tripType, city_id, currentPage, this, new onCallBack<TripRankBean>() {
            @Override
            public void onSuccess(TripRankBean data) {
                // Stops every loading indicator before handing the info list to setData, which
                // expects data.data.info to be present.
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                setData(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                // With currentPage at 1 nothing has been shown yet, so the toast is followed by
                // closing the screen; on later pages the items already in the grid stay and only
                // the indicators are stopped.
                if (currentPage == 1) {
                    showErrorToast(msg);
                    finish();
                } else {
                    hideLoadingLayout();
                    dismissProgressDialog();
                    smartRefreshLayout.finishLoadMore();
                }

            }
        });
    }

    private void setData(List<TripRankBean.DataBean.InfoBean> data) {
        // On the first page, up to three leading items are moved out of data into listHot. With 5
        // results the top list gets items 0 to 2 and the grid gets the other 2; with 2 results the
        // top list gets both and the grid stays empty.
        if (currentPage == 1) {
            listHot.clear();
            //获取前3个
            for (int i = 0; i < 3; i++) {
                // Checking the size on each pass lets fewer than three results through without an
                // index error; an empty result leaves listHot empty.
                if (data.size() > 0) {
                    listHot.add(data.get(0));
                    // Removing each moved item from data (the list passed in) keeps the top three
                    // out of the grid, which is filled from what remains below.
                    data.remove(0);
                }
            }
            // The header cover shows the top-ranked item's image, with icon_mika as the
            // placeholder; with no results the cover is left as it was.
            if (listHot.size() > 0) {
                ImageUtil.setImage(getActivity(), listHot.get(0).image, ivHotCovert, R.drawable.icon_mika);
            }
            adapterHot.notifyDataSetChanged();
            // The grid is cleared only for page 1; later pages append to it and leave the top
            // three untouched.
            listPlace.clear();
        }
        listPlace.addAll(data);
        adapterPlace.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * 收起appbar
     */
    private void scrollToTop() {
        // Posting defers the collapse to the app bar's message queue, so it runs after the current
        // click is handled; isShowDialog is set just before the app bar starts collapsing.
        appbar.post(new Runnable() {
            @Override
            public void run() {
                isShowDialog = true;
                appbar.setExpanded(false);
            }
        });
    }

    private void showAreaDialog() {
        // Does nothing while popWindowArea is null.
        if (popWindowArea != null) {
            popWindowArea.show();
        }
    }

    /**
     * 初始化类型按钮栏
     */
    private void initRecyclerViewType() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewType.setLayoutManager(linearLayoutManager);
        listType = new ArrayList<>();
        adapterType = new CommonAdapter<TripIndexActivity.TripTypeBean>(getActivity(), R.layout.item_trip_rank_type, listType) {
            @Override
            protected void convert(ViewHolder holder, TripIndexActivity.TripTypeBean item, int position) {
                LinearLayout llRoot = holder.getView(R.id.llRoot);
            }
        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The first button acts on the area filter: with the app bar collapsed it opens
                // the area dialog, otherwise it collapses the app bar first.
                if (position == 0) {
                    if (currentAppBarState == AppBarStateChangeListener.State.COLLAPSED) {
                        showAreaDialog();
                    } else {
                        scrollToTop();
                    }
                } else {
                    // The other buttons form a single choice over indices 1 and up, and index 0
                    // keeps its isCheck. Tapping 2 in a four-item row sets items 1 and 3 to false
                    // and item 2 to true.
                    for (int i = 1; i < listType.size(); i++) {
                        listType.get(i).isCheck = position == i;
                    }
                    adapterType.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecyclerViewPlace() {
        // With nested scrolling off on the refresh layout and the grid, their scroll gestures are
        // not passed on as nested scrolls to parent views.
        smartRefreshLayout.setNestedScrollingEnabled(false);
        recyclerViewPlace.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewPlace.setLayoutManager(staggeredGridLayoutManager);
        listPlace = new ArrayList<>();
        adapterPlace = new CommonAdapter<TripRankBean.DataBean.InfoBean>(getActivity(), R.layout.item_trip_index_place, listPlace) {
            @Override
            protected void convert(ViewHolder holder, TripRankBean.DataBean.InfoBean item, int position) {
                RoundImageView roundImageView = holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roundImageView.getLayoutParams();
                // Each bind gives the image a random height between 178 and 250 dp, converted to
                // pixels, which makes the staggered columns uneven; a cell that is bound again
                // gets a new height.
                layoutParams.height = DisplayUtil.dip2px(getActivity(), RandomUtil.getIntRandom(178, 250));
                roundImageView.setLayoutParams(layoutParams);

                holder.setImageViewByGlide(R.id.iv, item.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, item.use_name);
            }
        };
        recyclerViewPlace.setAdapter(adapterPlace);
        adapterPlace.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen with the id of the grid item at the tapped position.
                TripPlaceDetailActivity.launch(getActivity(), listPlace.get(position).id);
            }
        });
    }

    /**
     * 高分榜TOP3
     */
    private void initHotRecyclerView() {
        listHot = new ArrayList<>();
        recyclerViewHot.setNestedScrollingEnabled(false);
        recyclerViewHot.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterHot = new CommonAdapter<TripRankBean.DataBean.InfoBean>(getActivity(), R.layout.item_trip_rank_hot, listHot) {
            @Override
            protected void convert(ViewHolder holder, TripRankBean.DataBean.InfoBean item, int position) {
                // The rank number is joined straight onto the name: position 0 with name X gives
                // the text 1X.
                holder.setText(R.id.tv, (position + 1) + item.use_name);
            }
        };
        recyclerViewHot.setAdapter(adapterHot);
        adapterHot.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TripPlaceDetailActivity.launch(getActivity(), listHot.get(position).id);
            }
        });

    }


    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
