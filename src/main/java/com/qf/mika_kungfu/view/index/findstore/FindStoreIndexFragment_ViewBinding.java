/*
 * Assigns FindStoreIndexFragment's annotated fields to views found in the inflated layout, and
 * routes clicks on ivBack and llSearch to the fragment's onClick through debounced listeners. The
 * constructor must run before the fragment uses any bound field. unbind reverses every assignment
 * and detaches the two click listeners whose views it kept; calling unbind a second time throws
 * IllegalStateException.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;

public class FindStoreIndexFragment_ViewBinding implements Unbinder {
  private FindStoreIndexFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewIvBack;

  private View viewLlSearch;

  public FindStoreIndexFragment_ViewBinding(final FindStoreIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a layout that lacks a
    // bound view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener suppresses clicks that follow too quickly after one already being
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.recyclerView0 = Utils.findRequiredViewAsType(source, R.id.recyclerView0, "field 'recyclerView0'", RecyclerView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.recyclerViewBeer = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerViewBeer'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHot = Utils.findRequiredViewAsType(source, R.id.llHot, "field 'llHot'", LinearLayout.class);
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FindStoreIndexFragment target = this.target;
    // target is cleared before the fields are, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPageTitle = null;
    target.recyclerView0 = null;
    target.recyclerViewRecommend = null;
    target.recyclerViewBeer = null;
    target.recyclerView3 = null;
    target.tabLayout = null;
    target.appbar = null;
    target.llSearch = null;
    target.llHot = null;
    target.fmSkeleton = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
  }
}
