/*
 * Serves a caller-owned list of fragments to a ViewPager by position. getCount reads the list's
 * size each time, so a later change to the list needs notifyDataSetChanged.
 */
package com.eb.baselibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages without titles.
 */
public class SimpleFragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /**
     * The one-argument FragmentPagerAdapter constructor is deprecated, hence the suppression. It
     * keeps the setUserVisibleHint behaviour for pages.
     */
    @SuppressWarnings("deprecation")
    public SimpleFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
