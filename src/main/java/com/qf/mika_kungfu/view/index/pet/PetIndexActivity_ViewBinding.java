/*
 * Binds PetIndexActivity's view fields to the views with matching ids under a root view, and
 * routes clicks on ivBack, ivLike and llSearch to its onClick through debouncing listeners. unbind
 * clears those fields and listeners and can run only once per binding.
 */
package com.qf.mika_kungfu.view.index.pet;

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

public class PetIndexActivity_ViewBinding implements Unbinder {
  private PetIndexActivity target;

  /**
   * Click views are kept so unbind can detach their listeners after the activity fields are
   * cleared.
   */
  private View ivBackClickView;

  private View ivLikeClickView;

  private View llSearchClickView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public PetIndexActivity_ViewBinding(PetIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PetIndexActivity_ViewBinding(final PetIndexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener forwards the click to the activity's onClick with the clicked view,
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    ivLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
    target.recyclerViewPet = Utils.findRequiredViewAsType(source, R.id.recyclerViewPet, "field 'recyclerViewPet'", RecyclerView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerViewRecommendStore = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommendStore, "field 'recyclerViewRecommendStore'", RecyclerView.class);
    target.recyclerViewRecommendGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommendGoods, "field 'recyclerViewRecommendGoods'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
  }

  @Override
  public void unbind() {
    PetIndexActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPageTitle = null;
    target.ivLike = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.llSearch = null;
    target.fmSkeleton = null;
    target.recyclerViewPet = null;
    target.recyclerViewType = null;
    target.recyclerViewRecommendStore = null;
    target.recyclerViewRecommendGoods = null;
    target.bannerView = null;

    // Removing the listeners stops these views from keeping the activity reachable through
    // listeners that capture target.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivLikeClickView.setOnClickListener(null);
    ivLikeClickView = null;
    llSearchClickView.setOnClickListener(null);
    llSearchClickView = null;
  }
}
