/*
 * Shows the home screen for one service category: an auto-scrolling image banner, a four-column
 * grid of store types, a two-column grid of recommended stores, and a tabbed pager of nearby
 * stores. initData reads the title and type id that launch put in the intent, sets up both grids
 * with empty lists, shows a shimmer skeleton and requests the index data for that type id. On
 * success the skeleton is removed and setData fills the banner, both grids and the tabs from the
 * first info entry. On failure the screen shows the message and closes. The banner loop runs from
 * onResume until onStop.
 */
package com.qf.mika_kungfu.view.index.service;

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
import com.qf.mika_kungfu.bean.ServerIndexDataBean;
import com.qf.mika_kungfu.http.ServerController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceIndexActivity extends BaseIndexActivity {

   /**
    * The extra keys here must match the ones initData reads; type_id decides which index data the
    * request fetches.
    */
   public static void launch(Context context,String title,String type_id){
        context.startActivity(new Intent(context, ServiceIndexActivity.class)
                .putExtra("titleTxt",title)
                .putExtra("type_id",type_id)
        );
    }

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerView0)
    RecyclerView  recyclerView0;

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
     * Both are read from the launching intent in initData; type_id is then passed to the request.
     */
    String titleTxt,type_id;

    /**
     * Created together on the first initTablayout call and handed to viewPagerAdapter, which keeps
     * reading these same list objects.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after setContentView so the @BindView ids resolve against this layout.
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        // Both grids are set up before the request because setData later clears and refills their
        // lists and notifies their adapters. Those objects must already exist.
        initRecyclerViewStoreType();
        initCenterRecyclerImg();
        titleTxt = getIntent().getStringExtra("titleTxt");
        type_id = getIntent().getStringExtra("type_id");
        XUtil.setText(tvPageTitle,titleTxt,"\u670d\u52a1");
        // The base loading layout is hidden and replaced by the skeleton in fmSkeleton, which
        // stays visible until the request succeeds.
        hideLoadingLayout();
        fmSkeleton.setVisibility(View.VISIBLE);
        // Kept in the field so onSuccess can hide it. The shimmer cycle is 1000 ms.
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_server_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();
        getServerIndexData();
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {

    }

    private void initRecyclerViewStoreType() {
        // Four columns. Nested scrolling is turned off so the grid moves with the page instead of
        // scrolling on its own.
        recyclerViewType.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        recyclerViewType.setNestedScrollingEnabled(false);
        listStoreType = new ArrayList<>();
        adapterStoreType = new CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(),R.layout.item_supermarket_menu,listStoreType) {
            @Override
            protected void convert(ViewHolder holder, ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean o, int position) {
                // The Thai name is shown when XUtil.isThLang() is true, otherwise use_name. The
                // click handler below picks the name the same way, so the search receives the
                // label the user saw.
                if(XUtil.isThLang()){
                    holder.setText(R.id.tv,o.th_name);
                }else{
                    holder.setText(R.id.tv,o.use_name);
                }
                // An empty or null font_color falls back to the color_text resource. Any other
                // value goes to Color.parseColor, which accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on strings it cannot parse.
                if(TextUtils.isEmpty(o.font_color)) {
                    holder.setTextColor(R.id.tv,ServiceIndexActivity.this.getResources().getColor(R.color.color_text));
                }else holder.setTextColor(R.id.tv, Color.parseColor(o.font_color));

                holder.setImageViewByGlide(R.id.iv,o.thumb,R.drawable.icon_mika);
            }
        };
        recyclerViewType.setAdapter(adapterStoreType);

        adapterStoreType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String name = "";
                if(XUtil.isThLang()){
                    name = listStoreType.get(position).th_name;
                }else{
                    name = listStoreType.get(position).use_name;
                }
                // Passes the tapped store type's id and its localized name on to the search
                // screen.
                SearchActivity.launch(getActivity(), 8,listStoreType.get(position).id,name);
            }
        });

    }
    CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> adapterStoreType;
    List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> listStoreType;
    ServerController serverController;
    /**
     * 获取首页数据
     */
    private void getServerIndexData() {
        // The controller is created on the first request and reused for later ones.
        if (serverController == null) serverController = new ServerController();
        serverController.getServerIndexData(type_id,this,new onCallBack<ServerIndexDataBean>() {
            @Override
            public void onSuccess(ServerIndexDataBean bean) {
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                // Only the first entry of info is shown; any further entries are not read.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                // On failure the skeleton stays up, but the activity finishes right after the
                // message, so the user never sees the empty layout.
                showErrorToast(msg);
                finish();
            }


        });
    }
    private void setData(ServerIndexDataBean.DataBean.InfoBean infoBean) {
        setBanner(infoBean.banner);
        setFlow(infoBean.store_type);
        // The list is cleared and refilled rather than replaced, because adapterRecommend was
        // built around this exact list object. notifyDataSetChanged then redraws it with the new
        // items.
        listRecommend.clear();
        listRecommend.addAll(infoBean.recommend);
        adapterRecommend.notifyDataSetChanged();
        initTablayout(infoBean.distance_store);
    }

    CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.RecommendBean> adapterRecommend;
    List<ServerIndexDataBean.DataBean.InfoBean.RecommendBean> listRecommend;
    private void initCenterRecyclerImg() {
        // Two columns, and the same nested-scrolling setting as the store type grid.
        recyclerView0.setLayoutManager(new GridLayoutManager(getActivity(),2));
        listRecommend = new ArrayList<>();
        recyclerView0.setNestedScrollingEnabled(false);
        adapterRecommend = new CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.RecommendBean>(getActivity().getApplicationContext(),R.layout.item_img_166_80,listRecommend) {
            @Override
            protected void convert(ViewHolder holder, ServerIndexDataBean.DataBean.InfoBean.RecommendBean o, int position) {
                holder.setImageViewByGlide(R.id.iv,o.thumb,R.drawable.icon_mika);
            }
        };
        recyclerView0.setAdapter(adapterRecommend);
        adapterRecommend.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen of the tapped recommended store by its id.
                ServiceStoreDetailActivity.launch(getActivity(),listRecommend.get(position).id);
            }
        });
    }

    private void setBanner(List<ServerIndexDataBean.DataBean.InfoBean.BannerBean> listBanner) {
        // Only image URLs are collected. The same list goes both to the banner and to
        // BigPicActivity on a tap, so a page position maps to the same image in both.
        List<String> listBannerUrl = new ArrayList<>();
        for (int i = 0; i < listBanner.size(); i++) {
            listBannerUrl.add(listBanner.get(i).image);
        }

        // Pages change every 3000 ms with a 1000 ms slide and loop without end. The indicator is
        // set up but kept invisible.
        bannerView
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"),Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1),BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4),BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<>(getActivity(),R.layout.item_banner_food))
                .setOnPageClickListener(position -> BigPicActivity.launch(getActivity(),listBannerUrl,position)).create(listBannerUrl)
        ;
    }
    /**
     * Fills the store type grid.
     * @param type
     */
    private void setFlow(List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> type) {
        // Refilled in place for the same reason as the recommend list: adapterStoreType keeps a
        // reference to listStoreType.
        listStoreType.clear();
        listStoreType.addAll(type);
        adapterStoreType.notifyDataSetChanged();
    }



    private void initTablayout(List<ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean> distanceStore) {
        // The two lists are created only while listTabTitle is null. A later call reuses them and
        // appends, so each call adds one more nearby-store tab to the shared lists.
        if(listTabTitle == null){
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }

        // The fragment gets the whole nearby-store list through its arguments. The cast succeeds
        // only if the runtime list is Serializable; otherwise it throws ClassCastException.
        ServiceStoreListFragment fragment = new ServiceStoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("distance_store", (Serializable) distanceStore);
        fragment.setArguments(bundle);

        listFragment.add(fragment);
        listTabTitle.add(getResources().getString(R.string.nearby_store));
        // The adapter is created once, around the shared fragment and title lists.
        if(viewPagerAdapter == null) viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),listFragment,listTabTitle);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(),35));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(),1));
        // Sets the base tab text size to 16 dp, converted to pixels; the selected tab is then
        // enlarged to 20 dp below.
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(),16));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The selected tab is shown bold and larger, the others normal.
            @Override
            public void onPageSelected(int position) {
                // One tab exists per title. The selected tab becomes bold at 20 dp and every other
                // tab returns to normal weight at 16 dp, both set in pixels through dip2px.
                for (int i = 0; i < listTabTitle.size(); i++) {
                    TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                    if (position ==i) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(),20));
                    }else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(),16));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first tab is styled directly because the page shown at start is not reported through
        // onPageSelected.
        TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(),20));
    }



    /**
     * Only these three ids are bound to this method; any other id reaches the default case and
     * does nothing.
     */
    @OnClick({R.id.ivBack, R.id.ivLike, R.id.llSearch})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivLike:
                LikeActivity.launch(getActivity(),true);
                break;
            case R.id.llSearch:
                // Opens search with no id, unlike the store type click, which passes one.
                SearchActivity.launch(getActivity(), 7,null);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner loop on destroy as well as in onStop.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if(bannerView != null){
            bannerView.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loop each time the screen becomes visible, matching the stopLoop call in
        // onStop, so the banner does not scroll while hidden.
        if(bannerView != null) bannerView.startLoop();
    }
    /**
     * Assigned in initData and hidden in the success callback.
     */
    private SkeletonScreen skeletonScreen;
}
