/*
 * Order screen fragment with a search bar, a filter button and a tab strip over a pager of order
 * lists. initData wires the two click handlers and then builds three fixed tabs, each page told
 * which order status to list through a "status" argument. Two tab-building paths share the
 * listFragment, listTabTitle and viewPagerAdapter fields. initNewTablayout builds fixed tabs,
 * while getType fetches type data, retries on failure and passes the first info entry to
 * initTablayout, which builds tabs from server groups. An event message can move the pager to its
 * second page.
 */
package com.qf.mika_kungfu.view.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.IndexDataBean;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.widget.OrderFilterPopupView;

import java.util.ArrayList;
import java.util.List;

public class OrderIndexFragment extends BaseFragment {
    /**
     * These view fields are filled by the ButterKnife binding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    /**
     * Pages and their titles are always appended together, so entry n of listFragment belongs to
     * entry n of listTabTitle, and the adapter is given both lists.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    /**
     * Filter popup, built on the first filter click and only re-shown after that.
     */
    BasePopupView popWindow;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        llSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sign-in gate: when interceptLogin returns true, the search screen is not opened.
                if(LoginUtil.interceptLogin(getActivity()))return;
                SearchActivity.launch(getActivity(), 10, null);
            }
        });
        ivFilter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFilterDialog();
            }
        });
        initNewTablayout();
    }

    private void initNewTablayout() {
        // The lists are created only when missing; a later call appends its tabs after any already
        // held.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
//        全部
        OrderNewFragment orderNewFragment = new OrderNewFragment();
        Bundle localBundle = new Bundle();
        // Each page learns its status from its arguments: 0 for the all-orders tab, 1 for the
        // in-progress tab and 2 for the completed tab, so here a tab's position equals its status
        // value.
        localBundle.putInt("status", 0);
        orderNewFragment.setArguments(localBundle);
        listFragment.add(orderNewFragment);
        listTabTitle.add(getResources().getString(R.string.all_order));

        OrderNewFragment orderNewFragment1 = new OrderNewFragment();
        Bundle localBundle1 = new Bundle();
        localBundle1.putInt("status", 1);
        orderNewFragment1.setArguments(localBundle1);
        listFragment.add(orderNewFragment1);
        listTabTitle.add(getResources().getString(R.string.under_way));

        OrderNewFragment orderNewFragment2 = new OrderNewFragment();
        Bundle localBundle2 = new Bundle();
        localBundle2.putInt("status", 2);
        orderNewFragment2.setArguments(localBundle2);
        listFragment.add(orderNewFragment2);
        listTabTitle.add(getResources().getString(R.string.completed));
        // The adapter is created only once; later calls set the same adapter object on the pager
        // again.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        /**
         * indicatorMargin指示器的左右外边距
         */
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 25));
        /**
         * indicatorRadiu指示器顶部或底部的圆角大小
         */
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        /**
         * 设置标签的字体大小
         */
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 15));
        // Called after setAdapter so the tab strip links to a pager that already has its pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void showFilterDialog() {
        // Once built, the popup is only shown again, so the builder settings and callbacks below
        // are applied a single time.
        if(popWindow!=null){
            popWindow.show();
            return;
        }
        popWindow = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llSearch)

                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        if(isActivityFinish())return;

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .asCustom(new OrderFilterPopupView(getActivity(), new OrderFilterPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onStartDismissAnimation() {

                    }

                    @Override
                    public void onItemClick(int position) {

                    }
                }));

        popWindow.show();
    }

    private void getType(){
        FoodController controller = new FoodController();
        // On success only the first element of result.data.info is used, so the response must hold
        // at least one info entry or get(0) throws.
        controller.getIndexData("App.Home.Home", this, new onCallBack<IndexDataBean>() {
            @Override
            public void onSuccess(IndexDataBean result) {
                initTablayout(result.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                // llSearch is null once the views are unbound, and then no retry is scheduled.
                if(llSearch==null){
                    return;
                }
                // 请求失败时3秒后重试
                llSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the retry when the host activity is finishing.
                        if(isActivityFinish())return;
                        getType();
                    }
                },3000);
            }
        });
    }

    /**
     * Builds tabs in this order: a fixed tab with top_type_id "0", the types of group 0, a fixed
     * tab with top_type_id "51", then the types of group 1, and id "4" is skipped in both groups.
     * For example, group 0 ids 1, 2, 4 and group 1 id 5 give five tabs with ids 0, 1, 2, 51 and 5,
     * and the page for id 2 is a WorkOrderFragment.
     */
    private void initTablayout(IndexDataBean.DataBean.InfoBean merchant_type) {
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
//        全部
        OrderFragment all = new OrderFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("top_type_id", "0");
        all.setArguments(localBundle);
        listFragment.add(all);
        listTabTitle.add("全部");

        // i is used only by the second group's loop and is still 0 when that loop starts, so the
        // loop covers the whole group.
        int i = 0;
        if(merchant_type.merchant_type.size()>0 ){
            List<IndexDataBean.DataBean.InfoBean.MerchantTypeBean> typeBeanList = merchant_type.merchant_type.get(0);
            for (int j = 0; j < typeBeanList.size(); j++) {
                // Type id "4" never gets a tab.
                if(!typeBeanList.get(j).id.equals("4")){
                    // Id "2" gets a WorkOrderFragment page instead of an OrderFragment page; both
                    // receive the type id as top_type_id.
                    if (typeBeanList.get(j).id.equals("2")) {
                        WorkOrderFragment fragment = new WorkOrderFragment();
                        Bundle localBundle2 = new Bundle();
                        localBundle2.putString("top_type_id", typeBeanList.get(j).id);
                        fragment.setArguments(localBundle2);
                        listFragment.add(fragment);
                        listTabTitle.add(typeBeanList.get(j).use_name);
                    }else{
                        OrderFragment all1 = new OrderFragment();
                        Bundle typeorder = new Bundle();
                        typeorder.putString("top_type_id", typeBeanList.get(j).id);
                        all1.setArguments(typeorder);
                        listFragment.add(all1);
                        listTabTitle.add(typeBeanList.get(j).use_name);
                    }
                }
            }

        }
        // This fixed tab sits between the two groups whatever the server returns, including when
        // both groups are absent.
        OrderFragment zuche = new OrderFragment();
        Bundle zucheBundle = new Bundle();
        zucheBundle.putString("top_type_id", "51");
        zuche.setArguments(zucheBundle);
        listFragment.add(zuche);
        listTabTitle.add(getResources().getString(R.string.zuche));

        // The second group is read only when the server sends at least two groups.
        if(merchant_type.merchant_type.size()>1 ){
            List<IndexDataBean.DataBean.InfoBean.MerchantTypeBean> typeBeanList = merchant_type.merchant_type.get(1);
            for (; i < typeBeanList.size(); i++) {
                if(!typeBeanList.get(i).id.equals("4")){
                    OrderFragment judgekong = new OrderFragment();
                    Bundle localBundletag = new Bundle();
                    localBundletag.putString("top_type_id", typeBeanList.get(i).id);
                    judgekong.setArguments(localBundletag);
                    listFragment.add(judgekong);
                    listTabTitle.add(typeBeanList.get(i).use_name);
                }
            }
        }
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        /**
         * indicatorMargin指示器的左右外边距
         */
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 25));
        /**
         * indicatorRadiu指示器顶部或底部的圆角大小
         */
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        /**
         * 设置标签的字体大小
         */
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 15));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Other messages only reach the base handler.
        if(messageEvent.getMessage().equals("show_work_order_index")){
            // Index 1 is the second tab; with the tabs from initNewTablayout that is the status 1
            // page.
            viewPager.setCurrentItem(1);
        }
    }
}
