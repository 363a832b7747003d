package com.eb.baselibrary.widget.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eb.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable tab strip for a ViewPager: one tab per page title, a rounded indicator under the
 * selected tab that follows the swipe. Tabs share the width when they fit and scroll otherwise.
 */
public class XTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            setPagerAdapter(newAdapter);
        }
    };
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private float textSizePx;
    private int indicatorMargin;
    private int indicatorRadius;
    private int indicatorWidth;
    private final int indicatorHeight;
    private int tabPaddingStart;
    private int tabPaddingEnd;
    private final int selectedTextColor;
    private final int normalTextColor;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPaddingStart = (int) (12 * density + 0.5f);
        tabPaddingEnd = tabPaddingStart;
        selectedTextColor = getResources().getColor(R.color.base_text_black);
        normalTextColor = getResources().getColor(R.color.base_text_gray);
        tabStrip = new TabStrip(context);
        tabStrip.indicatorPaint.setColor(getResources().getColor(R.color.main_color));
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's titles (also when its adapter is set or changes later) and
     * keeps tabs and pages in step.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.addOnAdapterChangeListener(adapterChangeListener);
        }
        setPagerAdapter(viewPager == null ? null : viewPager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        pagerAdapter = adapter;
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        tabStrip.removeAllViews();
        tabs.clear();
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            CharSequence title = pagerAdapter.getPageTitle(i);
            addTab(title == null ? "" : title);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void addTab(CharSequence title) {
        final Tab tab = new Tab(new TabView(getContext()), tabs.size());
        tab.tabView.textView.setText(title);
        tab.tabView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        tab.tabView.setPadding(tabPaddingStart, 0, tabPaddingEnd, 0);
        tab.tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.position);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        tabStrip.addView(tab.tabView, lp);
        tabs.add(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).tabView.textView.setTextColor(i == position ? selectedTextColor : normalTextColor);
            tabs.get(i).tabView.setSelected(i == position);
        }
        tabStrip.setScrollPosition(position, 0);
        if (position >= 0 && position < tabs.size()) {
            final View tabView = tabs.get(position).tabView;
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
                }
            });
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /**
     * Indicator inset from both sides of its tab, in px (ignored when an indicator width is set).
     */
    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
        tabStrip.invalidate();
    }

    /**
     * Corner radius of the indicator, in px.
     */
    public void setIndicatorRadiu(int indicatorRadius) {
        this.indicatorRadius = indicatorRadius;
        tabStrip.invalidate();
    }

    /**
     * Fixed indicator width in px, centred under the tab; 0 follows the tab width.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        tabStrip.invalidate();
    }

    /**
     * Tab text size in px.
     */
    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
        for (Tab tab : tabs) {
            tab.tabView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public void setTabPaddingStart(int tabPaddingStart) {
        this.tabPaddingStart = tabPaddingStart;
        for (Tab tab : tabs) {
            tab.tabView.setPadding(tabPaddingStart, 0, tabPaddingEnd, 0);
        }
    }

    public void setTabPaddingEnd(int tabPaddingEnd) {
        this.tabPaddingEnd = tabPaddingEnd;
        for (Tab tab : tabs) {
            tab.tabView.setPadding(tabPaddingStart, 0, tabPaddingEnd, 0);
        }
    }

    public static class Tab {
        private final TabView tabView;
        private final int position;

        Tab(TabView tabView, int position) {
            this.tabView = tabView;
            this.position = position;
        }

        public TabView getTabView() {
            return tabView;
        }
    }

    /**
     * One tab: its title in a centred TextView.
     */
    public static class TabView extends LinearLayout {
        private final TextView textView;

        public TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            textView = new TextView(context);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * Row of tabs that draws the indicator under the selected one.
     */
    private class TabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF indicatorRect = new RectF();
        private int scrollPosition;
        private float scrollOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        void setScrollPosition(int position, float offset) {
            scrollPosition = position;
            scrollOffset = offset;
            invalidate();
        }

        private float[] indicatorBounds(View tab) {
            float left;
            float right;
            if (indicatorWidth > 0) {
                float center = (tab.getLeft() + tab.getRight()) / 2f;
                left = center - indicatorWidth / 2f;
                right = center + indicatorWidth / 2f;
            } else {
                left = tab.getLeft() + indicatorMargin;
                right = tab.getRight() - indicatorMargin;
            }
            return new float[]{left, right};
        }

        @Override
        protected void dispatchDraw(@NonNull Canvas canvas) {
            super.dispatchDraw(canvas);
            if (scrollPosition < 0 || scrollPosition >= getChildCount()) {
                return;
            }
            float[] bounds = indicatorBounds(getChildAt(scrollPosition));
            if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
                float[] next = indicatorBounds(getChildAt(scrollPosition + 1));
                bounds[0] += (next[0] - bounds[0]) * scrollOffset;
                bounds[1] += (next[1] - bounds[1]) * scrollOffset;
            }
            indicatorRect.set(bounds[0], getHeight() - indicatorHeight, bounds[1], getHeight());
            canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
        }
    }
}
