/*
 * Builds the two-tab message screen: a chat tab backed by MsgImFragment and a notification tab
 * backed by NotificationFragment, shown in a view pager with a tab strip above it. initData fills
 * the page and title lists once, wraps them in a ViewPagerAdapter on the child fragment manager,
 * and links the tab layout to the pager. A refresh_msg_list event later switches the pager to the
 * notification tab.
 */
package com.qf.mika_kungfu.view.msg;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.view.EmptyFragment;

import java.util.ArrayList;
import java.util.List;

/*消息列表*/
public class MsgIndexFragment extends BaseFragment {


    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    ViewPagerAdapter viewPagerAdapter;
    /**
     * listFragment and listTabTitle are parallel lists: index 0 holds the chat page and its title,
     * and index 1 holds the notification page and its title, so both must be filled in the same
     * order.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;

    MsgImFragment msgImFragment;
    NotificationFragment notificationFragment;
    EmptyFragment emptyFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_msg_index;
    }

    @Override
    protected void initData() {
        initTablayout();
    }

    private void initTablayout() {
        // Both lists are created together but keyed on listTabTitle alone. Each page is added only
        // while its field is still null, so calling initData again on the same instance never adds
        // duplicate tabs.
        if (listTabTitle == null) {
            listFragment = new ArrayList<Fragment>();
            listTabTitle = new ArrayList<String>();
        }
        if (msgImFragment == null) {
            msgImFragment = new MsgImFragment();
            listFragment.add(msgImFragment);
            listTabTitle.add(getResources().getString(R.string.msg));
        }
        if (notificationFragment == null) {
            notificationFragment = new NotificationFragment();
            listFragment.add(notificationFragment);
            listTabTitle.add(getResources().getString(R.string.notification));
        }
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
        }
        // The adapter is set on every call, so a recreated view pager receives the same pages and
        // titles.
        viewPager.setAdapter(viewPagerAdapter);

        // The indicator radius and text size are given in dp and converted to pixels for the
        // current screen density.
        mTabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1.0F));
        mTabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 17.0F));
        // The linking happens after the adapter is in place, so the tab strip and the pager share
        // the same two pages.
        mTabLayout.setupWithViewPager(viewPager);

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

        //缓存两个页面
        viewPager.setOffscreenPageLimit(2);

    }


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Index 1 is the notification page, following the order in which initTablayout added the
        // pages.
        if (event.getMessage().equals("refresh_msg_list")) {
            viewPager.setCurrentItem(1);
        }
    }
}
