/*
 * Shows a tab strip over a pager of article lists, one page per article type plus a leading "all"
 * page. initData reads item_type from the arguments, then asks CommunityController for the type
 * list; on success setType builds a CommunityFollowFragment for every page, passing
 * article_type_id, order "create_time" and item_type in its Bundle. The pager and tab layout are
 * wired only on the first successful load, because listTabTitle stays non-null afterwards. The
 * selected tab's text is shown bold at 18dp and the rest normal at 14dp.
 */
package com.qf.mika_kungfu.view.index.community;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommunityArticleTypeBean;
import com.qf.mika_kungfu.http.CommunityController;

import java.util.ArrayList;
import java.util.List;

public class CommunityFindFragment extends BaseFragment {

    /**
     * Null until the first successful type response; setType uses that null as its run-once guard.
     */
    List<String> listTabTitle;
    List<Fragment> listFragment;
    ViewPagerAdapter viewPagerAdapter;

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    /**
     * Default used when the fragment has no arguments at all.
     */
    int item_type=2;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_community_find;
    }

    @Override
    protected void initData() {
        if (getArguments()!=null){
            // Bundle.getInt returns 0 when arguments exist but lack "item_type", so this can
            // overwrite the default 2 with 0.
            item_type=getArguments().getInt("item_type");
        }
        getType();
    }

    private void getType() {
        CommunityController communityController=new CommunityController();
        // Only a successful response leads to setType; onFail is empty, so a failure leaves the
        // pager without an adapter and nothing retries here.
        communityController.getArticle_type(this, new onCallBack<CommunityArticleTypeBean>() {
            @Override
            public void onSuccess(CommunityArticleTypeBean communityArticleTypeBean) {
                // A null data or info in the response would throw here or in setType's loop.
                setType(communityArticleTypeBean.data.info);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void setType(List<CommunityArticleTypeBean.DataBean.InfoBean> info) {
        // A later success, for example after initData runs again, changes nothing once the tabs
        // exist.
        if (listTabTitle==null){
            listFragment=new ArrayList<>();
            listTabTitle=new ArrayList<>();
            CommunityFollowFragment part = new CommunityFollowFragment();
            Bundle bundleAll=new Bundle();
            // The empty type id marks the leading "all" page; only the type id differs from the
            // per-type pages built below.
            bundleAll.putString("article_type_id","");
            bundleAll.putString("order","create_time");
            bundleAll.putInt("item_type",item_type);
            part.setArguments(bundleAll);
            listFragment.add(part);
            listTabTitle.add(getResources().getString(R.string.all));
            // Tab index i+1 maps to info[i]; with three types there are four tabs, index 0 being
            // "all". An empty info list leaves only the "all" tab.
            for (int i=0;i<info.size();i++) {
                CommunityFollowFragment partFragment = new CommunityFollowFragment();
                Bundle bundle=new Bundle();
                bundle.putString("article_type_id",info.get(i).id);
                bundle.putString("order","create_time");
                bundle.putInt("item_type",item_type);
                partFragment.setArguments(bundle);
                listFragment.add(partFragment);
                listTabTitle.add(info.get(i).name);
            }
            // Created once and reused, with the same list objects as the adapter's backing data.
            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            //设置指示器的边距和圆角，以及文字大小
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 20));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
            // Called after setAdapter so the tabs are built from the adapter's titles.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Walks every tab so the previously selected one is reset to normal weight and
                    // 14dp, not just the new one styled.
                    for (int i = 0; i < listTabTitle.size(); i++) {
                        TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                        if (position == i) {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            // dip2px already returns pixels, so the size is set in PX; the default
                            // SP unit would scale the value a second time.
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
            // ViewPager does not fire onPageSelected for the initial page, so tab 0 is styled here
            // directly to match the selected look.
            TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
        }
    }

}
