/*
 * Shows search results for a keyword passed in the launch intent, as three tabbed article lists
 * under one editable search bar. initData reads the keyword, builds the search bar into the
 * inherited header, then creates three CommunitySearchArticleNewFragment pages. Each page gets the
 * keyword plus its own position and order values. Submitting a new query shows a progress dialog
 * and forwards the text to every page through searchKey. dismissLoadingDialog closes that dialog
 * only when called with the index of the page on screen, and selecting a tab restyles all titles
 * so only the selected one is bold and larger.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommunitySearchBean;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchNewActivity extends BaseActivity {

    /**
     * Starts this screen with the query stored under the "key" extra, which initData reads back; a
     * null or empty key leaves the search bar empty.
     */
    public static void launch(Context context, String key) {
        context.startActivity(new Intent(context, CommunitySearchNewActivity.class).putExtra("key", key));
    }

    /**
     * Initial query from the intent; it seeds both the search bar text and the keywords argument
     * of every page.
     */
    String key;

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;

    @BindView(R.id.viewPager)
    XViewPager viewPager;

    /**
     * Pages in tab order; search casts every entry to CommunitySearchArticleNewFragment, so only
     * that type may be added here.
     */
    List<Fragment> listFragment;
    /**
     * Tab titles, kept parallel to listFragment; it also serves as the once-only guard in initTab
     * and as the loop bound when restyling tabs.
     */
    List<String> listTabTitle;

    ViewPagerAdapter viewPagerAdapter;

    /**
     * Direct references to the three pages; the same objects sit in listFragment at indexes 0, 1
     * and 2.
     */
    CommunitySearchArticleNewFragment synthesizeFragment, hotFragment, newFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_search_new);
    }

    @Override
    protected void initData() {
        // Must be read before addHeadSearchView and initTab, since both use key.
        key = getIntent().getStringExtra("key");

        addHeadSearchView();

        initTab();

        hideLoadingLayout();
    }

    private void addHeadSearchView() {

        // Rounded search box 36dp tall, pinned to the bottom of the header with margins of 50dp
        // left, 15dp right and 7dp bottom.
        RelativeLayout editTextLayout = new RelativeLayout(getActivity());

        editTextLayout.setBackgroundResource(R.drawable.bg_radiu8_f5f6f7);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 36));

        params.setMargins(DisplayUtil.dip2px(getActivity(), 50), 0, DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 7));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        editTextLayout.setLayoutParams(params);

        // Clear button, 40x36dp on the right edge; it starts hidden and the text watcher below
        // shows it only while the field holds text.
        ImageView ivClean = new ImageView(getActivity());
        ivClean.setImageResource(R.drawable.icon_clean_et);
        ivClean.setScaleType(ImageView.ScaleType.FIT_XY);
        ivClean.setPadding(DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 9),
                DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 9));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 40),
                DisplayUtil.dip2px(getActivity(), 36));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivClean.setLayoutParams(imageParams);
        editTextLayout.addView(ivClean);
        ivClean.setVisibility(View.GONE);

        EditText et = new EditText(getActivity());
        et.setBackground(null);

        et.setHint(getResources().getString(R.string.please_input_search_key));
        et.setHintTextColor(Color.parseColor("#181818"));
        // dip2px already yields pixels, so the size is applied as COMPLEX_UNIT_PX; passing the
        // same number in the default sp unit would scale it a second time.
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity(), 14));
        et.setTextColor(getResources().getColor(R.color.color_text));

        et.setSingleLine(true);
        // Input is capped at 30 characters on one line, and the keyboard offers a search action
        // that the editor listener below handles.
        InputFilter[] filters = {new InputFilter.LengthFilter(30)};
        et.setFilters(filters);
        et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        RelativeLayout.LayoutParams et_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The 50dp right margin keeps typed text from running under the 40dp clear button.
        et_params.setMargins(DisplayUtil.dip2px(getActivity(), 10), 0,
                DisplayUtil.dip2px(getActivity(), 50), 0);
        et.setLayoutParams(et_params);

        editTextLayout.addView(et);

        // The box is added into the inherited header layout rl_header rather than into this
        // screen's own layout.
        rl_header.addView(editTextLayout);

        //输入框文字变化监听
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the programmatic setText calls below, so the
                // clear button appears for a prefilled key and hides again once the clear button
                // empties the field.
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
                // Only the search action starts a query, and a blank field is ignored; returning
                // false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        CommunitySearchNewActivity.this.search(et.getText().toString());
                    }
                }
                return false;
            }
        });

        // Done after the watcher is attached so this text change also reveals the clear button.
        if (!TextUtils.isEmpty(key)) {
            et.setText(key);
        }

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空输入框
                et.setText("");
            }
        });
    }

    //搜索
    private void search(String key) {
        // The dialog stays up until dismissLoadingDialog is called for the visible page; every
        // page then re-queries with the new text, so initTab must already have filled
        // listFragment.
        showProgressDialog();
        for (int i = 0; i < listFragment.size(); i++) {
            ((CommunitySearchArticleNewFragment) listFragment.get(i)).searchKey(key);
        }
    }

    private void initTab() {

        // listTabTitle is null only before the first call, so pages, adapter and listeners are set
        // up once even if initTab runs again.
        if (null == listTabTitle) {

            listFragment = new ArrayList<Fragment>();
            listTabTitle = new ArrayList<String>();

            // The three pages differ only in position (0, 1, 2) and order (3, 2, 1) and all
            // receive the same keywords; position equals the page's index in listFragment, the
            // same numbering dismissLoadingDialog compares with the current item.
            synthesizeFragment = new CommunitySearchArticleNewFragment();
            Bundle synthesizebundle = new Bundle();
            synthesizebundle.putInt("position", 0);
            synthesizebundle.putInt("order", 3);
            synthesizebundle.putString("keywords", key);
            synthesizeFragment.setArguments(synthesizebundle);
            listFragment.add(synthesizeFragment);

            hotFragment = new CommunitySearchArticleNewFragment();
            Bundle hotbundle = new Bundle();
            hotbundle.putInt("position", 1);
            hotbundle.putInt("order", 2);
            hotbundle.putString("keywords", key);
            hotFragment.setArguments(hotbundle);
            listFragment.add(hotFragment);

            newFragment = new CommunitySearchArticleNewFragment();
            Bundle newbundle = new Bundle();
            newbundle.putInt("position", 2);
            newbundle.putInt("order", 1);
            newbundle.putString("keywords", key);
            newFragment.setArguments(newbundle);
            listFragment.add(newFragment);

            // Titles are added in the same order as the pages so that tab i labels page i.
            listTabTitle.add(getResources().getString(R.string.synthesize));
            listTabTitle.add(getResources().getString(R.string.hot));
            listTabTitle.add(getResources().getString(R.string.new_article));

            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);

            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 40));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
            // Linked after setAdapter so the pager already has its pages; the styling code below
            // reads tabs back by index.
            tabLayout.setupWithViewPager(viewPager);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Example: selecting page 1 makes tab 1 bold at 18dp and resets tabs 0 and 2
                    // to normal at 14dp, so no earlier highlight survives.
                    for (int i = 0; i < listTabTitle.size(); i++) {
                        TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                        //如果是当前标签，字体加粗，变大
                        if (position == i) {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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

            // A limit of 3 with only three pages keeps every page alive while swiping, so all of
            // them remain in place when search calls searchKey.
            viewPager.setOffscreenPageLimit(3);

            //初始为第一个字体有变化
            TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
            //如果是当前标签，字体加粗，变大
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The listener only reacts to page changes, so the first tab is given the selected
            // style by hand at setup.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
        }
    }


    //当前页加载完成时关闭进度框
    public void dismissLoadingDialog(int position) {
        // Calls from pages not on screen are ignored; example: with page 2 showing,
        // dismissLoadingDialog(0) leaves the dialog open and dismissLoadingDialog(2) closes it.
        if (position == viewPager.getCurrentItem()) {
            dismissProgressDialog();
        }
    }

    @Override
    protected void refreshNet() {

    }

    private void setData(CommunitySearchBean.DataBean.InfoBean response) {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }


}
