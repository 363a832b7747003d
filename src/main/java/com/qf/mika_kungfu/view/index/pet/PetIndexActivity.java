/*
 * Shows a pet landing screen: a shimmer placeholder covers the page while one index request runs
 * through PetController. On success, the first info record fills a looping banner, a four-column
 * category grid, a two-column recommended store grid, a horizontal recommended goods strip and one
 * "附近店铺" tab backed by ServiceStoreListFragment. initData must create every adapter with its
 * backing list before the request starts, because the success path only clears, refills and
 * notifies them. A failed request shows its message and closes the screen. Taps lead to search,
 * store or goods detail, favourites or a full-size image viewer.
 */
package com.qf.mika_kungfu.view.index.pet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.ServerIndexDataBean;
import com.qf.mika_kungfu.http.PetController;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.service.ServiceGoodsDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreListFragment;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PetIndexActivity extends BaseIndexActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;
    @BindView(R.id.recyclerViewPet)
    RecyclerView recyclerViewPet;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewRecommendStore)
    RecyclerView recyclerViewRecommendStore;
    @BindView(R.id.recyclerViewRecommendGoods)
    RecyclerView recyclerViewRecommendGoods;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    /**
     * Title handed over by launch under the "titleTxt" extra and read back in initData.
     */
    String titleTxt;
    /**
     * Set in initData before the request is sent, because onSuccess calls hide on it.
     */
    private SkeletonScreen skeletonScreen;
    CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> adapterPet;
    /**
     * Shared by adapterPet and its click handler: setPet refills this same list in place, and the
     * click position indexes it, so tile order and list order always match.
     */
    List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> listPet;
    CommonAdapter<String> adapterType;
    List<String> listType;
    CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.RecommendBean> adapterRecommendStore;
    List<ServerIndexDataBean.DataBean.InfoBean.RecommendBean> listRecommendStore;
    CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.RecommendProductBean> adapterRecommendGoods;
    List<ServerIndexDataBean.DataBean.InfoBean.RecommendProductBean> listRecommendGoods;
    /**
     * Created on the first initTablayout call; viewPagerAdapter is built once over these two
     * lists.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;
    PetController petController;


    /**
     * Any caller can open the screen this way; the title travels as the "titleTxt" extra that
     * initData reads.
     */
    public static void launch(Context context, String titleTxt) {
        context.startActivity(new Intent(context, PetIndexActivity.class)
                .putExtra("titleTxt", titleTxt)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_index);
        // Fills every @BindView field and wires onClick to ivBack, ivLike and llSearch; none of
        // those fields can be used before this call.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        initRecyclerViewPet();
        initRecyclerViewType();
        initRecyclerViewRecommendStore();
        initRecyclerViewRecommendGoods();
        titleTxt = getIntent().getStringExtra("titleTxt");
        hideLoadingLayout();
        // fmSkeleton is made visible and a layout_server_skeleton shimmer is drawn over it, with
        // one sweep every 1000 ms at angle 0, until onSuccess hides both.
        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_server_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();
        // Must come last: onSuccess uses skeletonScreen and all four adapters, which the steps
        // above create.
        getPetIndexData();
    }

    /**
     * Builds the horizontal goods strip; listRecommendGoods starts empty and is filled later by
     * setRecommendGoods.
     */
    private void initRecyclerViewRecommendGoods() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        //设置布局管理器
        recyclerViewRecommendGoods.setLayoutManager(linearLayoutManager);
        // Scrolling inside the list is not dispatched as nested scrolling to the enclosing
        // scrolling layout.
        recyclerViewRecommendGoods.setNestedScrollingEnabled(false);
        listRecommendGoods = new ArrayList<>();
        adapterRecommendGoods = new CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.RecommendProductBean>(getActivity().getApplicationContext(), R.layout.item_pet_recommend_goods, listRecommendGoods) {
            @Override
            protected void convert(ViewHolder holder, ServerIndexDataBean.DataBean.InfoBean.RecommendProductBean servicenStoreBean, int position) {

                LinearLayout llRoot = holder.getView(R.id.llRoot);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) llRoot.getLayoutParams();

                // The first item gets a 16dp left inset and every later item 8dp, so the strip
                // starts 16dp from the edge with 8dp gaps. The margin is reset on every bind
                // because holders are recycled: a holder first used at position 0 and then reused
                // at position 3 would otherwise keep its 16dp.
                if (position == 0) {
                    lp.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, 0, 0);
                } else {
                    lp.setMargins(DisplayUtil.dip2px(getActivity(), 8), 0, 0, 0);
                }
                llRoot.setLayoutParams(lp);

                holder.setImageViewByGlide(R.id.iv, servicenStoreBean.image);
                holder.setText(R.id.tvPrice, servicenStoreBean.use_price);
                holder.setText(R.id.tvName, servicenStoreBean.use_name);

            }
        };
        recyclerViewRecommendGoods.setAdapter(adapterRecommendGoods);
        //设置item点击事件
        adapterRecommendGoods.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Opens goods detail for the tapped product's id and store_id, passing true, both read
            // from listRecommendGoods at the adapter position.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //点击了推荐尖货
                ServiceGoodsDetailActivity.launch(getActivity(), listRecommendGoods.get(position).id, listRecommendGoods.get(position).store_id, true);

            }
        });
    }

    /**
     * Builds the two-column recommended store grid over listRecommendStore, which
     * setRecommendStore fills later.
     */
    private void initRecyclerViewRecommendStore() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewRecommendStore.setLayoutManager(mLayoutManager);//设置布局管理器
        recyclerViewRecommendStore.setNestedScrollingEnabled(false);
        listRecommendStore = new ArrayList<>();
        adapterRecommendStore = new CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.RecommendBean>(getActivity().getApplicationContext(), R.layout.item_pet_recommend_store, listRecommendStore) {
            @Override
            protected void convert(ViewHolder holder, ServerIndexDataBean.DataBean.InfoBean.RecommendBean servicenStoreBean, int position) {

                // Loads the store thumbnail with Glide, passing icon_mika as the default image.
                holder.setImageViewByGlide(R.id.iv, servicenStoreBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvName, servicenStoreBean.name);
                holder.setText(R.id.tvScore, servicenStoreBean.stars);
                // The comment count is wrapped as "(n+)": for example, 25 shows "(25+)".
                holder.setText(R.id.tvSaleNum, "(" + servicenStoreBean.comment_count + "+)");
                holder.setText(R.id.tvDistance, servicenStoreBean.distance);

            }
        };
        recyclerViewRecommendStore.setAdapter(adapterRecommendStore);
        //设置item点击事件
        adapterRecommendStore.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Opens store detail for the tapped store's id, with true as the flag.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //点击了店铺
                ServiceStoreDetailActivity.launch(getActivity(), listRecommendStore.get(position).id, true);

            }
        });
    }

    private void initRecyclerViewType() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerViewType.setLayoutManager(mLayoutManager);//设置布局管理器
        recyclerViewType.setNestedScrollingEnabled(false);
        listType = new ArrayList<>();
        adapterType = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_pet_type, listType) {
            @Override
            protected void convert(ViewHolder holder, String servicenStoreBean, int position) {
            }
        };
        recyclerViewType.setAdapter(adapterType);
        //设置item点击事件
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * 设置头部滚动图
     */
    private void setBanner(List<String> listUrl) {
        // The banner loops and autoplays, switching every 3000 ms with a 1000 ms scroll. It uses
        // page style 2 with a 24dp reveal so the neighbouring images show at the sides, and a 4dp
        // indicator tinted with main_color for the current page. Tapping a page opens
        // BigPicActivity with the full URL list and the tapped index: for example, tapping the
        // second of three images passes position 1.
        bannerView.setInterval(3000)//设置页面切换的单个时长
                .setCanLoop(true)//是否循环
                .setAutoPlay(true)//是否自动播放
                .setPageStyle(2)
                .setRevealWidth(DisplayUtil.dip2px(getActivity(), 24))// 设置轮播预留出的左右区域，用于显示前后一张轮播图片
                .setIndicatorColor(Color.parseColor("#D9D9D9"), getResources().getColor(R.color.main_color))
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorHeight(BannerUtils.dp2px(4))//指示器高度
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<>(getActivity(), R.layout.item_banner_pet, R.drawable.icon_mika))
                .setOnPageClickListener(position -> {
                    //点击了图
                    BigPicActivity.launch(getActivity(), listUrl, position);

                })
                .create(listUrl);
    }

    /**
     * Builds the four-column category grid; setPet later fills it with store types followed by
     * business scopes.
     */
    private void initRecyclerViewPet() {

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 4);
        recyclerViewPet.setLayoutManager(mLayoutManager);//设置布局管理器
        recyclerViewPet.setNestedScrollingEnabled(false);
        listPet = new ArrayList<>();
        adapterPet = new CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(), R.layout.item_pet, listPet) {
            @Override
            protected void convert(ViewHolder holder, ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean servicenStoreBean, int position) {
                holder.setText(R.id.tv, servicenStoreBean.name);
                // TextUtils.isEmpty treats null and "" alike, so an item without a thumb falls
                // back to its images field, and icon_mika is passed as the default.
                if (TextUtils.isEmpty(servicenStoreBean.thumb)) {
                    holder.setImageViewByGlide(R.id.iv, servicenStoreBean.images, R.drawable.icon_mika);
                } else {
                    holder.setImageViewByGlide(R.id.iv, servicenStoreBean.thumb, R.drawable.icon_mika);
                }
            }
        };
        recyclerViewPet.setAdapter(adapterPet);
        //设置item点击事件
        adapterPet.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Opens SearchActivity with 13, the tapped item's id and its name as the title.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //点击了某一项
                String title = listPet.get(position).name;
                SearchActivity.launch(getActivity(), 13, listPet.get(position).id, title);
            }
        });

    }

    @Override
    protected String setTitleText() {
        return null;
    }


    /**
     * 获取宠物界面数据
     */
    private void getPetIndexData() {
        // Created on first use and reused on any later call.
        if (petController == null) {
            petController = new PetController();
        }
        petController.getIndexData(PetIndexActivity.this, new onCallBack<ServerIndexDataBean>() {
            @Override
            public void onSuccess(ServerIndexDataBean testBean) {
                // The shimmer and its container are removed before rendering, so the real content
                // is not covered; only the first entry of info is rendered.
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                setData(testBean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                // Shows the failure message and finishes the activity, so this screen has no retry
                // path.
                showErrorToast(msg);
                finish();
            }
        });
    }

    /**
     * Copies each banner entry's image URL into a new list in the same order, then hands each
     * section of info to the method that fills it.
     */
    private void setData(ServerIndexDataBean.DataBean.InfoBean info) {
        //设置banner
        List<String> listUrl = new ArrayList<>();
        for (int i = 0; i < info.banner.size(); i++) {
            listUrl.add(info.banner.get(i).image);
        }
        setBanner(listUrl);
        //设置宠物列表
        setPet(info.store_type, info.business_scope);
        //设置推荐店铺
        setRecommendStore(info.recommend);
        //设置推荐尖货
        setRecommendGoods(info.recommend_product);
        //设置附近店铺
        initTablayout(info.distance_store);

    }

    /**
     * Replaces the contents rather than appending, so a repeated call leaves only the newest list;
     * the whole list is then redrawn.
     */
    private void setRecommendGoods(List<ServerIndexDataBean.DataBean.InfoBean.RecommendProductBean> list) {
        listRecommendGoods.clear();
        listRecommendGoods.addAll(list);
        adapterRecommendGoods.notifyDataSetChanged();
    }

    /**
     * Same clear, refill and notify pattern as setRecommendGoods, applied to the store grid.
     */
    private void setRecommendStore(List<ServerIndexDataBean.DataBean.InfoBean.RecommendBean> list) {
        listRecommendStore.clear();
        listRecommendStore.addAll(list);
        adapterRecommendStore.notifyDataSetChanged();
    }

    /**
     * Concatenates both lists into one grid: for example, 3 store types and 2 business scopes give
     * 5 tiles, with the store types in positions 0–2.
     */
    private void setPet(List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> listPet1, List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> listPet2) {
        listPet.clear();
        listPet.addAll(listPet1);
        listPet.addAll(listPet2);
        adapterPet.notifyDataSetChanged();
    }

    /**
     * Each call appends one more "附近店铺" tab, whose fragment receives the nearby store list under
     * "distance_store" and isPet = true. The lists are reused across calls, and the adapter is
     * built only once, over those same lists.
     */
    private void initTablayout(List<ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean> list) {
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        ServiceStoreListFragment fragment;
        // 创建附近店铺页
        fragment = new ServiceStoreListFragment();
        Bundle bundle = new Bundle();
        // The cast succeeds only if the list object is Serializable at run time; otherwise a
        // ClassCastException is thrown here.
        bundle.putSerializable("distance_store", (Serializable) list);
        bundle.putBoolean("isPet", true);
        fragment.setArguments(bundle);
        listFragment.add(fragment);
        listTabTitle.add("附近店铺");
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);

        }
        // The adapter is set before setupWithViewPager so the tabs are built from its titles; tab
        // 0 therefore exists by the time it is styled below.
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorWidth(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        // Tab text size is given as a pixel value converted from 18dp.
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Makes the first tab bold and sizes its text in raw pixels from 18dp, matching the size
        // set on the tab layout above; getTabAt(0) is present because at least one fragment was
        // just added.
        TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * Back finishes the screen, the like icon opens LikeActivity with true, and the search bar
     * opens SearchActivity with 11 and null.
     */
    @OnClick({R.id.ivBack, R.id.ivLike, R.id.llSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivLike:
                //点击了收藏
                LikeActivity.launch(getActivity(), true);
                break;
            case R.id.llSearch:
                //点击了搜索
                SearchActivity.launch(getActivity(), 11, null);
                break;
            default:
                break;
        }
    }
}
