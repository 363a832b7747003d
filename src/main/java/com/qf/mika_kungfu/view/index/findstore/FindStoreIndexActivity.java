/*
 * Builds the store-finding home screen: a banner, a five-column category grid, two four-column
 * image grids and a two-tab pager whose pages get their lists as fragment arguments. initData sets
 * up the three grids with empty backing lists, shows a shimmer skeleton and requests the index
 * data. On success setData refills those same lists, configures the banner and builds the tabs
 * once. On failure the screen shows the message and closes. The banner's auto-scroll is started in
 * onResume and stopped in onStop and onDestroy.
 */
package com.qf.mika_kungfu.view.index.findstore;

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
import com.qf.mika_kungfu.bean.FindStoreIndexBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.search.FindStoreTypeSearchActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindStoreIndexActivity extends BaseIndexActivity {

    /**
     * Needs no extras: the screen loads everything it shows from the network.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FindStoreIndexActivity.class));
    }

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.recyclerView0)
    RecyclerView recyclerView0;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerViewSpecial;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerViewBeer;
    @BindView(R.id.llBeer)
    LinearLayout llBeer;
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

    /**
     * The list and adapter pairs below are created by the initRecyclerView methods and refilled in
     * place by setData, so each adapter keeps the same list instance.
     */
    List<FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean> listMenu;
    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean> adapterMenu;

    List<FindStoreIndexBean.DataBean.InfoBean.SpecialBean> listSpecial;
    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.SpecialBean> adapterSpecial;

    List<FindStoreIndexBean.DataBean.InfoBean.BeerAndSkittlesBean> listBeer;
    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.BeerAndSkittlesBean> adapterBeer;

    /**
     * Built once by initTab; a non-null listTabTitle marks the tabs as already set up.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;
    private SkeletonScreen skeletonScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_store);
        // Must follow setContentView: the binding looks its views up in the window's decor view,
        // so without the layout every required lookup would fail.
        ButterKnife.bind(this);
    }

    @Override
    protected void refreshNet() {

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
        // The three grids must be initialised before getData, because setData clears and fills the
        // lists they create; calling them later would leave those lists null.
        setStateBarUi(0);
        initRecyclerView0();
        initRecyclerView1();
        initRecyclerView2();
        // The base loading layout is hidden and the skeleton in fmSkeleton is used as the loading
        // placeholder instead, shimmering with a one-second cycle at angle 0.
        hideLoadingLayout();
        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton).load(R.layout.layout_find_store_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();
        getData();

    }

    /**
     * Created lazily on the first getData call and reused after that.
     */
    FindStoreController findStoreController;

    private void getData() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.getFindStoreIndex(this, new onCallBack<FindStoreIndexBean>() {
            @Override
            public void onSuccess(FindStoreIndexBean bean) {
                // The skeleton is hidden and its frame removed before the real content is filled
                // in. Only the first element of data.info is used.
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                // There is no retry: a failed load shows the message and closes the screen.
                finish();
            }
        });
    }

    /**
     * Each grid list is cleared before it is refilled, so repeated calls replace the content
     * rather than appending to it. The banner is rebuilt on every call, while initTab only acts on
     * the first call.
     */
    private void setData(FindStoreIndexBean.DataBean.InfoBean bean) {
        setBanner(bean.banner);
        listMenu.clear();
        listMenu.addAll(bean.store_type);
        adapterMenu.notifyDataSetChanged();
        listSpecial.clear();
        listSpecial.addAll(bean.special);
        adapterSpecial.notifyDataSetChanged();
        listBeer.clear();
        listBeer.addAll(bean.beer_and_skittles);
        // The whole section is hidden when it has no items, so its heading does not appear above
        // an empty grid.
        if (listBeer.size() == 0) {
            llBeer.setVisibility(View.GONE);
        } else {
            llBeer.setVisibility(View.VISIBLE);
        }
        adapterBeer.notifyDataSetChanged();
        initTab(bean);
    }


    private void initRecyclerView2() {
        recyclerViewBeer.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        // Nested scrolling is turned off so the grid scrolls along with the enclosing layout
        // instead of taking the scroll gestures itself.
        recyclerViewBeer.setNestedScrollingEnabled(false);
        listBeer = new ArrayList<>();
        adapterBeer = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.BeerAndSkittlesBean>(getActivity().getApplicationContext(), R.layout.item_img_70_42, listBeer) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.BeerAndSkittlesBean bean, int position) {
                // Each item shows only its thumbnail, with icon_mika as the placeholder image.
                holder.setImageViewByGlideVideo(R.id.iv, bean.thumb, R.drawable.icon_mika);
            }
        };
        recyclerViewBeer.setAdapter(adapterBeer);
        adapterBeer.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes listBeer directly, which matches the adapter because the
                // adapter is bound to that same list.
                FindStoreDetailActivity.launch(getActivity(), listBeer.get(position).id);
            }
        });
    }


    private void initRecyclerView1() {
        recyclerViewSpecial.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        recyclerViewSpecial.setNestedScrollingEnabled(false);
        listSpecial = new ArrayList<>();
        adapterSpecial = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.SpecialBean>(getActivity().getApplicationContext(), R.layout.item_find_store_index_spot, listSpecial) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.SpecialBean bean, int position) {
                holder.setImageViewByGlide(R.id.iv, bean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tv, bean.name);
            }
        };
        recyclerViewSpecial.setAdapter(adapterSpecial);
        adapterSpecial.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The special screen receives both the name, for display, and the id.
                SpecialActivity.launch(getActivity(), listSpecial.get(position).name, listSpecial.get(position).id);
            }
        });
    }


    private void initRecyclerView0() {
        // Five columns for the category menu, compared with four for the other two grids.
        recyclerView0.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 5));
        recyclerView0.setNestedScrollingEnabled(false);

        listMenu = new ArrayList<>();
        adapterMenu = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(), R.layout.item_supermarket_menu, listMenu) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean bean, int position) {
                holder.setImageViewByGlide(R.id.iv, bean.thumb, R.drawable.icon_mika);
                // An empty or missing font_color falls back to the app's color_text. Otherwise the
                // string goes through Color.parseColor, which accepts forms such as "#RRGGBB" or
                // "#AARRGGBB".
                if (TextUtils.isEmpty(bean.font_color)) {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.color_text));
                } else {
                    holder.setTextColor(R.id.tv, Color.parseColor(bean.font_color));
                }
                // When XUtil.isThLang() is true, th_name is shown; otherwise use_name is shown.
                if (XUtil.isThLang()) {
                    holder.setText(R.id.tv, bean.th_name);
                } else {
                    holder.setText(R.id.tv, bean.use_name);
                }
            }
        };
        recyclerView0.setAdapter(adapterMenu);
        adapterMenu.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The search screen always receives use_name, whatever label the grid showed.
                FindStoreTypeSearchActivity.launch(getActivity(), listMenu.get(position).use_name, listMenu.get(position).id);
            }
        });
    }

    private void initTab(FindStoreIndexBean.DataBean.InfoBean bean) {
        // Runs only once: later calls find listTabTitle set and leave the tabs as they are, so the
        // fragments keep the recommend and distance_store lists from the first load.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
            FindStoreIndexListFragment fragment1 = new FindStoreIndexListFragment();
            Bundle bundle1 = new Bundle();
            // The cast requires the runtime list to be Serializable. Each fragment reads its list
            // from the "data" argument.
            bundle1.putSerializable("data", (Serializable) bean.recommend);
            fragment1.setArguments(bundle1);
            listFragment.add(fragment1);
            FindStoreIndexListFragment fragment2 = new FindStoreIndexListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("data", (Serializable) bean.distance_store);
            fragment2.setArguments(bundle2);
            listFragment.add(fragment2);
            // The titles are added in the same order as the fragments: recommend first, then
            // nearby.
            listTabTitle.add(getResources().getString(R.string.recommend));
            listTabTitle.add(getResources().getString(R.string.nearby));

            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 20));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
            // The tab layout takes its tabs from the pager, so the adapter must be set on the
            // pager before this call.
            tabLayout.setupWithViewPager(viewPager);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Restyles every tab on each page change. For example, selecting position 1
                    // makes tab 1 bold at 18dp and returns tab 0 to normal weight at 14dp.
                    for (int i = 0; i < listTabTitle.size(); i++) {
                        TextView titleView = tabLayout.getTabAt(i).getTabView().getTextView();
                        if (position == i) {
                            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            // The dp value is converted to pixels by dip2px, so the size is
                            // applied in COMPLEX_UNIT_PX rather than being scaled a second time.
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
                        } else {
                            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // onPageSelected does not fire for the starting page, so the first tab is given the
            // selected style here by hand.
            TextView tab1TitleView = tabLayout.getTabAt(0).getTabView().getTextView();
            tab1TitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab1TitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
        }
    }


    @OnClick({R.id.ivBack, R.id.llSearch})
    public void onClick(View view) {
        // Dispatches on the view id for the two views bound to this handler in the binding.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSearch:
                SearchActivity.launch(getActivity(), 6, null);
                break;
        }
    }


    private void setBanner(List<FindStoreIndexBean.DataBean.InfoBean.BannerBean> banner) {
        // Collects the image URLs in banner order, and this same list is what a click passes on.
        // An empty banner list gives an empty listImg.
        List<String> listImg = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            listImg.add(banner.get(i).image);
        }

        // Auto-plays and loops with a three-second interval and a one-second slide animation. The
        // indicator is configured but set INVISIBLE, so no dots are drawn.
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
                .setHolderCreator(new BannerViewHolder<>(getActivity(), R.layout.item_banner_food, R.drawable.icon_mika))
                .setOnPageClickListener(position -> BigPicActivity.launch(getActivity(), listImg, position))
                .create(listImg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the field having been cleared by the binding's unbind.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the auto-scroll while the screen is not visible; onResume starts it again.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startLoop();
        }
    }


}
