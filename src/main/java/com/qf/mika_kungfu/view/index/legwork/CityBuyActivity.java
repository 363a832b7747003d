/*
 * Shows one of three same-city errand screens, picked by the "type" extra. It sets the title,
 * fetches that type's categories from a matching endpoint, and fills a banner with the returned
 * slide images. It also builds one input fragment per category as tabs. The bottom button reads
 * the text from the current tab's fragment and opens the order page for the type, passing the type
 * and that text. The type field set in initData is read by getCate, initTablayout and the click
 * handler, so it must be set before any of them runs.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.HelpBuyCateBean;
import com.qf.mika_kungfu.http.LegWorkController;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城-买点东西/排队/帮我办
 */
public class CityBuyActivity extends BaseActivity {

    /**
     * Type codes, also passed to the input fragment in its arguments, so both sides compare
     * against these same values.
     */
    public static int HELP_TYPE_BUY = 1;//买点东西
    public static int HELP_TYPE_QUEUE = 2;//排队
    public static int HELP_TYPE_DO = 3;//帮我办
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.tvMakeOrder)
    BottomButtonView tvMakeOrder;
    /**
     * Holds one of the HELP_TYPE values; any other int is kept as is and then matches none of the
     * branches below.
     */
    int type;
    LegWorkController legWorkController;
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Stores the type under the "type" extra, which initData reads back.
     */
    public static void launch(Context mContext, int type) {
        mContext.startActivity(new Intent(mContext, CityBuyActivity.class).putExtra("type", type));
    }

    @Override
    protected String setTitleText() {
        // Empty at first; initData sets the real title once the type is known.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_buy);
        // Binding runs after setContentView so the annotated views exist in the window when they
        // are looked up.
        ButterKnife.bind(this);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {//type:1:买点东西 2:排队 3:帮我办
        // Falls back to HELP_TYPE_BUY when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        if (type == HELP_TYPE_BUY) {
            setTitleText(getResources().getString(R.string.buy_in_the_same_city));
        } else if (type == HELP_TYPE_QUEUE) {
            setTitleText(getResources().getString(R.string.queue_in_the_same_city));
        } else if (type == HELP_TYPE_DO) {
            setTitleText(getResources().getString(R.string.help_me_do));
        }

        tvMakeOrder.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //先获取当前tab中的输入框内容
                if (listFragment == null || listFragment.isEmpty()) {
                    return;
                }
                // The pager position indexes listFragment directly, since the adapter was built
                // from that list in the same order.
                CityBuyInputFragment cityBuyInputFragment = (CityBuyInputFragment) listFragment.get(viewPager.getCurrentItem());
                if (TextUtils.isEmpty(cityBuyInputFragment.getInputContent())) {
                    showTipToast(getResources().getString(R.string.input_info));
                    return;
                }

                //然后跳转到下单页
                if (type == HELP_TYPE_BUY) {
                    CityBuyMakeOrderActivity.launch(getActivity(), type, cityBuyInputFragment.getInputContent());
                } else if (type == HELP_TYPE_QUEUE) {
                    HelpQueueMakeOrderActivity.launch(getActivity(), type, cityBuyInputFragment.getInputContent());
                } else if (type == HELP_TYPE_DO) {
                    HelpWorkMakeOrderActivity.launch(getActivity(), type, cityBuyInputFragment.getInputContent());
                }
            }
        });

        getCate();
    }

    /**
     * 获取城市分类
     */
    private void getCate() {
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }

        // Stays empty for a type none of the branches match.
        String url = "";

        if (type == HELP_TYPE_BUY) {
            url = "App.Helpbuy.GetCate";
        } else if (type == HELP_TYPE_QUEUE) {
            url = "App.Helpqueue.GetCate";
        } else if (type == HELP_TYPE_DO) {
            url = "App.Helpwork.GetCate";
        }

        legWorkController.getCate(url, this, new onCallBack<HelpBuyCateBean>() {
            @Override
            public void onSuccess(HelpBuyCateBean bean) {
                hideLoadingLayout();
                // Only the first info entry is used: its slide list feeds the banner and its list
                // feeds the tabs.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
                // A failed request shows the error and closes the screen, leaving no tabs to fill
                // in.
                finish();
            }
        });
    }

    private void setData(HelpBuyCateBean.DataBean.InfoBean infoBean) {
        //设置banner
        setBanner(infoBean.slide);
        //设置tablayout
        initTablayout(infoBean.list);

    }

    /**
     * Builds one CityBuyInputFragment per category, each given the current type and its category
     * bean as arguments, with the tab title taken from the category name. Both lists are created
     * only on the first call, so a later call appends to them and reuses the existing adapter.
     */
    private void initTablayout(List<HelpBuyCateBean.DataBean.InfoBean.ListBean> listCates) {
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        for (int i = 0; i < listCates.size(); i++) {
            CityBuyInputFragment cityBuyInputFragment = new CityBuyInputFragment();
            Bundle bundle = new Bundle();
            HelpBuyCateBean.DataBean.InfoBean.ListBean listBean = listCates.get(i);
            //传递type过去，方便CityBuyInputFragment中区分买点东西和排队传递不同的hint
            bundle.putInt("type", type);
            bundle.putSerializable("bean", listBean);
            cityBuyInputFragment.setArguments(bundle);
            listFragment.add(cityBuyInputFragment);
            listTabTitle.add("　" + listBean.name + "　");//标题两侧加全角空格
        }
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        // Sizes are converted from dp to pixels before being applied to the tab strip.
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 20));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 16));
        // Called after setAdapter so the tabs can be built from the pager's pages.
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


    /**
     * Collects each slide's image string in order and hands the list to the banner through create,
     * which comes last in the chain after every option is set.
     */
    private void setBanner(List<HelpBuyCateBean.DataBean.InfoBean.SlideBean> listSlides) {
        List<String> listDatas = new ArrayList<>();
        for (int i = 0; i < listSlides.size(); i++) {
            listDatas.add((listSlides.get(i)).image);
        }

        // Advances every 3000 ms, with each page change animated over 1000 ms.
        bannerView.setInterval(3000)
                .setCanLoop(true)//是否循环播放
                .setAutoPlay(true)//是否自动播放
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(4)//不可见
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)//滚动速度
                .setHolderCreator(new BannerViewHolder(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(position -> {//点击事件
                })
                .create(listDatas);
    }

    @Override
    public boolean titleBarIsGone() {
        // Returns false so the title set in initData stays shown.
        return false;
    }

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
        // Pauses auto-scrolling while the screen is not visible; onResume restarts it.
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

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Any message equal to "pay_success" closes this screen; getMessage must not return null
        // here.
        if (messageEvent.getMessage().equals("pay_success")) {
            finish();
        }
    }
}
