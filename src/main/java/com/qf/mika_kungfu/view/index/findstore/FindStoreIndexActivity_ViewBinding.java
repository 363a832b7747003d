/*
 * Connects the activity's annotated fields to views found by id under a source view and routes
 * clicks on ivBack and llSearch to the activity's onClick through debouncing listeners. Each
 * lookup is required, so a layout without one of these ids fails at bind time. unbind reverses
 * this by nulling every field and removing both click listeners, and it may only be called once.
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

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

public class FindStoreIndexActivity_ViewBinding implements Unbinder {
  private FindStoreIndexActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewIvBack;

  private View viewLlSearch;

  public FindStoreIndexActivity_ViewBinding(FindStoreIndexActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public FindStoreIndexActivity_ViewBinding(final FindStoreIndexActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops taps that arrive in quick succession and forwards the rest to
    // the activity's single onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.recyclerView0 = Utils.findRequiredViewAsType(source, R.id.recyclerView0, "field 'recyclerView0'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.recyclerViewSpecial = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerViewSpecial'", RecyclerView.class);
    target.recyclerViewBeer = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerViewBeer'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBeer = Utils.findRequiredViewAsType(source, R.id.llBeer, "field 'llBeer'", LinearLayout.class);
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FindStoreIndexActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind call fail with this
    // exception instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPageTitle = null;
    target.recyclerView0 = null;
    target.bannerView = null;
    target.recyclerViewSpecial = null;
    target.recyclerViewBeer = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.llSearch = null;
    target.llBeer = null;
    target.fmSkeleton = null;

    // Removing the listeners drops their captured reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
  }
}
