/*
 * Pages a caller-owned list of ready-made views. instantiateItem adds the view at a position to
 * the pager's container and returns that view as the page key, isViewFromObject matches by
 * identity, and destroyItem removes the view again. The same view objects are reused, so a page
 * scrolled away and back is the same instance with its state intact.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Plain views as pages, with titles for a tab layout.
 */
public class ViewPagerByViewAdapter extends PagerAdapter {
    private final List<View> views;
    private final Context context;
    private final List<String> titles;

    public ViewPagerByViewAdapter(List<View> views, Context context, List<String> titles) {
        this.views = views;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it must be out of the container before it is added
        // again; destroyItem ensures that.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list, or a position past its end, gives no title. For example, two titles for
        // three views leave the third untitled.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
