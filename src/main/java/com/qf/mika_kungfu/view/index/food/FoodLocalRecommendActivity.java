/*
 * Shows a local store ranking screen with a horizontal row of food categories, an optional banner,
 * a merchant-tag selector and a vertical list of ranked stores. initData titles the screen with
 * the last located city, builds both lists, then requests the categories and the ranking. The
 * ranking request is driven by the fields type_id, circle_id, page and merchant_tag. Tapping a
 * category or changing the tag view updates one of these and calls getData again, and its result
 * replaces the list contents. Tapping a store opens its detail screen.
 */
package com.qf.mika_kungfu.view.index.food;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.bean.FoodTypeBean;
import com.qf.mika_kungfu.bean.StoreRankBean;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.widget.FoodLocalRecommendTypeView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class FoodLocalRecommendActivity extends BaseActivity {

    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.foodLocalRecommendTypeView)
    FoodLocalRecommendTypeView foodLocalRecommendTypeView;

    @BindView(R.id.ivCovert)
    CustomRoundAngleImageView ivCovert;
    //轮播图
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;

    /**
     * Backing list of the ranking adapter; setData clears and refills this instance instead of
     * replacing it.
     */
    List<StoreRankBean.DataBean.InfoBean> list;
    CommonAdapter<StoreRankBean.DataBean.InfoBean> adapter;
    /**
     * Page number sent with each ranking request; it is reset to the first page when the category
     * changes.
     */
    int page = NetWorkLink.first_page;

    List<FoodTypeBean.DataBean.InfoBean> listType;
    CommonAdapter<FoodTypeBean.DataBean.InfoBean> adapterType;
    /**
     * Category id sent with the ranking request; it stays "0" until a category is tapped.
     */
    String type_id = "0";
    String circle_id = "0";
    /**
     * Merchant tag filter, replaced by whatever value FoodLocalRecommendTypeView reports.
     */
    int merchant_tag = 1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FoodLocalRecommendActivity.class));
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.local_recommend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_local_recommend);
    }

    @Override
    protected void initData() {
        // The city prefix is added only when a city is stored, with commas and the 市 character
        // removed, ahead of the section title.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getLastLocationCity())) {
            setTitleText(UserUtil.getInstanse().getLastLocationCity()
                    .replace(",", "")
                    .replace("市", "") + " · " + getResources().getString(R.string.local_recommend));
        }
        setStateBarUi(0);
        setMainColorHeader();
        // Both adapters must exist before getFoodType and getData start, because their callbacks
        // write into listType and list.
        initType();
        initRecyclerView();
        getFoodType();
        getData();
        // The requests run asynchronously, so this hides the loading layout at once, and their
        // callbacks hide it again.
        hideLoadingLayout();

        foodLocalRecommendTypeView.setCheckCallBack(new FoodLocalRecommendTypeView.CheckCallBack() {
            @Override
            public void callBack(int type) {
                // Each tag change shows a progress dialog and refetches, keeping the current page
                // and type_id.
                merchant_tag = type;
                showProgressDialog();
                getData();
            }
        });

    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    private void getData() {
        // Requests the ranking for the current category, circle, page and merchant tag; on success
        // the rows are replaced rather than appended.
        new StoreController().getStoreRank("App.FineFood.CircleRanking", type_id + "", circle_id + "", page, merchant_tag, this, new onCallBack<StoreRankBean>() {
            @Override
            public void onSuccess(StoreRankBean response) {
                dismissProgressDialog();
                hideLoadingLayout();
                setData(response.data.info);
                // The banner is rebuilt only when the response carries at least one entry;
                // otherwise the previous banner stays.
                if (response.data.banner != null && response.data.banner.size() > 0) {
                    setBanner(response.data.banner);
                }
            }

            @Override
            public void onFail(String errMsg) {
                dismissProgressDialog();
                hideLoadingLayout();
                showErrorToast(errMsg);
            }
        });
    }

    private void setBanner(List<BannerBean.DataBean.InfoBean> banners) {
        List<String> listImg = new ArrayList<>();
        // Only the image field of each banner entry is passed on to the pager.
        for (int i = 0; i < banners.size(); i++) {
            listImg.add(banners.get(i).image);
        }
        // Auto-plays every 3000 ms with looping and a 1000 ms scroll animation, using indicator
        // widths of 4dp and 10dp; page clicks do nothing.
        bannerView
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(4)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(position -> {

                })
                .create(listImg);
    }

    private void setData(List<StoreRankBean.DataBean.InfoBean> storeList) {
        list.clear();
        list.addAll(storeList);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }


    /**
     * RecyclerView列表
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // Created before the adapter because the adapter is built over this instance; the empty
        // layout id is given for when it has no rows.
        list = new ArrayList<>();
        (adapter = new CommonAdapter<StoreRankBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_food_local_store, list) {

            @Override
            protected void convert(ViewHolder holder, StoreRankBean.DataBean.InfoBean storeBean, int position) {

                holder.setImageViewByGlide(R.id.ivCover, storeBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, storeBean.name);
                holder.setText(R.id.tvDistance, storeBean.distance);
                holder.setText(R.id.tvScore, storeBean.stars);
                // The tag line joins the circle name and type name with a space, and the sale
                // count shows as "(remark+)", so a remark of 200 shows "(200+)".
                holder.setText(R.id.tvTag, storeBean.circle_name + " " + storeBean.type_name);
                holder.setText(R.id.tvSaleNum, "(" + storeBean.remark + "+)");
                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.recyclerView);
                // Every bind of a row gives its inner product list a fresh adapter.
                setChild(recyclerView1);
            }

        }).setEmptyLayoutId(R.layout.layout_empty);


        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).id);
            }
        });

    }

    /**
     * Sets the inner list to a horizontal layout with nested scrolling off and attaches a new
     * adapter on each call.
     */
    private void setChild(RecyclerView recyclerViewChild) {
        List<String> listChild = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewChild.setLayoutManager(layoutManager);
        recyclerViewChild.setNestedScrollingEnabled(false);
        CommonAdapter commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_food_local_store_goods, listChild) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + "160");
            }
        };
        recyclerViewChild.setAdapter(commonAdapter);
    }

    private void getFoodType() {
        // Only the first element of the response's info is used, and it is itself the list of
        // categories.
        new FoodController().getFoodTypeRank("1", "1", this, new onCallBack<FoodTypeBean>() {
            @Override
            public void onSuccess(FoodTypeBean result) {
                dismissProgressDialog();
                // A null or empty info leaves the category row as it was.
                if (result.data.info != null && result.data.info.size() > 0) {
                    setTypeData(result.data.info.get(0));
                }
            }

            @Override
            public void onFail(String errMsg) {
                Log.e("xing", "onFail " + errMsg);
                dismissProgressDialog();
                showErrorToast(errMsg);
            }
        });
    }

    /**
     * Copies the categories and marks the first as selected for display, without changing type_id.
     */
    private void setTypeData(List<FoodTypeBean.DataBean.InfoBean> typeDataList) {
        listType.clear();
        listType.addAll(typeDataList);
        if (listType.size() > 0) {
            listType.get(0).isSelected = true;
        }
        adapterType.notifyDataSetChanged();
    }

    private void initType() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewType.setLayoutManager(layoutManager);
        recyclerViewType.setNestedScrollingEnabled(false);
        listType = new ArrayList<>();
        adapterType = new CommonAdapter<FoodTypeBean.DataBean.InfoBean>(getActivity(), R.layout.item_food_local_type, listType) {

            @Override
            protected void convert(ViewHolder holder, FoodTypeBean.DataBean.InfoBean typeBean, int position) {

                holder.setImageViewByGlide(R.id.iv, typeBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tv, typeBean.name);
                if (typeBean.isSelected) {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.main_color));
                    holder.setVisible(R.id.viewCheck, true);
                } else {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.color_38));
                    holder.setVisible(R.id.viewCheck, false);
                }
            }
        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int index) {
                for (int i = 0; i < listType.size(); i++) {
                    listType.get(i).isSelected = index == i;
                }
                adapterType.notifyDataSetChanged();

                type_id = listType.get(index).id;
                showProgressDialog();
                page = NetWorkLink.first_page;
                getData();
            }
        });


    }


}
