/*
 * Shows one store's details: a picture banner, open or rest status, name, distance, comment count,
 * star rating and a tab per service category. Both launch methods return early when
 * LoginUtil.interceptLogin reports true. initData reads the store id and the pet flag, measures
 * the header views after layout and wires the fading top bar, then chains two requests. getDetail
 * fills the header and calls getAllServer, which builds one ServiceListFragment per category.
 * Event messages can reload the detail or close the screen, and the banner's auto-loop follows
 * onResume, onStop and onDestroy.
 */
package com.qf.mika_kungfu.view.index.service;

import android.app.Activity;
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
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.AllServerListBean;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.bean.ServerStoreDetailBean;
import com.qf.mika_kungfu.http.ServerController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.BottomGoodsCarView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：门店详情界面
 */
public class ServiceStoreDetailActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.llStar)
    LinearLayout llStar;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ConsecutiveViewPager viewPager;
    @BindView(R.id.appbar)
    LinearLayout appbar;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.clStore)
    ConstraintLayout clStore;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvRest)
    BottomButtonView tvRest;
    @BindView(R.id.goodsCarView)
    BottomGoodsCarView goodsCarView;


    /**
     * Created on first use by getDetail or getAllServer and then shared by both.
     */
    ServerController serverController;
    //门店id
    String id;
    /**
     * Holds the appbar's measured height once its posted runnable has run. It stays 0 until then,
     * and the scroll listener ignores events while it is 0.
     */
    int scrollY;
    //是否是宠物店
    boolean isPet;

    /**
     * Created on the first initTablayout call, then cleared and refilled on later calls.
     */
    List<String> listTabTitle;
    List<Fragment> listFragment;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Store info from the latest successful detail request. It is null until then and is read by
     * the cart click, the clStore click and setBanner.
     */
    ServerStoreDetailBean.DataBean.InfoBean infoBean;

    /**
     * 跳转此界面。传参
     *
     * @param activity 当前界面
     * @param id       id
     */
    public static void launch(Activity activity, String id) {
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity, ServiceStoreDetailActivity.class)
                .putExtra("id", id));
    }

    /**
     * Unlike the two-argument launch, this one also passes isPet, which decides which request
     * variant ServerController sends.
     */
    public static void launch(Activity activity, String id, boolean isPet) {
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity, ServiceStoreDetailActivity.class)
                .putExtra("id", id).putExtra("isPet", isPet));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_store_detail);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Defaults to false when the screen was opened with the two-argument launch.
        isPet = getIntent().getBooleanExtra("isPet", false);
        // Posted so it runs after layout, when the measured height is known. Using clTop's height
        // as the sticky offset keeps pinned children below the top bar.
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
                scrollY = appbar.getMeasuredHeight();
            }
        });
        // The scrollY parameter hides the field of the same name, so the field is reached through
        // ServiceStoreDetailActivity.this.
        scrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollY, int oldScrollY) {
                if (ServiceStoreDetailActivity.this.scrollY == 0) {
                    return;
                }
                if (scrollY < ServiceStoreDetailActivity.this.scrollY) {
                    // Maps the scroll position onto an alpha from 0 to 255. For example, with an
                    // appbar 400 px tall and a scroll of 100 px, 100 × 255 / 400 = 63.75, which
                    // truncates to 63 and becomes hex "3f".
                    int precent = (int) (scrollY * 255.0F / ServiceStoreDetailActivity.this.scrollY);
                    precent = precent >= 0 ? precent : 0;
                    String key = Integer.toHexString(precent);
                    // A single hex digit is padded so the alpha is always two characters. A scroll
                    // of 4 px over 400 px gives 2, which becomes "02".
                    if (key.length() == 1) {
                        key = "0" + key;
                    }
                    Log.e("StoreDetail", "precent = " + precent + "   hex = " + key);
                    // Builds an #AARRGGBB string, so the bar stays white and only its alpha
                    // changes. The title stays hidden until the appbar has scrolled past.
                    clTop.setBackgroundColor(Color.parseColor("#" + key + "ffffff"));
                    tvTopTitle.setVisibility(View.INVISIBLE);
                } else {
                    // Once the scroll reaches the appbar's height, the bar is fully opaque and the
                    // title shows.
                    clTop.setBackgroundColor(Color.WHITE);
                    tvTopTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        goodsCarView.setToCartClickListener(new BottomGoodsCarView.ToCartClickListener() {
            @Override
            public void onClick() {
                // The cart screen opens only after the detail has loaded and the cart holds at
                // least one item.
                if (infoBean != null && infoBean.cart.count > 0) {
                    GoodsCarActivity.launch(getActivity(), id, infoBean.use_name, true, false, infoBean.lng, infoBean.lat);
                }
            }
        });
        getDetail();
    }
    /**
     * 请求接口获取详情数据
     */
    private void getDetail() {
        if (serverController == null) {
            serverController = new ServerController();
        }
        // A failed detail request closes the screen. A successful one fills the header first and
        // only then requests the service list.
        serverController.getStoreDetail(isPet, id, this, new onCallBack<ServerStoreDetailBean>() {
            @Override
            public void onSuccess(ServerStoreDetailBean data) {
                // Only the first element of the info list is used.
                setData(data.data.info.get(0));
                getAllServer();
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                finish();
            }
        });
    }
    /**
     * 请求接口获取所有服务数据
     */
    private void getAllServer() {
        if (serverController == null) {
            serverController = new ServerController();
        }
        serverController.getAllServer(isPet,id, this, new onCallBack<AllServerListBean>() {
            @Override
            public void onSuccess(AllServerListBean data) {
                // The loading layout is hidden whether the service request succeeds or fails.
                hideLoadingLayout();
                initTablayout(data.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    /**
     * 获取数据之后，设置相关数据
     *
     * @param item 需要设置的数据
     */
    private void setData(ServerStoreDetailBean.DataBean.InfoBean item) {
        // Assigned before setBanner, which reads infoBean.environment as a fallback.
        infoBean = item;
        //设置轮播
        setBanner(item.banner);

        // Only state 1 shows as working with the cart bar. Any other value shows the rest label
        // and a disabled rest button, and hides the cart.
        if (item.operating_state == 1) {
            XUtil.setText(tvStatus, getResources().getString(R.string.working));
            tvRest.setVisibility(View.GONE);
            goodsCarView.setVisibility(View.VISIBLE);
            goodsCarView.setGoodsCartData(item.cart);
        } else {
            XUtil.setText(tvStatus, getResources().getString(R.string.reset));
            goodsCarView.setVisibility(View.GONE);
            tvRest.setVisibility(View.VISIBLE);
            tvRest.setEnabled(false);
        }
        //设置文字
        XUtil.setText(tvStoreName, item.use_name);
        XUtil.setText(tvTopTitle, item.use_name);
        XUtil.setText(tvDistance, item.distance);
        XUtil.setText(tvCommentNum, item.remark + getResources().getString(R.string.comment));

        setStar(llStar, item.stars);

    }

    /**
     * 设置星星显示数量
     *
     * @param llStar 显示星星的容器
     * @param stars  星星数量
     */
    private void setStar(LinearLayout llStar, String stars) {
        // Clearing first stops repeated loads, such as the one after refresh_cart_num, from adding
        // more stars.
        llStar.removeAllViews();
        Float star = Float.valueOf(stars);
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 10));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                ll.setMargins(0, 0, 0, 0);
            } else {
                ll.setMargins(DisplayUtil.dip2px(getActivity(), 4), 0, 0, 0);
            }
            iv.setLayoutParams(ll);
            // A star is yellow when its index is below the parsed value. For stars "3.5", indexes
            // 0 to 3 are yellow and index 4 is gray, so a fraction counts as a whole star.
            if (i < star) {
                iv.setImageResource(R.drawable.icon_xing_yellow);
            } else {
                iv.setImageResource(R.drawable.icon_xing_gray);
            }
            llStar.addView(iv);
        }
    }


    /**
     * 设置banner
     *
     * @param list 轮播图数据
     */
    private void setBanner(List<BannerBean.DataBean.InfoBean> list) {
        List<String> listBanner = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listBanner.add(list.get(i).image);
        }
        // Environment images are used only when the banner list yields no entries.
        if (listBanner.size() == 0 ) {
            if( infoBean.environment != null){
                listBanner.addAll(infoBean.environment);
            }
        }
        //去除空字符串
        for (int i = listBanner.size() - 1; i > -1; i--) {
            if (TextUtils.isEmpty(listBanner.get(i))) {
                listBanner.remove(i);
            }
        }
        // The same filtered list is shown and passed to BigPicActivity, so a clicked position maps
        // to the same picture.
        final List<String> listPic = listBanner;
        // Auto-plays every 3000 ms with a 1000 ms page transition. The indicator is configured but
        // kept invisible.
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
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {
                    BigPicActivity.launch(getActivity(), listPic, position);
                })
                .create(listBanner);
    }

    /**
     * 初始化tablayout。设置viewPager和tablayout关联。
     */
    private void initTablayout(List<AllServerListBean.DataBean.InfoBean> list) {
        // The lists are created only on the first call; a reload replaces their contents.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        } else {
            listFragment.clear();
            listTabTitle.clear();
        }
        // Each category gets its own fragment whose arguments carry that category's product list,
        // its position, the store id and the pet flag.
        for (int i = 0; i < list.size(); i++) {
            ServiceListFragment fragment = new ServiceListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list.get(i).product);
            bundle.putBoolean("isPet", isPet);
            bundle.putInt("position", i);
            bundle.putString("store_id", id);
            fragment.setArguments(bundle);
            listFragment.add(fragment);
            listTabTitle.add(list.get(i).use_name);

        }
        // The adapter is made once. On a reload it still holds the same list objects, which were
        // just cleared and refilled.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorWidth(DisplayUtil.dip2px(getActivity().getApplicationContext(), 20));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
        tabLayout.setTabPaddingStart(DisplayUtil.dip2px(getActivity(), 7));
        tabLayout.setTabPaddingEnd(DisplayUtil.dip2px(getActivity(), 7));
        // Linked after setAdapter, so the tabs are built from the adapter's titles.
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
        // getTabAt(0) returns null when the list is empty, so the first tab is coloured only when one exists.
        if (!list.isEmpty()) {
            tabLayout.getTabAt(0).getTabView().getTextView().setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * The loop is stopped in both onStop and onDestroy, and restarted in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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

    @OnClick({R.id.ivBack, R.id.clStore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.clStore:
                // The whole loaded store info is passed to the next screen as a JSON string.
                Gson gson = new Gson();
                ServiceStoreInfoCommentActivity.launch(getActivity(), gson.toJson(infoBean));
                break;
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // refresh_cart_num reloads the detail, which in turn reloads the service tabs. pay_success
        // closes this screen.
        if (event.getMessage().equals("refresh_cart_num")) {
            getDetail();
        } else if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }

    @Override
    protected void refreshNet() {

    }
}
