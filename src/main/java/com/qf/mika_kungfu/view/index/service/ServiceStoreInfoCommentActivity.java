/*
 * Shows one store's detail screen, built from a store info object passed as JSON through the
 * launching Intent: an image carousel, name, rating, comment count, address, opening hours, and
 * two tabs for comments and the store description. launch packs the JSON, and initData decodes it
 * into infoBean, which setBanner, initTablayout and the address click handler all read. A vertical
 * scroll listener fades the top bar from transparent to opaque white over the first two thirds of
 * the header's height, and the title appears once that distance is passed. The carousel's
 * auto-play is started in onResume and stopped in onStop and onDestroy.
 */
package com.qf.mika_kungfu.view.index.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.bean.ServerStoreDetailBean;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店介绍 ， 评论
 */
public class ServiceStoreInfoCommentActivity extends BaseActivity {


    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.appbar)
    LinearLayout appbar;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ConsecutiveViewPager viewPager;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvStar)
    TextView tvStar;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;

    /**
     * Scroll distance over which the top bar fades in. It stays 0 until the appbar has been
     * measured, and the scroll listener ignores every event while it is 0.
     */
    int scrollY;
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * The json must be a serialized InfoBean, because initData reads it back from the "json" extra
     * and parses it with Gson.
     */
    public static void launch(Context activity , String json){
        activity.startActivity(new Intent(activity , ServiceStoreInfoCommentActivity.class).putExtra("json" , json));
    }
ServerStoreDetailBean.DataBean.InfoBean infoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_store_info_comment);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("json");
        infoBean = new Gson().fromJson(json , ServerStoreDetailBean.DataBean.InfoBean.class);
        // Posting defers the read until after layout, when the measured height is known. The top
        // bar's height becomes the sticky offset, so sticky children stop below the bar instead of
        // sliding under it.
        clTop.post(new Runnable() {
            @Override
            public void run() {
                int height = clTop.getMeasuredHeight();
                scrollerLayout.setStickyOffset(height);

            }
        });
        appbar.post(new Runnable() {
            @Override
            public void run() {
                // For example, an appbar 300 px tall gives a fade distance of 200 px.
                scrollY = (int) (appbar.getMeasuredHeight()  *2 / 3f);
            }
        });

        scrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollY, int oldScrollY) {
                if(ServiceStoreInfoCommentActivity.this.scrollY == 0) return;
                if(scrollY < ServiceStoreInfoCommentActivity.this.scrollY){
                    //开始渐变
                    int precent = (int) (scrollY *255.0f / ServiceStoreInfoCommentActivity.this.scrollY);
                    if(precent < 0) precent = 0;
                    //透明度化16进制
                    String hex = Integer.toHexString(precent);
                    // Color.parseColor only accepts 6 or 8 hex digits. An alpha of 5 must
                    // therefore become "05"; "#5ffffff" would be 7 digits and be rejected.
                    if(hex.length() == 1){
                        hex = "0"+ hex;
                    }

                    Log.e("xing" , "precent = "+ precent +"   hex = "+ hex);
                    clTop.setBackgroundColor(Color.parseColor("#"+ hex +"ffffff"));
                    tvTopTitle.setVisibility(View.INVISIBLE);
                }else{
                    // Past the fade distance, the bar is fully opaque and the title is shown above
                    // the content.
                    clTop.setBackgroundColor(Color.parseColor("#ffffff"));
                    tvTopTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        // setBanner calls size() on this list, so infoBean.banner must be non-null here.
        setBanner(infoBean.banner);
        XUtil.setText(tvStoreName , infoBean.use_name);
        XUtil.setText(tvTopTitle , infoBean.use_name);
        XUtil.setText(tvStar , infoBean.stars);
        XUtil.setText(tvAddress , infoBean.address);
        XUtil.setText(tvCommentNum , infoBean.remark + getResources().getString(R.string.people_already_comment));
        // Joins the opening days and hours with a wide space.
        XUtil.setText(tvTime , infoBean.open_date +"　"+ infoBean.open_time);
        hideLoadingLayout();
        initTablayout();
        tvAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                StoreLocationMapActivity.launch(getActivity() , infoBean.lat , infoBean.lng , infoBean.use_name, infoBean.address);
            }
        });
    }

    /**
     * Builds the carousel from the banner image URLs. The environment images are used only when
     * there are no banner entries at all, and empty URLs are then removed. Tapping a page opens
     * the full-screen viewer with this same filtered list, so the tapped position matches the
     * image shown.
     */
    private void setBanner(List<BannerBean.DataBean.InfoBean> banner) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            list.add(banner.get(i).image);
        }
        //没有轮播图时使用环境图片地址
        if(banner.size() == 0 && infoBean.environment != null){
            list.addAll(infoBean.environment);
        }

        //去掉没有图片的地址
        for (int i = list.size() - 1; i > -1; i--) {
            if(TextUtils.isEmpty(list.get(i))){
                list.remove(i);
            }
        }
        //轮播
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1f), BannerUtils.dp2px(1f))
                .setIndicatorHeight(BannerUtils.dp2px(4f))
                .setIndicatorWidth(BannerUtils.dp2px(4f), BannerUtils.dp2px(10f))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity()))
                .setOnPageClickListener(position -> {

                    BigPicActivity.launch(getActivity() , list , position);

                }).create(list);
    }


    /**
     * The tab titles and fragments are kept in parallel lists, so index i of each list describes
     * the same page.
     */
    List<String> listTabTitle;
    List<Fragment> listFragment;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Creates the comment and description pages. Both receive the same Bundle, which holds the
     * store id and the about text. The lists are created only once, but each call appends two more
     * pages and titles to them.
     */
    private void initTablayout() {
            if (listTabTitle == null) {
                listFragment = new ArrayList<>();
                listTabTitle = new ArrayList<>();
            }

        //评论
            ServiceStoreCommentFragment fragment = new ServiceStoreCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("about"  , infoBean.about);
            bundle.putString("store_id" , infoBean.id);
            fragment.setArguments(bundle);

        listFragment.add(fragment);
        //关于
            ServiceStoreInfoFragment fragent = new ServiceStoreInfoFragment();
            fragent.setArguments(bundle);
        listFragment.add(fragent);

        listTabTitle.add(getResources().getString(R.string.comment));
        listTabTitle.add(getResources().getString(R.string.about));

        if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 35));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(),16));
            // Runs after setAdapter so the tab layout takes its titles from the adapter.
            tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the loop on both stop and destroy halts the carousel's timer whenever the
        // screen is hidden. onResume restarts it.
        if(bannerView != null) bannerView.stopLoop();
    }


    @Override
    public void onStop() {
        super.onStop();
        if(bannerView != null) bannerView.stopLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerView != null) bannerView.startLoop();
    }

    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }
}
