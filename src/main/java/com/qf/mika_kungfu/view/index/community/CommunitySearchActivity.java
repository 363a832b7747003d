/*
 * Runs a community search screen with three parts: a text box added into the header, a search
 * history panel in the fm container, and two result tabs (common and community articles) in a
 * pager. Three things start a search: a key passed in the launch intent, a tap on a history entry,
 * or the keyboard's search action. Each one goes through search(), which logs the key, removes the
 * history panel on first use, and asks CommunityController for page 1. The reply fills both tabs
 * through setData, which rewrites the tab titles with totals and hands each list to its fragment.
 * initTab must run before any search, because setData writes into the lists and fragments it
 * creates.
 */
package com.qf.mika_kungfu.view.index.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommunitySearchBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.qf.mika_kungfu.view.search.SearchHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.fm)
    FrameLayout fm;
    /**
     * Built in initTab over listFragment and listTabTitle, the same list objects that setData
     * later changes.
     */
    ViewPagerAdapter viewPagerAdapter;

    List<Fragment> listFragment;
    /**
     * After initTab, each list holds exactly two entries: index 0 is the common tab and index 1 is
     * the community article tab.
     */
    List<String> listTabTitle;
    /**
     * Kept as fields so setData can pass each result list straight to its page.
     */
    CommunitySearchCommonFragment commonSearchFragment;
    CommunitySearchArticleFragment communitySearchFragment;

    /**
     * 带文字的搜索框
     */
    EditText et;

    /**
     * The history panel, shown before any result exists.
     */
    SearchHistoryFragment searchHistoryFragment;

    /**
     * Search key from the launch intent; when it is null or empty, no search starts on open.
     */
    String key;

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        key = getIntent().getStringExtra("key");

        // This can start a search, so it runs after initTab and initSearchHistory. setData writes
        // into the tab title list and the fragments, and the search removes the history panel.
        initTab();
        initSearchHistory();
        addHeadSearchView();
        hideLoadingLayout();
    }

    private void initSearchHistory() {

        searchHistoryFragment = new SearchHistoryFragment();
        // A tapped history entry is put into the box and searched. et is created later, in
        // addHeadSearchView, but in the same initData call, so it exists before any tap can
        // arrive.
        searchHistoryFragment.setOnKeyCallBack(new SearchHistoryFragment.OnKeyCallBack() {
            @Override
            public void callBack(String key) {
                et.setText(key);
                search(key);
            }
        });
        // Puts the history panel into the fm container; search() later removes it and hides that
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm, searchHistoryFragment).commit();

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    private void addHeadSearchView() {

        /**
         * 带文字的搜索框
         */

        //布局
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setBackgroundResource(R.drawable.bg_radiu8_f5f6f7);
        // The box is 36dp tall, inset 50dp from the left and 15dp from the right, and sits 7dp
        // above the header's bottom edge, to which it is aligned.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 36));
        params.setMargins(DisplayUtil.dip2px(getActivity(), 50), 0, DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 7));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(params);

        //清除输入框图标
        ImageView ivClean = new ImageView(getActivity());
        ivClean.setImageResource(R.drawable.icon_clean_et);
        ivClean.setScaleType(ImageView.ScaleType.FIT_XY);
        ivClean.setPadding(DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 9), DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 9));
        // The clear icon is a 40x36dp hit area at the right end; padding of 11dp per side and 9dp
        // top and bottom shrinks the drawn image to 18x18dp inside it.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 40), DisplayUtil.dip2px(getActivity(), 36));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivClean.setLayoutParams(params2);
        relativeLayout.addView(ivClean);
        // Hidden at first because the box starts empty; the TextWatcher below shows it once there
        // is text.
        ivClean.setVisibility(View.GONE);

        //输入框
        et = new EditText(getActivity());

        et.setBackground(null);
        et.setHint(getResources().getString(R.string.please_input_search_key));
        et.setHintTextColor(Color.parseColor("#181818"));
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity(), 14));
        et.setTextColor(getResources().getColor(R.color.color_text));
        et.setSingleLine(true);
        // Input is capped at 30 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(30)};
        et.setFilters(filters);
        // Makes the keyboard offer a search action, which the editor listener below handles.
        et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 30 / 3 is integer division, giving a 10dp left margin; the 50dp right margin leaves room
        // for the 40dp clear icon.
        params1.setMargins(DisplayUtil.dip2px(getActivity(), 30 / 3), 0, DisplayUtil.dip2px(getActivity(), 50), 0);

        et.setLayoutParams(params1);
        relativeLayout.addView(et);

        rl_header.addView(relativeLayout);


        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows or hides the clear icon by whether the box is empty, so clearing it
                // through ivClean also hides the icon.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action with non-empty text starts a search; returning false
                    // leaves the event unconsumed.
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        search(et.getText().toString());
                    }

                }
                return false;
            }
        });

        // Runs after the text listener is attached, so setText here also shows the clear icon; the
        // intent key then starts a search with no user input.
        if (!TextUtils.isEmpty(key)) {
            et.setText(key);
            search(key);
        }

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon again; no
                // search runs.
                et.setText("");
            }
        });
    }

    /**
     * Called on every search, including repeats of the same key.
     */
    private void saveSearchLog(String key) {
        UserUtil.getInstanse().saveSearchLog(key, 17, "0");
    }

    private void search(String key) {

        saveSearchLog(key);

        // Only the first search gets here, since the field is then set to null. fm is hidden with
        // GONE and emptied, so the container no longer takes layout space.
        if (searchHistoryFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(searchHistoryFragment).commit();
            searchHistoryFragment = null;
            fm.setVisibility(View.GONE);
            fm.removeAllViews();
        }

        // The dialog is dismissed in both callbacks.
        showProgressDialog();

        CommunityController communityController = new CommunityController();
        // Always asks for page 1, so each result replaces what the tabs showed before rather than
        // adding to it.
        communityController.searchs(key, 1, this, new onCallBack<CommunitySearchBean>() {
            @Override
            public void onSuccess(CommunitySearchBean bean) {

                dismissProgressDialog();

                // bean.data.info carries both the common results and the article results in one
                // reply.
                setData(bean.data.info);

            }

            @Override
            public void onFail(String error) {
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    private void setData(CommunitySearchBean.DataBean.InfoBean infoBean) {

        // Titles become the tab name plus its total; for example, a common total of 5 gives the
        // common string followed by "(5)". set() at 0 and 1 relies on the two entries added in
        // initTab.
        listTabTitle.set(0, getResources().getString(R.string.common) + "(" + infoBean.common.total + ")");
        listTabTitle.set(1, getResources().getString(R.string.community) + "(" + infoBean.articles.total + ")");

        commonSearchFragment.refreshData(infoBean.common.list);
        communitySearchFragment.refreshData(infoBean.articles.list);

        // The adapter was built over listTabTitle and listFragment, so notifying it lets the
        // changed titles be read again.
        viewPagerAdapter.notifyDataSetChanged();
    }

    private void initTab() {


        // Guarded so the fragments, lists, adapter and listeners are set up only once.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();

            commonSearchFragment = new CommunitySearchCommonFragment();
            listFragment.add(commonSearchFragment);
            communitySearchFragment = new CommunitySearchArticleFragment();
            listFragment.add(communitySearchFragment);

            listTabTitle.add(getResources().getString(R.string.common));
            listTabTitle.add(getResources().getString(R.string.community));

            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }

            viewPager.setAdapter(viewPagerAdapter);

            // Indicator margin, radius and text size are converted from dp to pixels.
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 40));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));

            tabLayout.setupWithViewPager(viewPager);

            // Attached after setAdapter, so it does not style the starting page; the first tab is
            // styled by hand at the end of this block.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageSelected(int position) {

                    // The selected tab's text is bold at 18dp and every other tab is normal at
                    // 14dp, so the highlight moves with the page.
                    for (int i = 0; i < listTabTitle.size(); i++) {
                        if (position == i) {
                            TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
                        } else {
                            TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));

                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // With only two pages, a limit of 3 keeps both fragments alive as the user switches
            // tabs.
            viewPager.setOffscreenPageLimit(3);

            //对第一个tab进行修改
            final TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
        }
    }

    /**
     * The key goes into the "key" extra read by initData; pass null or empty to open the screen
     * without a search.
     */
    public static void launch(Context context, String key) {
        context.startActivity(new Intent(context, CommunitySearchActivity.class).putExtra("key", key));
    }
}
