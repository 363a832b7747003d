/*
 * Builds the home screen as a fragment. initData first sets up the category grids, the horizontal
 * store rows and a shimmer placeholder; getData then fires parallel requests whose callbacks fill
 * those rows, the two banners, the article marquee and a one-tab store pager. The chosen delivery
 * address lives in the UserUtil singleton, and every picker writes it the same way:
 * setSelectAddress stores JSON and posts refresh_index_address, and the handler for that event
 * calls refreshIndexAddress, which copies the JSON into UserUtil and reloads. getHomeData reads
 * the filter fields type_id and order, so those must be set before it runs. queryRider polls live
 * orders every five minutes through the handler and drives the floating order card through
 * EventBus messages that this same fragment consumes.
 */
package com.qf.mika_kungfu.view.index;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.dialog.FullScreenDialogFragment;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.eb.baselibrary.widget.MaxHeightRecyclerView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Location;
import com.here.sdk.mapview.LocationIndicator;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.bean.CateCircleBean;
import com.qf.mika_kungfu.bean.FirstBrandStoreBean;
import com.qf.mika_kungfu.bean.FoodHomeDataBean;
import com.qf.mika_kungfu.bean.HomeHotStoreBean;
import com.qf.mika_kungfu.bean.IndexDataBean;
import com.qf.mika_kungfu.bean.IndexRecommendStoreBean;
import com.qf.mika_kungfu.bean.MerchantStoreLikeBean;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.RealtimeOrderBean;
import com.qf.mika_kungfu.bean.RecentlyAddrBean;
import com.qf.mika_kungfu.bean.RecommendArticleListBean;
import com.qf.mika_kungfu.bean.RecorderStoreListBean;
import com.qf.mika_kungfu.bean.SelectAddressBean;
import com.qf.mika_kungfu.bean.StoreBean;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.http.IndexController;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.push.PushUtil;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.LaunchUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.car.CarStoreDetailActivity;
import com.qf.mika_kungfu.view.index.community.ArticleDetailActivity;
import com.qf.mika_kungfu.view.index.community.CommunitySearchActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.food.FoodIndexListFragment;
import com.qf.mika_kungfu.view.index.legwork.LegWorkIndexActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SelfSupermarketActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.qf.mika_kungfu.view.personal.address.AddressAddActivity;
import com.qf.mika_kungfu.view.personal.address.MapSearch5Activity;
import com.qf.mika_kungfu.view.personal.address.SelectAddressActivity;
import com.qf.mika_kungfu.widget.IndexMarqueeAdapter;
import com.qf.mika_kungfu.widget.OrderFloatView;
import com.xj.marqueeview.MarqueeView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexFragment extends BaseFragment {

    /**
     * Static, so every instance of this class shares one value. It is parsed from the JSON of a
     * refresh_order_float event and set back to null on hide_order_float, so it holds the order
     * the floating card was last given.
     */
    public static RealtimeOrderBean.DataBean.InfoBean floatOrderBean;
    /**
     * Labels inside the address dialog. They are kept as fields so a later refresh_location event
     * can rewrite them while the dialog is open, and they stay null until showAddressDialog has
     * built the dialog once.
     */
    TextView dialogTvMaptv0;
    TextView dialogTvCurrentAddress;
    /**
     * Saved-address list in the address dialog. setAddressDialogHeight animates its maximum
     * height, and the add_address event appends to its list.
     */
    MaxHeightRecyclerView addressDialogRecyclerView;
    /**
     * Created by whichever map dialog opens first, then reused by both map dialogs; each opening
     * moves it to the last known location.
     */
    LocationIndicator locationIndicator;
    /**
     * Set to true when the address dialog opens the map search screen, and back to false one
     * second after a SearchMapActivity_finish event.
     */
    boolean isToMapSearch = false;
    CommonAdapter<AddressBean> addressDialogAdapter;
    List<AddressBean> addressDialogList;
    /**
     * Map overlay of the recent-address dialog. It is kept as a field so that dialog's onDismiss
     * can reset its background to white.
     */
    View viewMap;
    FullScreenDialogFragment dialogAddressFragment;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.rlSkeleton)
    RelativeLayout rlSkeleton;
    @BindView(R.id.ivNoStore)
    ImageView ivNoStore;
    @BindView(R.id.tvYourLocationTip)
    TextView tvYourLocationTip;
    @BindView(R.id.tvShowCateCircle)
    TextView tvShowCateCircle;
    @BindView(R.id.llNoStore)
    LinearLayout llNoStore;
    @BindView(R.id.clOrderFloat)
    OrderFloatView clOrderFloat;
    @BindView(R.id.ivIndexLogo)
    ImageView ivIndexLogo;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.banner_viewTop)
    BannerViewPager banner_viewTop;
    /**
     * Last height written by the address-list animator. Update frames that repeat the same integer
     * are skipped by comparing against it.
     */
    int lastValue;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llMarquee)
    LinearLayout llMarquee;
    /**
     * 80dp converted to pixels once in initData.
     */
    int appbarTotalScrollRange;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.clRecommendStore)
    ConstraintLayout clRecommendStore;
    @BindView(R.id.ivRecommentStoreImg)
    CustomRoundAngleImageView ivRecommentStoreImg;
    @BindView(R.id.tvRecommentStoreName)
    TextView tvRecommentStoreName;
    @BindView(R.id.tvRecommentStoreDesc)
    TextView tvRecommentStoreDesc;
    @BindView(R.id.tvRecommentStoreOrder)
    TextView tvRecommentStoreOrder;
    @BindView(R.id.recyclerViewFirstBrand)
    RecyclerView recyclerViewFirstBrand;
    @BindView(R.id.llFirstBrand)
    LinearLayout llFirstBrand;
    @BindView(R.id.recyclerViewReorderStoreList)
    RecyclerView recyclerViewReorderStoreList;
    @BindView(R.id.llAgainBuy)
    LinearLayout llAgainBuy;
    @BindView(R.id.recyclerViewRecommendGoods)
    RecyclerView recyclerViewRecommendGoods;
    @BindView(R.id.llRecommendGoods)
    LinearLayout llRecommendGoods;
    FoodController foodController;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    IndexMarqueeAdapter indexMarqueeAdapter;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llFoodType)
    LinearLayout llFoodType;
    @BindView(R.id.tvFoodType)
    TextView tvFoodType;
    @BindView(R.id.tvDefCollation)
    TextView tvDefCollation;
    @BindView(R.id.tvDistanceCollation)
    TextView tvDistanceCollation;
    @BindView(R.id.tvGradeCollation)
    TextView tvGradeCollation;
    @BindView(R.id.recyclerView0)
    RecyclerView recyclerView0;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    /**
     * Circle confirmed in the circle dialog. It pre-checks the matching row when the dialog
     * reopens, and each refresh_index_address event sets it back to null.
     */
    CateCircleBean.DataBean.InfoBean selectCircle;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Both lists are built once by initTablayout. A non-null listTabTitle marks the pager as set
     * up; after that, new store lists only refresh the first fragment.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;
    /**
     * Copy of the most recent non-empty distance_store list from the home data, replaced on each
     * load.
     */
    List<StoreBean> listDistanceStore;
    CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean> adapterMenu;
    /**
     * Store types from the home data. They fill the four-column grid and, with their click flags,
     * also serve as the choices of the food-type dialog.
     */
    List<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean> topMenu;
    CommonAdapter<IndexDataBean.DataBean.InfoBean.MerchantTypeBean> adapterCenter;
    List<IndexDataBean.DataBean.InfoBean.MerchantTypeBean> listCenter;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    List<CateCircleBean.DataBean.InfoBean> listCateCircle;
    List<FirstBrandStoreBean.DataBean.InfoBean> listFirstBrand;
    CommonAdapter<FirstBrandStoreBean.DataBean.InfoBean> adapterFirstBrand;
    List<RecorderStoreListBean.DataBean.InfoBean> listReorderStore;
    CommonAdapter<RecorderStoreListBean.DataBean.InfoBean> adapterReorderStore;
    List<HomeHotStoreBean.DataBean.InfoBean> listRecommendGoods;
    CommonAdapter<HomeHotStoreBean.DataBean.InfoBean> adapterRecommendGoods;
    /**
     * Null until the first recent-address request succeeds, and at most three entries after that.
     * While it is null, a tap on the address or the logo fetches first and opens the dialog on
     * success.
     */
    List<RecentlyAddrBean.DataBean.InfoBean> listRecently;
    List<RecommendArticleListBean.DataBean.InfoBean> listMarquee;
    int testOrderId = 1012;
    /**
     * Message 1 runs queryRider, which queues message 1 again five minutes later, so the two form
     * a polling loop. onDestroy empties the queue and nulls this field, and queryRider skips
     * rescheduling once it is null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) queryRider();
        }
    };
    /**
     * Consecutive failure counts for getIndexData and getHomeData. A success resets each to zero,
     * and they cap the five-second automatic retries.
     */
    int getIndexDataCount;
    int getHomeDataCount;
    private SkeletonScreen skeletonScreen;
    /**
     * Successes of getIndexData and getHomeData since the last getData reset. The skeleton is
     * hidden once this passes 1.
     */
    int dataNum = 0;
    /**
     * Time of the last getData call that actually sent requests; later calls within 2000 ms of it
     * are dropped.
     */
    long lastGetDataTime = 0;
    /**
     * Sort key sent with getHomeData. sortDef, sortDistance and sortGrade set it to "0", "1" and
     * "2".
     */
    String order = "0";
    /**
     * Food-type filter sent with getHomeData. Null or empty means no filter; the food-type dialog
     * sets it or clears it to "".
     */
    String type_id;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index;
    }


    @Override
    protected void initData() {

        initRecyclerView0();
        initRecyclerView1();

        // The logo is loaded as an animated GIF through Glide.
        Glide.with(getActivity()).asGif().load(R.drawable.logo_gif).into(ivIndexLogo);


        // Resets any chosen address back to the device location before the first load, so the page
        // starts from the current position.
        refreshIndexLocationAddress();


        ((BaseActivity) getActivity()).setStateBarUi(4);
        // The shimmer placeholder covers the page until hideSkeleton counts two successful loads.
        rlSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(rlSkeleton)
                .load(R.layout.layout_index_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();

        initHomeRecommendGoods();
        initReorderStoreList();
        initFirstBrand();
        // A second call so soon is normally swallowed by the 2000 ms throttle in getData.
        getData();

        // Converted once so the value is in pixels for the current screen density.
        appbarTotalScrollRange = DisplayUtil.dip2px(getActivity(), 80);

        // The favourite-store count is only fetched when a token is stored, that is, for a
        // logged-in user.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            getMerchantStoreLike();
        }

        // The food-type chip opens a single-select dialog. Each sort chip restyles the chips and
        // reloads only when the sort order actually changes.
        llFoodType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showFoodTypeDialog();
            }
        });

        tvDefCollation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sortDef();
            }
        });
        tvDistanceCollation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sortDistance();
            }
        });
        tvGradeCollation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sortGrade();
            }
        });


    }

    private void refreshIndexLocationAddress() {

        // Every selected-address field is zeroed or nulled, so the id reads 0 and later code
        // treats the page as following the device location.
        UserUtil.getInstanse().setSelectAddressLng(0);
        UserUtil.getInstanse().setSelectAddressLat(0);
        UserUtil.getInstanse().setSelectAddress(null);
        UserUtil.getInstanse().setSelectAddressName(null);
        UserUtil.getInstanse().setSelectAddressReceiverName(null);
        UserUtil.getInstanse().setSelectAddressReceiverPhone(null);
        UserUtil.getInstanse().setSelectAddressId(0);

        // The route name is shown when one is stored; otherwise the plain last-location address is
        // shown.
        if(TextUtils.isEmpty(UserUtil.getInstanse().getLastLocationAddressRoute())){
            tvAddress.setText(UserUtil.getInstanse().getLastLocationAddress());
        }
        else{
            tvAddress.setText(UserUtil.getInstanse().getLastLocationAddressRoute());
        }

        Log.e("xing","refreshIndexLocationAddress "+UserUtil.getInstanse().getLastLocationAddress());
        Log.e("xing","refreshIndexLocationAddress "+UserUtil.getInstanse().getLastLocationAddressRoute());

        getData();
    }

    /**
     * Replaces the contents of the first-brand row. The section is hidden on failure or when the
     * list is empty, and shown otherwise.
     */
    private void getFirstBrandList() {
        if (foodController == null)
            foodController = new FoodController();

        foodController.getFirstBrand(this, new onCallBack<FirstBrandStoreBean>() {
            @Override
            public void onSuccess(FirstBrandStoreBean firstBrandStoreBean) {
                List<FirstBrandStoreBean.DataBean.InfoBean> info = firstBrandStoreBean.data.info;
                // Clearing before addAll makes each reload replace the row instead of appending to
                // it.
                listFirstBrand.clear();
                if (info.size() == 0) {
                    llFirstBrand.setVisibility(View.GONE);
                } else {
                    llFirstBrand.setVisibility(View.VISIBLE);
                }
                listFirstBrand.addAll(info);
                adapterFirstBrand.notifyDataSetChanged();
            }

            @Override
            public void onFail(String s) {
                llFirstBrand.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Horizontal row of brand stores, each showing name, thumbnail and delivery time. A tap opens
     * the store detail screen with the entry's id.
     */
    private void initFirstBrand() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewFirstBrand.setLayoutManager(layoutManager);
        listFirstBrand = new ArrayList<>();
        adapterFirstBrand = new CommonAdapter<FirstBrandStoreBean.DataBean.InfoBean>(getActivity(), R.layout.item_index_first_brand, listFirstBrand) {
            @Override
            protected void convert(ViewHolder holder, FirstBrandStoreBean.DataBean.InfoBean data, int position) {
                LinearLayout view = (LinearLayout) holder.getView(R.id.llRoot);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Position 0 gets a 16dp left inset and every item an 8dp right gap. The else
                // branch also sets margins, because a recycled view that last showed position 0
                // would otherwise keep its left inset.
                if (position == 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                } else
                    params.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                view.setLayoutParams(params);
                XUtil.setTextStyleDIN((TextView) holder.getView(R.id.tvTime));
                holder.setText(R.id.tvName, data.use_name);
                holder.setImageViewByGlide(R.id.iv, data.thumb, R.drawable.icon_mika);
                // The duration arrives in seconds and is shown in whole minutes through
                // getSecToMin; for example 150 becomes "2min".
                holder.setText(R.id.tvTime, getSecToMin(data.duration) + "min");
            }
        };
        recyclerViewFirstBrand.setAdapter(adapterFirstBrand);
        adapterFirstBrand.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), listFirstBrand.get(position).id);
            }
        });
    }

    /**
     * Integer division drops the remainder: 150 gives 2 and 59 gives 0. Zero is raised to 1, so
     * any duration under a minute still shows as 1.
     */
    private int getSecToMin(int sec) {
        int min = sec / 60;
        if (min == 0) {
            return 1;
        } else {
            return min;
        }
    }

    /**
     * Same margin scheme as the first-brand row, but with 12dp gaps. The label text is built from
     * buy_count and reads as "ordered N times".
     */
    private void initReorderStoreList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewReorderStoreList.setLayoutManager(layoutManager);
        listReorderStore = new ArrayList<>();
        adapterReorderStore = new CommonAdapter<RecorderStoreListBean.DataBean.InfoBean>(getActivity(), R.layout.item_index_reorder_store, listReorderStore) {
            @Override
            protected void convert(ViewHolder holder, RecorderStoreListBean.DataBean.InfoBean data, int position) {
                ConstraintLayout view = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (position == 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 12), 0);
                } else
                    params.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 12), 0);
                view.setLayoutParams(params);
                XUtil.setTextStyleDIN((TextView) holder.getView(R.id.tvAgainNum));
                holder.setImageViewByGlide(R.id.iv, data.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tv, data.use_name);
                holder.setText(R.id.tvAgainNum, "订购了" + data.buy_count + "次");
            }
        };
        recyclerViewReorderStoreList.setAdapter(adapterReorderStore);
        adapterReorderStore.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This row opens the store by store_id, while the first-brand row uses id.
                StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), listReorderStore.get(position).store_id);
            }
        });
    }

    /**
     * Same pattern as getFirstBrandList: a reload replaces the list, and an empty result or a
     * failure hides the "buy again" section.
     */
    private void getReorderStoreList() {
        if (foodController == null)
            foodController = new FoodController();

        foodController.getReorderStoreList(this, new onCallBack<RecorderStoreListBean>() {
            @Override
            public void onSuccess(RecorderStoreListBean recorderStoreListBean) {
                List<RecorderStoreListBean.DataBean.InfoBean> info = recorderStoreListBean.data.info;
                listReorderStore.clear();
                if (info.size() == 0) {
                    llAgainBuy.setVisibility(View.GONE);
                } else {
                    llAgainBuy.setVisibility(View.VISIBLE);
                }
                listReorderStore.addAll(info);
                adapterReorderStore.notifyDataSetChanged();
            }

            @Override
            public void onFail(String s) {
                llAgainBuy.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The marquee strip is shown only when articles come back. Each success builds a fresh adapter
     * over the returned list.
     */
    private void getRecommendArticle() {
        if (foodController == null)
            foodController = new FoodController();

        foodController.getRecommendArticle(this, new onCallBack<RecommendArticleListBean>() {
            @Override
            public void onSuccess(RecommendArticleListBean recommendArticleListBean) {
                List<RecommendArticleListBean.DataBean.InfoBean> info = recommendArticleListBean.data.info;
                if (info.size() == 0) {
                    llMarquee.setVisibility(View.GONE);
                } else {
                    llMarquee.setVisibility(View.VISIBLE);
                    initMarqueeView(info);
                }
            }

            @Override
            public void onFail(String s) {
                llMarquee.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, so the click handler indexes the list
     * passed in here.
     */
    private void initMarqueeView(List<RecommendArticleListBean.DataBean.InfoBean> listMarquee) {
        indexMarqueeAdapter = new IndexMarqueeAdapter(getActivity(), R.layout.item_index_marquee, listMarquee);
        marqueeView.setAdapter(indexMarqueeAdapter);
        indexMarqueeAdapter.setOnItemClickListener(new com.xj.marqueeview.base.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Marquee positions map straight into that list, and the article id opens the
                // detail screen.
                ArticleDetailActivity.launch(getActivity(), listMarquee.get(position).id);
            }
        });
    }

    /**
     * Single-select dialog over topMenu, using the same layout as the circle dialog. Click flags
     * are rebuilt from type_id each time it opens, so the active filter shows as checked.
     */
    private void showFoodTypeDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText("请选择菜品");
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                tvConfirm.setText("确认");
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Rows stay unchecked while type_id is empty, so an unfiltered page opens the
                // dialog with nothing checked.
                for (int i = 0; i < topMenu.size(); i++) {
                    if (!TextUtils.isEmpty(type_id) && topMenu.get(i).id.equals(type_id)) {
                        topMenu.get(i).click = true;
                    } else {
                        topMenu.get(i).click = false;
                    }
                }
                CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean> adapter = new CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean>(getActivity(), R.layout.item_index_recommend_circle, topMenu) {
                    @Override
                    protected void convert(ViewHolder holder, FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean data, int position) {
                        holder.setText(R.id.tv, data.use_name);
                        if (data.click) {
                            holder.setImageResource(R.id.iv, R.drawable.icon_index_circle_select);
                        } else {
                            holder.setImageResource(R.id.iv, R.drawable.bg_oval_00);
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                // A tap flips the tapped row and clears all others, so zero or one row is checked.
                // Tapping the checked row again unchecks it.
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        topMenu.get(position).click = !topMenu.get(position).click;
                        for (int i = 0; i < topMenu.size(); i++) {
                            if (i != position) {
                                topMenu.get(i).click = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The dialog closes before the choice is applied. Confirming with no row
                        // checked, when no filter was set, changes nothing.
                        dialog.dismiss();
                        for (int i = 0; i < topMenu.size(); i++) {
                            if (topMenu.get(i).click) {
                                // Re-confirming the active filter returns without a reload. A
                                // different checked row becomes type_id, updates the chip label
                                // and style, and reloads the home data.
                                if (!TextUtils.isEmpty(type_id) && type_id.equals(topMenu.get(i).id)) {
                                    return;
                                }
                                type_id = topMenu.get(i).id;

                                showProgressDialog();

                                tvFoodType.setText(topMenu.get(i).use_name);
                                llFoodType.setBackgroundResource(R.drawable.bg_radiu20_stroke_ffd80e_fefdeb);

                                getHomeData();
                                return;
                            }
                        }
                        // Reached only when no row is checked. An existing filter is cleared to ""
                        // and the chip is reset, followed by a reload.
                        if (TextUtils.isEmpty(type_id)) {
                            return;
                        }
                        type_id = "";
                        showProgressDialog();
                        tvFoodType.setText("菜品");
                        llFoodType.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);

                        getHomeData();
                    }
                });

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_index_recommend_circle;
            }
        });
    }

    /**
     * The chips are restyled before the early return, so tapping the already active sort still
     * restyles them (including the food-type chip). Only a change of order shows the progress
     * dialog and reloads.
     */
    private void sortDef() {
        llFoodType.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);
        tvDefCollation.setBackgroundResource(R.drawable.bg_radiu20_stroke_ffd80e_fefdeb);
        tvDistanceCollation.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);
        tvGradeCollation.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);

        // "0" is both the initial value and this chip's key, so the first tap on the default chip
        // never reloads.
        if (order.equals("0"))
            return;

        showProgressDialog();
        order = "0";
        getHomeData();
    }

    /**
     * Same scheme as sortDef with key "1".
     */
    private void sortDistance() {
        llFoodType.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);
        tvDefCollation.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);
        tvDistanceCollation.setBackgroundResource(R.drawable.bg_radiu20_stroke_ffd80e_fefdeb);
        tvGradeCollation.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);


        if (order.equals("1"))
            return;

        showProgressDialog();
        order = "1";
        getHomeData();
    }

    /**
     * Same scheme as sortDef with key "2".
     */
    private void sortGrade() {
        llFoodType.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);
        tvDefCollation.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);
        tvDistanceCollation.setBackgroundResource(R.drawable.bg_radiu20_e4e7eb);
        tvGradeCollation.setBackgroundResource(R.drawable.bg_radiu20_stroke_ffd80e_fefdeb);

        if (order.equals("2"))
            return;

        showProgressDialog();
        order = "2";
        getHomeData();
    }

    /**
     * Only a non-empty result changes the view: it shows the section and replaces its list. An
     * empty result or a failure leaves the section as it was.
     */
    private void getHomeHotStore() {
        new IndexController().getHomeHotStore(this, new onCallBack<HomeHotStoreBean>() {
            @Override
            public void onSuccess(HomeHotStoreBean homeHotStoreBean) {
                if (homeHotStoreBean.data.info.size() > 0) {
                    llRecommendGoods.setVisibility(View.VISIBLE);
                    listRecommendGoods.clear();
                    listRecommendGoods.addAll(homeHotStoreBean.data.info);
                    adapterRecommendGoods.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    /**
     * Asks for the first page of favourite stores and reports how many came back.
     */
    private void getMerchantStoreLike() {
        new PersonalController().getMerchantStoreLike("App.MerchantStoreLike.Index", 1, this, new onCallBack<MerchantStoreLikeBean>() {
            @Override
            public void onSuccess(MerchantStoreLikeBean merchantStoreLikeBean) {
                MessageEvent messageEvent = new MessageEvent("refresh_like_num");
                // The count is the size of the first info list. It is posted as refresh_like_num
                // for other listeners; this fragment's own handler does nothing with that message.
                messageEvent.setParameter(merchantStoreLikeBean.data.info.get(0).size());
                EventBus.getDefault().post(messageEvent);
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    /**
     * Horizontal row of hot items. Nested scrolling is turned off so this row does not take part
     * in the page's nested-scroll chain.
     */
    private void initHomeRecommendGoods() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommendGoods.setLayoutManager(layoutManager);
        // Without this, horizontal flings in the row would also be dispatched as nested-scroll
        // events to the surrounding scrolling parent.
        recyclerViewRecommendGoods.setNestedScrollingEnabled(false);
        listRecommendGoods = new ArrayList<>();
        adapterRecommendGoods = new CommonAdapter<HomeHotStoreBean.DataBean.InfoBean>(getActivity(), R.layout.item_index_recommend_goods, listRecommendGoods) {
            @Override
            protected void convert(ViewHolder holder, HomeHotStoreBean.DataBean.InfoBean data, int position) {
                holder.setImageViewByGlide(R.id.iv, data.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvName, data.use_name);
                // The price label is set to an empty string for every item.
                holder.setText(R.id.tvPrice, "");
                holder.setText(R.id.tvStoreName, data.store_name);
            }
        };
        recyclerViewRecommendGoods.setAdapter(adapterRecommendGoods);
        adapterRecommendGoods.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Routes by top_type_id. "1" opens store detail, "2" the leg-work page, "3"
                // service detail, "4" find-store detail, "133" the self supermarket, "5" to "8"
                // supermarket detail with the type, and "51" or "53" car detail; any other value
                // does nothing. A non-numeric store_id on the car branch makes Integer.valueOf
                // throw NumberFormatException.
                String top_type_id = listRecommendGoods.get(position).top_type_id;
                String type_id = listRecommendGoods.get(position).type_id;
                String store_id = listRecommendGoods.get(position).store_id;


                if (top_type_id.equals("1")) {
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), store_id);
                } else if (top_type_id.equals("2")) {
                    LegWorkIndexActivity.launch(getActivity());
                } else if (top_type_id.equals("3")) {
                    ServiceStoreDetailActivity.launch(getActivity(), store_id, false);
                } else if (top_type_id.equals("4")) {
                    FindStoreDetailActivity.launch(getActivity(), store_id);
                } else if (top_type_id.equals("133")) {
                    SelfSupermarketActivity.launch(getActivity());
                } else if (top_type_id.equals("5") || top_type_id.equals("6") || top_type_id.equals("7") || top_type_id.equals("8")) {
                    SupermarketStoreDetailActivity.launch(getActivity(), store_id, top_type_id);
                } else if (top_type_id.equals("53") || top_type_id.equals("51")) {
                    CarStoreDetailActivity.launch(getActivity(), Integer.valueOf(store_id));
                }

            }
        });
    }

    /**
     * Only the first returned entry is used. The card becomes visible when the list is non-empty
     * and is left as it was otherwise.
     */
    private void getHomeRecommendStore() {
        new IndexController().getHomeRecommendStore(this, new onCallBack<IndexRecommendStoreBean>() {
            @Override
            public void onSuccess(IndexRecommendStoreBean indexRecommendStoreBean) {
                if (indexRecommendStoreBean.data.info.size() > 0) {
                    clRecommendStore.setVisibility(View.VISIBLE);
                    // Image, title, description and button text all come from that first entry.
                    ImageUtil.setImage(getActivity(), indexRecommendStoreBean.data.info.get(0).image, ivRecommentStoreImg, R.drawable.icon_mika);
                    XUtil.setText(tvRecommentStoreName, indexRecommendStoreBean.data.info.get(0).title);
                    XUtil.setText(tvRecommentStoreDesc, indexRecommendStoreBean.data.info.get(0).content);
                    XUtil.setText(tvRecommentStoreOrder, indexRecommendStoreBean.data.info.get(0).button_text);
                    tvRecommentStoreOrder.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Routes by store_type much like the hot-items row: "1" to "8" open
                            // the matching detail screens, and "53" opens car detail with store_id
                            // parsed as an int. Service detail is launched without the extra
                            // boolean argument, and other values do nothing.
                            String store_type = indexRecommendStoreBean.data.info.get(0).store_type;
                            String store_id = indexRecommendStoreBean.data.info.get(0).store_id;
                            if (store_type.equals("1")) {
                                StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), store_id);
                            } else if (store_type.equals("2")) {
                                LegWorkIndexActivity.launch(getActivity());
                            } else if (store_type.equals("3")) {
                                ServiceStoreDetailActivity.launch(getActivity(), store_id);
                            } else if (store_type.equals("4")) {
                                FindStoreDetailActivity.launch(getActivity(), store_id);
                            } else if (store_type.equals("5") || store_type.equals("6") || store_type.equals("7") || store_type.equals("8")) {
                                SupermarketStoreDetailActivity.launch(getActivity(), store_id, store_type);
                            } else if (store_type.equals("53")) {
                                CarStoreDetailActivity.launch(getActivity(), Integer.valueOf(store_id));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Before the request, any pending poll is removed and a new one is queued 5 × 60 × 1000 =
     * 300000 ms ahead. That keeps a single poll queued, however many events trigger this method.
     */
    private void queryRider() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 5 * 60 * 1000);
        }
        // Only info.get(0) is read. Every order in it may raise a rider notification carrying the
        // order as JSON and keyed by its id.
        new OrderController().realtimeOrder(this, new onCallBack<RealtimeOrderBean>() {
            @Override
            public void onSuccess(RealtimeOrderBean realtimeOrderBean) {
                if (realtimeOrderBean.data.info.size() > 0 && realtimeOrderBean.data.info.get(0).size() > 0) {
                    for (int i = 0; i < realtimeOrderBean.data.info.get(0).size(); i++) {
                        // Below status 4, the order is marked incomplete and a notification is
                        // shown. At 4 or above, a notification is shown only while
                        // getOrderComplete for that id is false; this class itself only ever
                        // writes false.
                        if (realtimeOrderBean.data.info.get(0).get(i).status < 4) {
                            UserUtil.getInstanse().setOrderComplete(realtimeOrderBean.data.info.get(0).get(i).id, false);
                            PushUtil.showRiderNotification(getActivity(), new Gson().toJson(realtimeOrderBean.data.info.get(0).get(i)), realtimeOrderBean.data.info.get(0).get(i).id);
                        } else {
                            if (!UserUtil.getInstanse().getOrderComplete(realtimeOrderBean.data.info.get(0).get(i).id)) {
                                PushUtil.showRiderNotification(getActivity(), new Gson().toJson(realtimeOrderBean.data.info.get(0).get(i)), realtimeOrderBean.data.info.get(0).get(i).id);
                            }
                        }
                    }
                    // The floating card follows the last order in the list. Type "6" keeps it up
                    // through status 4, and other types only below 4; otherwise, and when the list
                    // is empty, the card is hidden. For example, type "6" at status 4 refreshes
                    // the card, while type "1" at status 4 hides it.
                    RealtimeOrderBean.DataBean.InfoBean infoBean = realtimeOrderBean.data.info.get(0).get(realtimeOrderBean.data.info.get(0).size() - 1);
                    if (infoBean.type.equals("6")) {
                        if (infoBean.status <= 4) {
                            String s = new Gson().toJson(realtimeOrderBean.data.info.get(0).get(realtimeOrderBean.data.info.get(0).size() - 1));
                            // This fragment also consumes this event: it parses the JSON back into
                            // floatOrderBean and passes it to getOrderDetail.
                            MessageEvent messageEvent = new MessageEvent("refresh_order_float");
                            messageEvent.setText(s);
                            Log.e("xing", "发出refresh_order_float");
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            MessageEvent messageEvent = new MessageEvent("hide_order_float");
                            EventBus.getDefault().post(messageEvent);
                        }
                    } else {
                        if (infoBean.status < 4) {
                            String s = new Gson().toJson(realtimeOrderBean.data.info.get(0).get(realtimeOrderBean.data.info.get(0).size() - 1));
                            MessageEvent messageEvent = new MessageEvent("refresh_order_float");
                            messageEvent.setText(s);
                            Log.e("xing", "发出refresh_order_float");
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            MessageEvent messageEvent = new MessageEvent("hide_order_float");
                            EventBus.getDefault().post(messageEvent);
                        }
                    }
                } else {
                    MessageEvent messageEvent = new MessageEvent("hide_order_float");
                    EventBus.getDefault().post(messageEvent);
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    /**
     * Throttle: calls at t=0 and t=1500 ms send one batch, and a call at t=2000 ms sends another.
     * dataNum is reset so the skeleton counts only this batch's successes.
     */
    private void getData() {
        if (System.currentTimeMillis() - lastGetDataTime < 2000)
            return;

        lastGetDataTime = System.currentTimeMillis();
        dataNum = 0;
        getIndexData();
        // getHomeData uses foodController without creating it, so it has to run after
        // getIndexData, which creates the controller when it is null.
        getHomeData();
        getHomeRecommendStore();
        getRecommendArticle();
        getReorderStoreList();
        getFirstBrandList();
    }

    /**
     * Sends the current type_id and order, so filter and sort changes take effect by setting those
     * fields before calling this.
     */
    private void getHomeData() {
        foodController.getHomeData(type_id, order, this, new onCallBack<FoodHomeDataBean>() {
            @Override
            public void onSuccess(FoodHomeDataBean foodHomeDataBean) {
                // A success resets the retry count, counts toward hiding the skeleton and closes
                // any progress dialog opened by a filter or sort change.
                getHomeDataCount = 0;
                dataNum++;
                hideSkeleton();
                dismissProgressDialog();
                // The store_type list of the first info entry refreshes the top grid and the
                // food-type choices.
                setStoreType(foodHomeDataBean.data.info.get(0).store_type);
                // A null or empty distance_store shows the no-store view. Otherwise the no-store
                // view is hidden and the list goes to the pager.
                if (foodHomeDataBean.data.info.get(0).distance_store == null || foodHomeDataBean.data.info.get(0).distance_store.size() == 0) {
                    Log.e("xing", "http 无店铺");
                    showNoStoreView();
                } else {
                    Log.e("xing", "http 有店铺");
                    llNoStore.setVisibility(View.GONE);
                    initTablayout(foodHomeDataBean.data.info.get(0).distance_store);
                }
            }

            @Override
            public void onFail(String s) {
                // Retry rule: failures 1, 2 and 3 each retry after 5 seconds, and the 4th shows
                // the error text as a toast and stops. A success in between resets the count to 0.
                getHomeDataCount++;
                dismissProgressDialog();

                // A null bound view is taken to mean the view has been torn down, so no retry is
                // scheduled. A queued retry also checks isActivityFinish before running.
                if (tvAddress == null)
                    return;

                if (getHomeDataCount > 3) {
                    showErrorToast(s);
                } else
                    tvAddress.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityFinish())
                                return;
                            getHomeData();
                        }
                    }, 5 * 1000);
            }
        });
    }

    /**
     * Creates the shared FoodController when needed, then loads the menus and banners through
     * setFoodType.
     */
    private void getIndexData() {
        if (foodController == null)
            foodController = new FoodController();

        foodController.getIndexData("App.Home.Home", this, new onCallBack<IndexDataBean>() {
            @Override
            public void onSuccess(IndexDataBean indexDataBean) {
                getIndexDataCount = 0;
                dataNum++;
                hideSkeleton();
                setFoodType(indexDataBean.data.info.get(0));
            }

            @Override
            public void onFail(String s) {
                if (tvAddress == null)
                    return;

                // The count rises only after the null check, unlike getHomeData, but the rule is
                // the same: three delayed retries, then a toast on the 4th failure.
                getIndexDataCount++;
                if (getIndexDataCount > 3) {
                    showErrorToast(s);
                } else
                    tvAddress.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityFinish())
                                return;
                            getIndexData();
                        }
                    }, 5 * 1000);
            }
        });
    }

    /**
     * Shown when the home data has no nearby stores. It offers the circle dialog so the user can
     * switch to an area that has service.
     */
    private void showNoStoreView() {
        // Posting queues the GIF load to run after the current work on the UI thread.
        ivNoStore.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext())
                        .asGif()
                        .load(R.drawable.icon_no_store)
                        .into(ivNoStore);
            }
        });

        // The tip text comes from a string resource and is rendered as HTML.
        String str_no_server = getResources().getString(R.string.current_location_no_server);
        XUtil.setTextHtml(tvYourLocationTip, str_no_server);

        llNoStore.setVisibility(View.VISIBLE);


        tvShowCateCircle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showRecommendCircleDialog();
            }
        });
    }

    /**
     * Fetches circles with argument "0" and keeps the first info list. On failure the list stays
     * null, so the next tap fetches again.
     */
    private void getRecommendCircle() {
        showProgressDialog();
        if (foodController == null)
            foodController = new FoodController();

        foodController.getCateCircle("0", this, new onCallBack<CateCircleBean>() {
            @Override
            public void onSuccess(CateCircleBean cateCircleBean) {
                dismissProgressDialog();
                // After storing the list, the dialog is reopened; since the list is now non-null,
                // showRecommendCircleDialog shows it instead of fetching again.
                listCateCircle = cateCircleBean.data.info.get(0);
                showRecommendCircleDialog();
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Opens lazily: with no list yet it fetches first, and the fetch callback calls back into this
     * method.
     */
    private void showRecommendCircleDialog() {
        if (listCateCircle == null) {
            getRecommendCircle();
            return;
        }


        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Click flags are rebuilt from selectCircle, so the last confirmed circle shows as
                // checked.
                for (int i = 0; i < listCateCircle.size(); i++) {
                    if (selectCircle != null && selectCircle.id.equals(listCateCircle.get(i).id)) {
                        listCateCircle.get(i).click = true;
                    } else {
                        listCateCircle.get(i).click = false;
                    }
                }
                CommonAdapter<CateCircleBean.DataBean.InfoBean> adapter = new CommonAdapter<CateCircleBean.DataBean.InfoBean>(getActivity(), R.layout.item_index_recommend_circle, listCateCircle) {
                    @Override
                    protected void convert(ViewHolder holder, CateCircleBean.DataBean.InfoBean data, int position) {
                        holder.setText(R.id.tv, data.use_name);
                        if (data.click) {
                            holder.setImageResource(R.id.iv, R.drawable.icon_index_circle_select);
                        } else {
                            holder.setImageResource(R.id.iv, R.drawable.bg_oval_00);
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Exactly the tapped row becomes checked. Tapping it again keeps it
                        // checked, unlike the food-type dialog's toggle.
                        for (int i = 0; i < listCateCircle.size(); i++) {
                            listCateCircle.get(i).click = i == position;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The checked row, if any, becomes selectCircle. With nothing checked and
                        // no earlier choice, the dialog stays open.
                        for (int i = 0; i < listCateCircle.size(); i++) {
                            if (listCateCircle.get(i).click) {
                                selectCircle = listCateCircle.get(i);
                            }
                        }
                        // Reached only while nothing has ever been selected, so the dialog stays
                        // open until the user picks a circle.
                        if (selectCircle == null) {
                            return;
                        }
                        dialog.dismiss();

                        // Empty coordinate strings leave 0. Non-numeric text makes Double.valueOf
                        // throw NumberFormatException.
                        double target_lat = 0;
                        double target_lng = 0;

                        if (!TextUtils.isEmpty(selectCircle.lat))
                            target_lat = Double.valueOf(selectCircle.lat);

                        if (!TextUtils.isEmpty(selectCircle.lng))
                            target_lng = Double.valueOf(selectCircle.lng);

                        showProgressDialog();
                        // Passes the circle name as the address, an empty place, id 1 and the
                        // user's own name and phone. The refresh_index_address event that follows
                        // clears selectCircle and every circle click flag.
                        setSelectAddress(target_lat, target_lng, "", selectCircle.use_name, 1, UserUtil.getInstanse().getUserName(), UserUtil.getInstanse().getUserPhone());
                    }
                });

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_index_recommend_circle;
            }
        });


    }

    /**
     * Clears and refills the list in place, because both the grid adapter and the food-type dialog
     * hold this same list object.
     */
    private void setStoreType(List<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean> list) {
        topMenu.clear();
        topMenu.addAll(list);
        adapterMenu.notifyDataSetChanged();
    }

    /**
     * Hides once more than one success has been counted since getData, for example index data and
     * home data each returning once. A single success, or requests still retrying, keep the
     * placeholder.
     */
    private void hideSkeleton() {
        if (dataNum > 1) {
            skeletonScreen.hide();
            rlSkeleton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the second merchant_type group feeds the two-column grid. With fewer than two groups
     * the grid is emptied, since the list is cleared first.
     */
    private void setFoodType(IndexDataBean.DataBean.InfoBean indexDataBean) {
        listCenter.clear();
        // Index 1 is read directly; a size check of more than 1 keeps get(1) from going out of
        // bounds.
        if (indexDataBean.merchant_type.size() > 1) {
            List<IndexDataBean.DataBean.InfoBean.MerchantTypeBean> centerMenuList = indexDataBean.merchant_type.get(1);
            listCenter.addAll(centerMenuList);
        }
        adapterCenter.notifyDataSetChanged();

        // Each banner is shown only when its list has at least one entry, and hidden when the list
        // is null or empty.
        if (indexDataBean.banner != null && indexDataBean.banner.size() > 0) {
            banner_viewTop.setVisibility(View.VISIBLE);
            setTopBanner(indexDataBean.banner);
        } else {
            banner_viewTop.setVisibility(View.GONE);
        }

        if (indexDataBean.home_banner != null && indexDataBean.home_banner.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            setBanner(indexDataBean.home_banner);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the image URLs in order. The banner loops and autoplays every 3000 ms with a 1000
     * ms slide and an invisible indicator, and create() is called again on each load with the new
     * list.
     */
    private void setTopBanner(List<BannerBean.DataBean.InfoBean> bannerBean) {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < bannerBean.size(); i++) {
            urlList.add(bannerBean.get(i).image);
        }
        banner_viewTop.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity()))
                .setOnPageClickListener(position -> {
                })
                .create(urlList);

    }

    /**
     * Same settings as setTopBanner, but each page uses the item_banner_food layout.
     */
    private void setBanner(List<IndexDataBean.DataBean.InfoBean.HomeBannerBean> bannerBean) {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < bannerBean.size(); i++) {
            urlList.add(bannerBean.get(i).image);
        }
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(position -> {
                })
                .create(urlList);

    }

    /**
     * Four-column grid over topMenu, using the application context for its layout manager and
     * adapter.
     */
    private void initRecyclerView0() {
        recyclerView0.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        topMenu = new ArrayList<>();
        adapterMenu = new CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(), R.layout.item_index_menu3, topMenu) {
            @Override
            protected void convert(ViewHolder holder, FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean data, int position) {
                // The label uses th_name when XUtil.isThLang is true and name otherwise.
                if (XUtil.isThLang()) {
                    holder.setText(R.id.tv, data.th_name);
                } else {
                    holder.setText(R.id.tv, data.name);
                }
                // The text color is applied only when font_color is present, and it goes through
                // Color.parseColor, which throws IllegalArgumentException on unknown color text.
                if (!TextUtils.isEmpty(data.font_color))
                    holder.setTextColor(R.id.tv, Color.parseColor(data.font_color));

                holder.setImageViewByGlide(R.id.iv, data.thumb, R.drawable.icon_mika);
            }
        };
        recyclerView0.setAdapter(adapterMenu);
        adapterMenu.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The search screen receives mode 2, the type id and th_name in Thai or use_name
                // otherwise, while the grid label shows name.
                String use_name = XUtil.isThLang() ? topMenu.get(position).th_name : topMenu.get(position).use_name;
                SearchActivity.launch(getActivity(), 2, topMenu.get(position).id, use_name);

            }
        });
    }


    /**
     * Delegates to LaunchUtil with the merchant type's id and name.
     */
    private void toIndex(String id, String bcName) {
        LaunchUtil.toIndex(getActivity(), id, bcName);
    }

    /**
     * Two-column grid showing only each merchant type's image. A tap goes to toIndex with the
     * entry's id and use_name.
     */
    private void initRecyclerView1() {
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        listCenter = new ArrayList<>();
        adapterCenter = new CommonAdapter<IndexDataBean.DataBean.InfoBean.MerchantTypeBean>(getActivity().getApplicationContext(), R.layout.item_index_menu1, listCenter) {
            @Override
            protected void convert(ViewHolder holder, IndexDataBean.DataBean.InfoBean.MerchantTypeBean data, int position) {
                holder.setImageViewByGlide(R.id.iv, data.thumb, R.drawable.icon_mika);
            }
        };
        recyclerView1.setAdapter(adapterCenter);
        adapterCenter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The list position is used directly as the index into listCenter.
                toIndex(listCenter.get(position).id, listCenter.get(position).use_name);
            }
        });
    }


    /**
     * The first call builds a one-tab pager for nearby food. Later calls only refresh the data of
     * that tab's fragment.
     */
    private void initTablayout(List<StoreBean> list) {
        if (listDistanceStore == null)
            listDistanceStore = new ArrayList<>();

        // Copied before the setup check, so the field is updated on every load.
        listDistanceStore.clear();
        listDistanceStore.addAll(list);

        // A non-null listTabTitle means the pager exists. The new list goes straight to the first
        // fragment's refreshData, and no new fragment is created.
        if (listTabTitle != null) {
            FoodIndexListFragment foodIndexListFragment = (FoodIndexListFragment) listFragment.get(0);
            foodIndexListFragment.refreshData(list);
            return;
        }

        listFragment = new ArrayList<>();
        listTabTitle = new ArrayList<>();

        FoodIndexListFragment foodIndexListFragment0 = new FoodIndexListFragment();
        Bundle bundle0 = new Bundle();
        // On the first load, the list reaches the fragment through its arguments bundle. The cast
        // throws ClassCastException at runtime unless the list object implements Serializable.
        bundle0.putSerializable("list", (Serializable) list);
        foodIndexListFragment0.setArguments(bundle0);
        listFragment.add(foodIndexListFragment0);
        listTabTitle.add(getResources().getString(R.string.nearby_food));

        // The adapter is created only once and keeps the fragment and title lists it was built
        // with.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 35));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs for each page change and loops over every title, so with the single tab shown
            // here it only restyles tab 0.
            @Override
            public void onPageSelected(int position) {
                // The selected tab is bold at 18 and the rest are normal at 14, both sizes
                // converted through dip2px and set in pixels.
                for (int i = 0; i < listTabTitle.size(); i++) {
                    TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                    if (position == i) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the page shown when the adapter is first set,
        // so the first tab is styled bold at 18 here by hand.
        TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
    }


    /**
     * Handles taps on the header controls: search, favourites, address, logo and area.
     */
    @OnClick({R.id.ivCollect, R.id.llSearch, R.id.tvAddress, R.id.ivIndexLogo, R.id.ivArea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSearch:
                CommunitySearchActivity.launch(getActivity(), null);
                break;
            case R.id.ivCollect:
                // When LoginUtil.interceptLogin returns true, the tap ends here and the favourites
                // screen is not opened.
                if (LoginUtil.interceptLogin(getActivity()))
                    return;
                LikeActivity.launch(getActivity(), true);
                break;
            case R.id.ivIndexLogo:
                // The logo and the address text behave the same way: they fetch recent addresses
                // the first time and reuse the cached list after that.
                if (listRecently == null) {
                    getRecentlyAddr(true);
                } else {
                    showRecentlyAddrDialog();
                }
                break;
            case R.id.tvAddress:
                if (listRecently == null) {
                    getRecentlyAddr(true);
                } else {
                    showRecentlyAddrDialog();
                }
                break;
            // Opens the circle dialog, which fetches its list first if none is cached.
            case R.id.ivArea:
                showRecommendCircleDialog();
                break;
        }
    }

    /**
     * showDialog controls both the progress spinner and whether the dialog opens on success. The
     * pay_success event passes false to update the list silently.
     */
    private void getRecentlyAddr(boolean showDialog) {
        if (showDialog)
            showProgressDialog();
        new PersonalController().getRecentlyAddr(this, new onCallBack<RecentlyAddrBean>() {
            @Override
            public void onSuccess(RecentlyAddrBean recentlyAddrBean) {
                dismissProgressDialog();
                // The list is created on the first success and cleared on later ones. listRecently
                // therefore becomes non-null only after a successful request.
                if (listRecently == null)
                    listRecently = new ArrayList<>();
                else
                    listRecently.clear();

                // keep at most the three most recent addresses
                for (int i = 0; i < recentlyAddrBean.data.info.size(); i++) {
                    // Entries past index 2 are skipped, so five returned addresses leave the first
                    // three.
                    if (i < 3)
                        listRecently.add(recentlyAddrBean.data.info.get(i));
                }


                if (showDialog)
                    showRecentlyAddrDialog();
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                if (showDialog) {

                    // When showDialog is set, a message containing "失效" opens the re-login dialog
                    // and any other message becomes a toast. Without showDialog, failures are
                    // silent.
                    if (s.contains("失效")) {
                        showTimeoutDailog(s);
                    } else {
                        showErrorToast(s);
                    }


                }
            }
        });
    }

    /**
     * Confirming posts login_timeout followed by mainActivity_launch_login; cancelling or
     * dismissing does nothing.
     */
    private void showTimeoutDailog(String s) {
        DialogUtil.showOKDialog(getActivity(), getResources().getString(R.string.tip), s, getResources().getString(R.string.confirm), new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                EventBus.getDefault().post(new MessageEvent("login_timeout"));
                EventBus.getDefault().post(new MessageEvent("mainActivity_launch_login"));
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Bottom sheet offering three choices: a recent address, the current location, or the full
     * address screen through the map overlay. Each choice ends in setSelectAddress or that screen.
     */
    private void showRecentlyAddrDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvCOnfirm = view.findViewById(R.id.tvCOnfirm);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                TextView tvLastAddr = view.findViewById(R.id.tvLastAddr);
                LinearLayout llUseCurrentLocation = view.findViewById(R.id.llUseCurrentLocation);
                RelativeLayout rlMap = view.findViewById(R.id.rlMap);
                // Confirm stays disabled until a row is tapped, so it cannot confirm with nothing
                // checked.
                tvCOnfirm.setEnabled(false);


                // The MapView belongs to MainActivity and is moved into this dialog. Nothing is
                // shown in the map area when the activity returns null.
                MapView mapView = ((MainActivity) getActivity()).getMapView();

                if (mapView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a child that still has one. The map is therefore detached from its
                    // current parent first.
                    ViewParent parent = mapView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mapView);
                    }
                    rlMap.removeAllViews();
                    mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    rlMap.addView(mapView);


                    // Zoom distance comes from HereLocationUtil.Here_Map_Zoom, and the camera
                    // centres on the last known location.
                    MapMeasure mapMeasure = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    double target_lat = UserUtil.getInstanse().getLastLocationLat();
                    double target_lng = UserUtil.getInstanse().getLastLocationLng();
                    if (locationIndicator == null) {
                        locationIndicator = new LocationIndicator();
                        locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);
                    }
                    // The location is stamped with the current time before it is passed to the
                    // indicator.
                    Location location = new Location(new GeoCoordinates(target_lat, target_lng));
                    location.time = new Date();

                    locationIndicator.updateLocation(location);
                    // Removing before adding keeps the indicator registered only once, even though
                    // the dialog can open many times.
                    mapView.removeLifecycleListener(locationIndicator);
                    mapView.addLifecycleListener(locationIndicator);
                    mapView.getCamera().lookAt(new GeoCoordinates(target_lat, target_lng), mapMeasure);
                }

                // With no recent addresses, the list, its heading and the confirm button are
                // hidden, leaving the map and current-location choices.
                if (listRecently == null || listRecently.size() == 0) {
                    tvCOnfirm.setVisibility(View.INVISIBLE);
                    tvLastAddr.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }


                // Each opening clears the click flags, so no address starts checked.
                for (int i = 0; i < listRecently.size(); i++) {
                    listRecently.get(i).click = false;
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                CommonAdapter<RecentlyAddrBean.DataBean.InfoBean> adapter = new CommonAdapter<RecentlyAddrBean.DataBean.InfoBean>(getContext(), R.layout.item_index_address3, listRecently) {
                    @Override
                    protected void convert(ViewHolder holder, RecentlyAddrBean.DataBean.InfoBean data, int position) {
                        holder.setText(R.id.tv, data.addr);
                        if (data.click) {
                            holder.setImageResource(R.id.iv, R.drawable.icon_index_circle_select);
                        } else {
                            holder.setImageResource(R.id.iv, R.drawable.bg_oval_00);
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        for (int i = 0; i < listRecently.size(); i++) {
                            listRecently.get(i).click = i == position;
                        }
                        adapter.notifyDataSetChanged();

                        // The first tap enables confirm, and the adapter redraws so only the
                        // tapped row shows the check mark.
                        tvCOnfirm.setEnabled(true);
                    }
                });

                viewMap = view.findViewById(R.id.viewMap);
                // The overlay opens the address selection screen and closes this sheet.
                viewMap.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        SelectAddressActivity.launch(getActivity(), false);
                        dialog.dismiss();
                    }
                });

                tvCOnfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Takes the checked address and converts its coordinates, with empty
                        // strings left as 0, before handing it to setSelectAddress.
                        RecentlyAddrBean.DataBean.InfoBean mAddressBean = null;
                        for (int i = 0; i < listRecently.size(); i++) {
                            if (listRecently.get(i).click) {
                                mAddressBean = listRecently.get(i);
                            }
                        }
                        if (mAddressBean == null) {
                            return;
                        }
                        dialog.dismiss();

                        double target_lat = 0;
                        double target_lng = 0;

                        // Double.valueOf throws NumberFormatException for non-numeric text.
                        if (!TextUtils.isEmpty(mAddressBean.lat))
                            target_lat = Double.valueOf(mAddressBean.lat);

                        if (!TextUtils.isEmpty(mAddressBean.lng))
                            target_lng = Double.valueOf(mAddressBean.lng);

                        dialog.dismiss();

                        showProgressDialog();
                        // Passes an empty place, the address text, id 1 and the user's own name
                        // and phone.
                        setSelectAddress(target_lat, target_lng, "", mAddressBean.addr, 1, UserUtil.getInstanse().getUserName(), UserUtil.getInstanse().getUserPhone());
                    }
                });

                llUseCurrentLocation.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Uses the last device location, with its route name as place and the full
                        // address as addr.
                        double target_lat = UserUtil.getInstanse().getLastLocationLat();
                        double target_lng = UserUtil.getInstanse().getLastLocationLng();
                        dialog.dismiss();
                        showProgressDialog();
                        setSelectAddress(target_lat, target_lng, UserUtil.getInstanse().getLastLocationAddressRoute(), UserUtil.getInstanse().getLastLocationAddress(), 1, UserUtil.getInstanse().getUserName(), UserUtil.getInstanse().getUserPhone());
                    }
                });

            }

            @Override
            public void onDismiss() {
                // Resets the overlay to white on close, if the overlay was found when the sheet
                // was built.
                if (viewMap != null)
                    viewMap.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_index_address;
            }
        });
    }

    /**
     * Top sheet with the current or selected address, a map that picks the device location, a
     * shortcut to map search, an add-address action and, for logged-in users, the saved addresses.
     * Its labels and list stay live through the dialog fields and the refresh_location and
     * add_address events.
     */
    private void showAddressDialog() {
        // Asks for a fresh location. The answer arrives as refresh_location, which rewrites the
        // two labels stored below.
        EventBus.getDefault().post(new MessageEvent("requestLocationUpdate"));
        dialogAddressFragment = DialogUtil.showTopToBottomDialogFragment(getActivity(), getChildFragmentManager(), true, new DialogUtil.InitDialogFragmentView() {
            @Override
            public void initView(DialogFragment dialogFragment, Dialog dialog, View view) {
                // Not cancelable: only the rows and controls inside close it.
                dialogFragment.setCancelable(false);

                TextView tvSelectAddressName = view.findViewById(R.id.tvSelectAddressName);
                TextView tvSelectAddressDetail = view.findViewById(R.id.tvSelectAddressDetail);
                // Id 0 means no address is chosen, so the header shows the device location's route
                // and address. Otherwise it shows the chosen name (hidden when empty) and the
                // chosen address.
                if (UserUtil.getInstanse().getSelectAddressId() == 0) {
                    XUtil.setText(tvSelectAddressName, UserUtil.getInstanse().getLastLocationAddressRoute());
                    XUtil.setText(tvSelectAddressDetail, UserUtil.getInstanse().getLastLocationAddress());
                } else {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getSelectAddressName())) {
                        tvSelectAddressName.setVisibility(View.GONE);
                    } else {
                        tvSelectAddressName.setVisibility(View.VISIBLE);
                        XUtil.setText(tvSelectAddressName, UserUtil.getInstanse().getSelectAddressName());
                    }
                    XUtil.setText(tvSelectAddressDetail, UserUtil.getInstanse().getSelectAddress());
                }


                // Stored in fields so handlerEventMessage can update them after the location
                // refreshes.
                dialogTvMaptv0 = view.findViewById(R.id.tvMaptv0);
                dialogTvCurrentAddress = view.findViewById(R.id.tvCurrentAddress);
                XUtil.setText(dialogTvMaptv0, UserUtil.getInstanse().getLastLocationAddressRoute());
                XUtil.setText(dialogTvCurrentAddress, UserUtil.getInstanse().getLastLocationAddress());


                RelativeLayout rlMap = view.findViewById(R.id.rlMap);


                MapView mapView = ((MainActivity) getActivity()).getMapView();

                // The shared map is moved in exactly as in showRecentlyAddrDialog, with a green
                // background added.
                if (mapView != null) {
                    ViewParent parent = mapView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mapView);
                    }
                    rlMap.removeAllViews();
                    mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    rlMap.addView(mapView);


                    MapMeasure mapMeasure = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    double target_lat = UserUtil.getInstanse().getLastLocationLat();
                    double target_lng = UserUtil.getInstanse().getLastLocationLng();
                    if (locationIndicator == null) {
                        locationIndicator = new LocationIndicator();
                        locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);
                    }
                    Location location = new Location(new GeoCoordinates(target_lat, target_lng));
                    location.time = new Date();

                    locationIndicator.updateLocation(location);
                    mapView.removeLifecycleListener(locationIndicator);
                    mapView.addLifecycleListener(locationIndicator);
                    // Sets the map view's background color to green.
                    mapView.setBackgroundColor(Color.GREEN);

                    mapView.getCamera().lookAt(new GeoCoordinates(target_lat, target_lng), mapMeasure);

                }


                addressDialogRecyclerView = view.findViewById(R.id.recyclerView);
                // A new list for each opening. The dismiss listener clears it, and add_address
                // appends to it while the dialog is open.
                addressDialogList = new ArrayList<>();
                addressDialogRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                addressDialogAdapter = new CommonAdapter<AddressBean>(getActivity().getApplicationContext(), R.layout.item_index_address, addressDialogList) {
                    @Override
                    protected void convert(ViewHolder holder, AddressBean data, int position) {
                        // The stronger ring marks the address whose id matches the selected id.
                        if (data.isSelect) {
                            holder.setBackgroundDrawable(R.id.viewCheck, getResources().getDrawable(R.drawable.bg_oval_stroke3_main));
                        } else {
                            holder.setBackgroundDrawable(R.id.viewCheck, getResources().getDrawable(R.drawable.bg_oval_stroke_main));
                        }
                        holder.setText(R.id.tv0, data.addr);
                        holder.setText(R.id.tv1, data.place);
                    }
                };

                View viewMap = view.findViewById(R.id.viewMap);
                addressDialogRecyclerView.setAdapter(addressDialogAdapter);
                addressDialogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The saved address's own id and receiver are passed along.
                        // Integer.valueOf throws NumberFormatException when the id string is not
                        // numeric.
                        setSelectAddress(addressDialogList.get(position).lat, addressDialogList.get(position).lng, addressDialogList.get(position).place, addressDialogList.get(position).addr, Integer.valueOf(addressDialogList.get(position).id), addressDialogList.get(position).name, addressDialogList.get(position).mobile);
                        viewMap.setBackgroundResource(R.drawable.bg_radiu8_eceaf2);
                        // Dismissal is posted, so it runs on a later pass of the UI thread after
                        // this click handler returns. The same pattern is used for the map tap and
                        // the root tap below.
                        viewMap.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogAddressFragment.dismiss();
                            }
                        });

                    }
                });

                // Closes the sheet, sets isToMapSearch and opens the map search screen.
                viewMap.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        Log.e("xing", "click viewMap");
                        dialogAddressFragment.dismiss();
                        isToMapSearch = true;
                        MapSearch5Activity.launch(getActivity());
                    }
                });

                view.findViewById(R.id.clMap).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        Log.e("xing", "click clMap");
                        // Picks the device location with id 0 and no receiver. Here the full
                        // address goes in as place and the route name as addr.
                        setSelectAddress(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(), UserUtil.getInstanse().getLastLocationAddress(), UserUtil.getInstanse().getLastLocationAddressRoute(), 0, null, null);
                        viewMap.setBackgroundResource(R.drawable.bg_radiu8_eceaf2);
                        viewMap.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogAddressFragment.dismiss();
                            }
                        });


                    }
                });
                LinearLayout llAdd = view.findViewById(R.id.llAdd);
                LinearLayout llRoot = view.findViewById(R.id.llRoot);
                // Opens the add-address screen. A new address comes back through the add_address
                // event and is appended to the open list.
                llAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressAddActivity.launch(getActivity(), null);
                    }
                });
                // A tap on the root area closes the sheet without changing the address.
                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewMap.setBackgroundResource(R.drawable.bg_radiu8_eceaf2);
                        viewMap.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogAddressFragment.dismiss();
                            }
                        });


                    }
                });
                // Clears the saved-address list when the dialog goes away, so the next opening
                // starts empty.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        addressDialogList.clear();
                    }
                });


                // Without a stored token the saved-address list is not fetched, and the list stays
                // empty.
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken()))
                    return;

                new PersonalController().getAddressList(0, 0, getActivity(), new onCallBack<AddressListBean>() {
                    @Override
                    public void onSuccess(AddressListBean addressListBean) {
                        if (dialog == null)
                            return;
                        addressDialogList.clear();
                        addressDialogList.addAll(addressListBean.data.info);


                        // Ids are parsed with Integer.valueOf, so a non-numeric id throws
                        // NumberFormatException here.
                        for (int i = 0; i < addressDialogList.size(); i++) {
                            if (Integer.valueOf(addressDialogList.get(i).id) == UserUtil.getInstanse().getSelectAddressId()) {
                                addressDialogList.get(i).isSelect = true;
                            }
                        }
                        addressDialogAdapter.notifyDataSetChanged();

                        // Grows the list after the data arrives, instead of showing it at full
                        // height straight away.
                        setAddressDialogHeight();

                    }

                    @Override
                    public void onFail(String s) {
                        if (dialog == null)
                            return;
                    }
                });


            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_index_choose_address;
            }
        });
    }


    /**
     * Animates the list's maximum height over 300 ms, linearly, from 1 to 60dp per address, capped
     * at 250dp. For example, 3 addresses target 180dp and 5 would be 300dp, so they stop at 250dp.
     */
    private void setAddressDialogHeight() {
        // With no addresses the target is 0, so the animation runs from 1 down to 0.
        int maxHeight = addressDialogList.size() * DisplayUtil.dip2px(getActivity(), 60);
        ValueAnimator showAnimator = ValueAnimator.ofInt(1, maxHeight > DisplayUtil.dip2px(getActivity(), 250) ? DisplayUtil.dip2px(getActivity(), 250) : maxHeight);
        showAnimator.setDuration(300);
        lastValue = 0;
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curValue = (int) valueAnimator.getAnimatedValue();
                // Frames that repeat the previous integer are skipped, which avoids writing the
                // same height again.
                if (lastValue == curValue) {
                    return;
                }
                lastValue = curValue;
                // Heights below 1 are raised to 1, so an empty list animates toward 0 but is
                // written as at least 1.
                curValue = curValue < 1 ? 1 : curValue;
                addressDialogRecyclerView.setmMaxHeight(curValue);
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Resetting at start means the first frame is written even if an earlier run left
                // the same value.
                lastValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.start();
    }


    /**
     * Does not write UserUtil's selected-address fields itself. It stores the address as JSON and
     * posts refresh_index_address, and the handler for that event calls refreshIndexAddress, which
     * parses the JSON back.
     */
    private void setSelectAddress(double lat, double lng, String place, String addr, int id, String name, String phone) {
        // Coordinates become strings by concatenation; for example 13.75 becomes "13.75". The last
        // two bean arguments are empty strings.
        SelectAddressBean selectAddressBean = new SelectAddressBean(place, addr, lat + "", lng + "", name, phone, "", "");
        String json = new Gson().toJson(selectAddressBean);
        UserUtil.getInstanse().setIndexAddressJson(json);
        EventBus.getDefault().post(new MessageEvent("refresh_index_address"));
    }

    /**
     * Dispatches EventBus messages by their text after the base class has handled them. Several of
     * them (refresh_order_float, hide_order_float, refresh_index_address) are also posted by this
     * class.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Shows the selected place name and reloads, subject to the 2000 ms throttle.
        if (event.getMessage().equals("refresh_index_select_address")) {
            tvAddress.setText(UserUtil.getInstanse().getSelectAddressName());
            getData();
        } else if (event.getMessage().equals("pay_success")) {
            // After a payment the recent-address list is refreshed without opening the dialog.
            getRecentlyAddr(false);
        } else if (event.getMessage().equals("refresh_location")) {
            // The dialog labels are updated only if that dialog was built at some point.
            if (dialogTvMaptv0 != null) {
                XUtil.setText(dialogTvMaptv0, UserUtil.getInstanse().getLastLocationAddressRoute());
            }
            if (dialogTvCurrentAddress != null) {
                XUtil.setText(dialogTvCurrentAddress, UserUtil.getInstanse().getLastLocationAddress());
            }

            // Only while no address is chosen (id 0) does the header follow the device location
            // and reload.
            if (UserUtil.getInstanse().getSelectAddressId() == 0) {
                tvAddress.setText(UserUtil.getInstanse().getLastLocationAddressRoute());
                getData();
            }

        } else if (event.getMessage().equals("add_address")) {
            String json = event.getText();
            AddressBean addressBean = new Gson().fromJson(json, AddressBean.class);
            // Ignored until showAddressDialog has created the list, the adapter and the view.
            // Otherwise the new address is appended and the list scrolls to its end.
            if (addressDialogList == null || addressDialogAdapter == null || addressDialogRecyclerView == null)
                return;
            addressDialogList.add(addressBean);
            addressDialogAdapter.notifyDataSetChanged();
            addressDialogRecyclerView.smoothScrollToPosition(addressDialogList.size() - 1);
        } else if (event.getMessage().equals("refresh_realTime_order")
                || event.getMessage().equals("logout") || event.getMessage().equals("login_success")) {
            // Order-related and login-state changes start an immediate poll, which also restarts
            // the five-minute cycle.
            queryRider();
        } else if (event.getMessage().equals("refresh_order_float")) {
            Log.e("xing", "接收refresh_order_float");
            String s = event.getText();
            // Parses the order back from JSON into the shared static field, then passes it on to
            // getOrderDetail.
            floatOrderBean = new Gson().fromJson(s, RealtimeOrderBean.DataBean.InfoBean.class);
            getOrderDetail(floatOrderBean);
        } else if (event.getMessage().equals("hide_order_float")) {
            // Clears the shared order and hides the floating card.
            floatOrderBean = null;
            clOrderFloat.setVisibility(View.GONE);
        } else if (event.getMessage().equals("SearchMapActivity_finish")) {
            // isToMapSearch stays true for one more second after the search screen reports that it
            // finished.
            tvAddress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isToMapSearch = false;
                }
            }, 1000);
        } else if (event.getMessage().equals("select_map_address")) {
        } else if (event.getMessage().equals("refresh_index_address")) {
            // Any newly chosen address clears the circle selection and every circle click flag
            // before the address is applied.
            selectCircle = null;
            if (listCateCircle != null) {
                for (int i = 0; i < listCateCircle.size(); i++) {
                    listCateCircle.get(i).click = false;
                }
            }

            refreshIndexAddress();

        } else if (event.getMessage().equals("refresh_like_num")) {
        }
    }

    /**
     * An empty stored JSON marks no selection (id 0) and leaves the header and data as they are.
     * Otherwise the bean is copied into UserUtil with id 1, and the header and data are refreshed.
     */
    private void refreshIndexAddress() {
        // TextUtils.isEmpty treats null and "" alike, so a never-set address takes this branch.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getIndexAddressJson())) {
            UserUtil.getInstanse().setSelectAddressId(0);
            return;
        }

        SelectAddressBean selectAddressBean = new Gson().fromJson(UserUtil.getInstanse().getIndexAddressJson(), SelectAddressBean.class);
        UserUtil.getInstanse().setSelectAddressLng(Double.valueOf(selectAddressBean.target_lng));
        UserUtil.getInstanse().setSelectAddressLat(Double.valueOf(selectAddressBean.target_lat));
        UserUtil.getInstanse().setSelectAddress(selectAddressBean.target_addr);
        UserUtil.getInstanse().setSelectAddressName(selectAddressBean.target_place);
        UserUtil.getInstanse().setSelectAddressId(1);
        UserUtil.getInstanse().setSelectAddressReceiverName(selectAddressBean.target_name);
        UserUtil.getInstanse().setSelectAddressReceiverPhone(selectAddressBean.target_phone);

        // Address and place name are joined with no separator. The getData after it is subject to
        // the 2000 ms throttle.
        tvAddress.setText(UserUtil.getInstanse().getSelectAddress() + UserUtil.getInstanse().getSelectAddressName());
        getData();

    }


    /**
     * Fills the floating order card; orders of type "6" first fetch their full detail.
     */
    private void getOrderDetail(RealtimeOrderBean.DataBean.InfoBean orderBean) {

        // Types other than "6" hand the order to the card straight away and announce the refresh,
        // without calling setVisibility here.
        if (!orderBean.type.equals("6")) {
            clOrderFloat.setData(orderBean);
            EventBus.getDefault().post(new MessageEvent("refresh_takeaway_float_order"));
            return;
        }

        new OrderController().getOrderDetail(orderBean.id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                // A finished activity makes the callback return without touching views.
                if (isActivityFinish())
                    return;


                orderBean.orderDetailBean = orderDetailBean;
                clOrderFloat.setVisibility(View.VISIBLE);
                clOrderFloat.setData(orderBean);

                EventBus.getDefault().post(new MessageEvent("refresh_takeaway_float_order"));
            }

            @Override
            public void onFail(String s) {
                if (isActivityFinish())
                    return;
            }
        });
    }

    /**
     * Ends polling and stops the banner loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Nulling the handler makes queryRider skip rescheduling after this point.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onStop() {
        // Stops the bottom banner's autoplay while the fragment is not visible.
        super.onStop();
        if (bannerView != null) {
            bannerView.stopLoop();
        }

    }

    @Override
    public void onResume() {
        // Restarts the banner loop and reloads on each resume; the 2000 ms throttle drops the
        // reload when it comes right after another load.
        super.onResume();
        Log.e("xing", "IndexFramgnet onResume");

        // Both steps depend on bannerView having been bound; when it is null, neither runs.
        if (bannerView != null) {
            bannerView.startLoop();
            getData();
        }
    }

    /**
     * Logs the visibility hint and otherwise leaves the superclass behaviour unchanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("xing", "IndexFramgnet setUserVisibleHint " + isVisibleToUser);
    }

    /**
     * Logs the hidden state; nothing else reacts to it here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("xing", "IndexFramgnet onHiddenChanged " + hidden);
    }
}
