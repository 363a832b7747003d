/*
 * Shows the shop index for one shop category: a banner, a grid of store types, a grid of
 * recommended stores, a grid of hot products and a single "store" tab whose fragment gets the
 * nearby-store list. initData reads the category from the Intent, builds the three grid adapters
 * over empty lists and shows a shimmer skeleton. It then requests the index data; on success the
 * skeleton is hidden and setData fills each list and builds the tab, while a failure closes the
 * screen. A floating order card is drawn from the static IndexFragment.floatOrderBean and redrawn
 * or hidden when the matching event messages arrive.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.SupermarketIndexBean;
import com.qf.mika_kungfu.http.SupermarketController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.IndexFragment;
import com.qf.mika_kungfu.view.order.OrderDetailActivity;
import com.qf.mika_kungfu.view.order.OrderDetailLegWorkActivity;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupermarketIndexActivity extends BaseActivity {

    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.recyclerView0)
    RecyclerView recyclerViewStoreType;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.tvChinaSupermarket)
    TextView tvChinaSupermarket;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerViewHot;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.ivTopBg)
    ImageView ivTopBg;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;
    private SkeletonScreen skeletonScreen;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivStoreImg)
    RoundImageView ivStoreImg;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;

    /**
     * Category id and page title copied from the launching Intent in initData; type_id is also
     * passed to searches, store details and the tab fragment.
     */
    String type_id,title;

    //店铺分类
    List<SupermarketIndexBean.DataBean.InfoBean.StoreTypeBean> listStoreType;
    CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.StoreTypeBean> adapterStoreType;
    //推荐店铺
    List<SupermarketIndexBean.DataBean.InfoBean.RecommendBean> listSupermarket;
    CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.RecommendBean> adapterSupermarket;
    //热销
    List<SupermarketIndexBean.DataBean.InfoBean.RecommendProductBean> listHot;
    CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.RecommendProductBean> adapterHot;


    /**
     * Entry point for callers; type_id must be non-null because it is compared with equals before
     * anything else.
     */
    public static void launch(Context context,String type_id,String type_title){
        // The id "133" is sent to SelfSupermarketActivity instead, so this screen never opens for
        // that id and its title is dropped.
        if(type_id.equals("133")){
            SelfSupermarketActivity.launch(context);
        }else{
            context.startActivity(new Intent(context, SupermarketIndexActivity.class)
                    .putExtra("type_id",type_id)
                    .putExtra("title",type_title)
            );
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket);
        ButterKnife.bind(this);
    }

    /**
     * Created lazily in getData and reused if the request is made again.
     */
    SupermarketController supermarketController;

    @Override
    protected void initData() {
        type_id = getIntent().getStringExtra("type_id");
        title = getIntent().getStringExtra("title");
        // The title is shown in the page header here and reused later in setData for the
        // recommended-stores heading.
        XUtil.setText(tvPageTitle,title);


        setStateBarUi(0);

        Log.e("xing","type_id "+type_id);

        // The three grid setups must run before getData, because setData clears and refills the
        // lists and adapters they create.
        initRecyclerViewStoreType();
        initRecyclerView1();
        initRecyclerViewHot();

        // Only category "7" swaps the header background; every other id keeps the layout's default
        // image.
        if (type_id.equals("7")) {
            //药品
            ivTopBg.setImageResource(R.mipmap.top_bg_yao);
        }
        // The generic loading layout is hidden because the skeleton below stands in as the
        // placeholder until the data arrives.
        hideLoadingLayout();

        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_supermarket_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();

        getData();

        // The order card is drawn only if another screen has already stored a float order;
        // otherwise it stays as the layout leaves it until a refresh event arrives.
        if (IndexFragment.floatOrderBean != null) {
            setFloatOrderView();
        }
    }

    private void getData() {
        if (supermarketController == null) {
            supermarketController = new SupermarketController();
        }
        supermarketController.getSupermarketIndex(type_id, SupermarketIndexActivity.this, new onCallBack<SupermarketIndexBean>() {
            @Override
            public void onSuccess(SupermarketIndexBean bean) {
                // The skeleton is hidden before setData, so the real content is revealed as it is
                // filled.
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                // Only the first entry of the returned info list is displayed.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String message) {
                // On failure the screen is closed and the server message is shown as an error
                // toast.
                finish();
                showErrorToast(message);
            }
        });
    }

    /**
     * Fills every section from one info record and ends by building the tab; the store-type and
     * hot-product lists are replaced outright, so those server lists must be non-null.
     */
    private void setData(SupermarketIndexBean.DataBean.InfoBean infoBean) {

        setBanner(infoBean.banner);

        listStoreType.clear();
        listStoreType.addAll(infoBean.store_type);
        adapterStoreType.notifyDataSetChanged();

        // The heading is "中国" followed by the category title, but it is shown only when there are
        // recommended stores.
        tvChinaSupermarket.setText("中国"+title);
        //赋值
        if (infoBean.recommend != null && infoBean.recommend.size() != 0) {
            tvChinaSupermarket.setVisibility(View.VISIBLE);
            listSupermarket.clear();
            listSupermarket.addAll(infoBean.recommend);
            adapterSupermarket.notifyDataSetChanged();
        } else {
            tvChinaSupermarket.setVisibility(View.GONE);
        }

        listHot.clear();
        listHot.addAll(infoBean.recommend_product);
        adapterHot.notifyDataSetChanged();

        initTab(infoBean);
    }

    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Builds the tab pager; the fragment and title lists are created only on the first call and
     * the adapter is created once and reused.
     */
    private void initTab(SupermarketIndexBean.DataBean.InfoBean infoBean) {
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        // The loop runs exactly once, giving one fragment with type 0 that receives the category
        // id and the nearby-store list.
        for (int i = 0; i < 1; i++) {
            Fragment fragment = new SupermarketIndexStoreFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putString("type_id", type_id);
            bundle.putSerializable("bean", (Serializable) infoBean.distance_store);
            fragment.setArguments(bundle);
            listFragment.add(fragment);
        }
        listTabTitle.add(getResources().getString(R.string.store));

        if (viewPagerAdapter == null)
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
        viewPager.setAdapter(viewPagerAdapter);

        // Indicator margin, corner radius and text size are converted from dp to pixels for the
        // tab widget.
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 35));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));

        //选中的Tab字体加粗放大，其余恢复常规
        //初始化
        tabLayout.setupWithViewPager(viewPager);
        // Emphasises the selected tab: bold at 18dp, every other tab normal weight at 14dp, all
        // sizes set in pixels after dp conversion.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < listTabTitle.size(); i++) {
                    TextView tabView = tabLayout.getTabAt(i).getTabView().getTextView();
                    if (position == i) {
                        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
                    } else {
                        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
                    }
                }
            }
        });
        //初始化第一个Tab
        TextView tabView = tabLayout.getTabAt(0).getTabView().getTextView();
        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));

    }

    /**
     * Hot products go in a four-column grid with nested scrolling off so it scrolls along with the
     * enclosing layout.
     */
    private void initRecyclerViewHot() {
        recyclerViewHot.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        recyclerViewHot.setNestedScrollingEnabled(false);
        listHot = new ArrayList<>();
        adapterHot = new CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.RecommendProductBean>(getActivity().getApplicationContext(), R.layout.item_img_1_1_marginh_2, listHot) {
            @Override
            protected void convert(ViewHolder holder, SupermarketIndexBean.DataBean.InfoBean.RecommendProductBean s, int position) {
                // Each cell shows only the product image, with the app icon as the placeholder.
                holder.setImageViewByGlide(R.id.iv, s.image,R.drawable.icon_mika);
            }
        };
        recyclerViewHot.setAdapter(adapterHot);
        adapterHot.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap opens the goods detail for the product id at that position, using the
                // flags true and false.
                SupermarketGoodsDetailActivity.launch(getActivity(),listHot.get(position).id, true,false);
            }
        });
    }

    /**
     * Recommended stores go in a three-column grid; each cell shows the store thumbnail.
     */
    private void initRecyclerView1() {
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        recyclerView1.setNestedScrollingEnabled(false);
        listSupermarket = new ArrayList<>();

        adapterSupermarket = new CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.RecommendBean>(getActivity().getApplicationContext(), R.layout.item_109_82, listSupermarket) {
            @Override
            protected void convert(ViewHolder holder, SupermarketIndexBean.DataBean.InfoBean.RecommendBean s, int i) {
                holder.setImageViewByGlide(R.id.iv, s.thumb,R.drawable.icon_mika);
            }
        };
        recyclerView1.setAdapter(adapterSupermarket);
        adapterSupermarket.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap opens the store detail for that store, passing this screen's category id
                // along with it.
                SupermarketStoreDetailActivity.launch(getActivity(), listSupermarket.get(position).id, type_id);//进入店铺详情
            }
        });
    }

    /**
     * Store types go in a four-column menu grid whose label follows the app language.
     */
    private void initRecyclerViewStoreType() {
        recyclerViewStoreType.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        recyclerViewStoreType.setNestedScrollingEnabled(false);
        listStoreType = new ArrayList<>();
        adapterStoreType = new CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(), R.layout.item_supermarket_menu, listStoreType) {
            @Override
            protected void convert(ViewHolder holder, SupermarketIndexBean.DataBean.InfoBean.StoreTypeBean s, int position) {
                // In Thai the th_name is shown, otherwise use_name.
                if(XUtil.isThLang()){
                    holder.setText(R.id.tv, s.th_name);
                }else{
                    holder.setText(R.id.tv, s.use_name);
                }
                // An empty font_color falls back to the app text colour; a non-empty value must be
                // a string Color.parseColor accepts, such as "#FF0000".
                if (TextUtils.isEmpty(s.font_color)) {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.color_text));
                } else {
                    holder.setTextColor(R.id.tv, Color.parseColor(s.font_color));
                }
                holder.setImageViewByGlide(R.id.iv, s.thumb,R.drawable.icon_mika);
            }
        };
        recyclerViewStoreType.setAdapter(adapterStoreType);
        adapterStoreType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The search title is picked by the same language rule as the label, then the
                // search screen is opened with mode 4 and the type's id.
                String title = XUtil.isThLang()?listStoreType.get(position).th_name:listStoreType.get(position).use_name;
                SearchActivity.launch(getActivity(),4,listStoreType.get(position).id,title);
            }
        });

    }

    /**
     * Collects each banner's image URL in order and rebuilds the banner from them; the list must
     * be non-null.
     */
    private void setBanner(List<SupermarketIndexBean.DataBean.InfoBean.BannerBean> listBanner) {
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < listBanner.size(); i++) {
            imgs.add(listBanner.get(i).image);
        }
        // Auto-plays every 3000 ms with looping and a 1000 ms scroll; the indicator is configured
        // but kept invisible, and page clicks do nothing.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))//设置indicator的颜色
                .setIndicatorStyle(4)//设置indicator的样式
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<>(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(position -> {
                })
                .create(imgs);
    }

    @Override
    protected String setTitleText() {
        // No title text is supplied, since the title bar is hidden (see titleBarIsGone) and the
        // page title goes into tvPageTitle instead.
        return null;
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * Back closes the screen, the search bar opens a search with mode 3 for this category, and the
     * like icon opens LikeActivity.
     */
    @OnClick({R.id.ivBack,R.id.llSearch, R.id.ivLike})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ivBack) {
            finish();
        }else if (i == R.id.llSearch) {
            SearchActivity.launch(getActivity(), 3,type_id);
        } else if (i == R.id.ivLike) {
            // When interceptLogin returns true the user is not logged in and the like screen is
            // not opened.
            if (LoginUtil.interceptLogin(getActivity())) {
                return;
            }
            LikeActivity.launch(getActivity(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner loop is stopped here as well as in onStop, and restarted in onResume, so it
        // only auto-scrolls while the screen is in the foreground.
        if (bannerView != null)
            bannerView.stopLoop();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null)
            bannerView.stopLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null)
            bannerView.startLoop();
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // "refresh_order_float" redraws the card from the current static order; "hide_order_float"
        // hides it without changing the stored order.
        if (event.getMessage().equals("refresh_order_float")) {
            Log.e("xing", "接收refresh_order_float");
            setFloatOrderView();
        } else if (event.getMessage().equals("hide_order_float")) {
            clOrderFloat.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderDesc)
    TextView tvOrderDesc;
    @BindView(R.id.clOrderFloat)
    ConstraintLayout clOrderFloat;

    /**
     * Reads IndexFragment.floatOrderBean, which must be non-null when this runs, and shows its
     * status, distance and arrival time, then binds a tap on the card to the matching order
     * detail.
     */
    private void setFloatOrderView() {
        clOrderFloat.setVisibility(View.VISIBLE);
        tvOrderStatus.setText(IndexFragment.floatOrderBean.status_des);
        // Distances above 1000 m are shown in kilometres after one-decimal formatting, e.g. 2350
        // becomes 2.35 before formatting, while exactly 1000 stays "1000米".
        String distance = IndexFragment.floatOrderBean.localion.distance > 1000 ?
                FormatUtil.setDoubleOneToString(Float.valueOf(IndexFragment.floatOrderBean.localion.distance / 1000f)) + "公里" : IndexFragment.floatOrderBean.localion.distance + "米";
        // The arrival time is now plus duration seconds (×1000 for milliseconds), shown as HH:mm
        // in yellow via an HTML font tag; e.g. duration 600 at 12:00 gives 12:10.
        String timeStr = "<font color= '#FFD80E'>" + TimeUtil.timeToData(System.currentTimeMillis() + IndexFragment.floatOrderBean.localion.duration * 1000L, "HH:mm") + "</font>";
        String str = "距离" + distance + " | 预计" + timeStr + "送达";
        XUtil.setTextHtml(tvOrderDesc, str);

        // OnMultiClickListener is used for the tap handler instead of a plain click listener.
        clOrderFloat.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Order type "6" opens OrderDetailActivity; any other type opens
                // OrderDetailLegWorkActivity.
                if (!IndexFragment.floatOrderBean.type.equals("6")) {
                    OrderDetailLegWorkActivity.launch(getActivity(), IndexFragment.floatOrderBean.id);
                } else {
                    OrderDetailActivity.launch(getActivity(), IndexFragment.floatOrderBean.id);
                }
            }
        });
    }
}
