/*
 * Wires FoodIndexActivity to its layout: each view field is looked up by id and cast to its
 * declared type, failing with an exception if the view is missing or of another type. ivBack,
 * ivShare, ivLike and llSearch also get a debouncing listener that forwards to
 * FoodIndexActivity.onClick, and each is kept in a view field so unbind can detach it. unbind may
 * run only once; it clears the target's fields, then the listeners.
 */
package com.qf.mika_kungfu.view.index.food;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.OrderFloatView;
import com.zhpan.bannerview.BannerViewPager;

public class FoodIndexActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private FoodIndexActivity target;

  /**
   * Holds the ivBack view so unbind can remove its click listener.
   */
  private View view7f090238;

  /**
   * Holds the ivShare view for unbind.
   */
  private View view7f090292;

  /**
   * Holds the ivLike view for unbind.
   */
  private View view7f09025f;

  /**
   * Holds the llSearch view for unbind.
   */
  private View view7f09033c;

  public FoodIndexActivity_ViewBinding(FoodIndexActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FoodIndexActivity_ViewBinding(final FoodIndexActivity target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // Each clickable view is found once, cast into the target field, stored for unbind and given a
    // listener; target.onClick then switches on the view id to pick the action.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090238 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    view7f09033c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
    target.clOrderFloat = Utils.findRequiredViewAsType(source, R.id.clOrderFloat, "field 'clOrderFloat'", OrderFloatView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
  }

  @Override
  public void unbind() {
    FoodIndexActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.recyclerViewRecommend = null;
    target.recyclerView2 = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvAddress = null;
    target.coordinatorLayout = null;
    target.ivBack = null;
    target.tvPageTitle = null;
    target.ivShare = null;
    target.ivLike = null;
    target.appbar = null;
    target.llSearch = null;
    target.fmSkeleton = null;
    target.clOrderFloat = null;
    target.tvCity = null;
    target.tvTop = null;

    // Listeners are removed from the stored views so they no longer reference the activity after
    // unbind.
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
    view7f09033c.setOnClickListener(null);
    view7f09033c = null;
  }
}
