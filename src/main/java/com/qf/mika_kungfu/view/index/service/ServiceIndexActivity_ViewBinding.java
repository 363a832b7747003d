/*
 * Binds ServiceIndexActivity's @BindView fields to views found by id under a root view, and sends
 * clicks on the back, like and search views to the activity's onClick. unbind clears those fields
 * and listeners. Every id is a required lookup, so the root layout must contain all of them or
 * construction throws. unbind may be called only once.
 */
package com.qf.mika_kungfu.view.index.service;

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

public class ServiceIndexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value makes a repeated unbind throw.
   */
  private ServiceIndexActivity target;

  /**
   * This field and the two after it keep the clickable views, so unbind can remove their
   * listeners.
   */
  private View ivBackView;

  private View ivLikeView;

  private View llSearchView;

  public ServiceIndexActivity_ViewBinding(ServiceIndexActivity target) {
    // The decor view is the root, so the activity must have set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceIndexActivity_ViewBinding(ServiceIndexActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up and then cast separately because it is needed both for the field and
    // for attaching the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks are debounced and then forwarded; onClick switches on the view id to tell back, like
    // and search apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view has another type.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerView0 = Utils.findRequiredViewAsType(source, R.id.recyclerView0, "field 'recyclerView0'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ServiceIndexActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from referring to views after unbinding.
    target.ivBack = null;
    target.tvPageTitle = null;
    target.ivLike = null;
    target.bannerView = null;
    target.recyclerViewType = null;
    target.recyclerView0 = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.llSearch = null;
    target.fmSkeleton = null;

    // The listeners capture the activity, so they are detached before the view references are
    // dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
