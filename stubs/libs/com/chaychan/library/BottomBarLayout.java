/*
 * Only the Java side of the library is imitated: the constructors read no attributes from the
 * layout XML.
 */
package com.chaychan.library;

// Stand-in for chaychan's BottomBarLayout (com.chaychan.library.BottomBarLayout): a LinearLayout of
// BottomBarItem children. Clicking an item selects it and shows its page in the ViewPager; a page
// change selects its item. Each change reaches the OnItemSelectedListener.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectItems();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        collectItems();
        currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < items.size(); i++) items.get(i).setStatus(i == currentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private void collectItems() {
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) continue;
            final int position = items.size();
            items.add((BottomBarItem) child);
            child.setOnClickListener(v -> {
                select(position);
                // Pages always change without animation here, while the library's BottomBarLayout
                // lets a smoothScroll attribute choose whether they animate.
                if (viewPager != null) viewPager.setCurrentItem(position, false);
            });
        }
    }

    private void select(int position) {
        if (position == currentItem || position >= items.size()) return;
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) items.get(i).setStatus(i == position);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
