/*
 * Attaches the views of a StoreDetailByCoordinatorLayoutActivity layout to the activity's fields
 * with ButterKnife lookups, and sends clicks on tvTag, ivBack, ivShare and ivCollect to the
 * activity's onClick. The one-argument constructor uses the window's decor view as the root and
 * hands off to the two-argument constructor, which does all the lookups. Each lookup fails with an
 * exception if the id is missing or the view has a different type. The four clickable views are
 * also kept in this binding's own fields, so unbind can detach their listeners after it has nulled
 * the activity's fields. unbind may run only once.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.FoodBottomGoodsCar3View;

public class StoreDetailByCoordinatorLayoutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private StoreDetailByCoordinatorLayoutActivity target;

  /**
   * This field and the three below hold the clickable views (ivBack here, then ivShare, tvTag and
   * ivCollect). They are kept apart from the activity's fields because unbind nulls those fields
   * first and still needs the views to clear their listeners.
   */
  private View view7f090238;

  private View view7f090292;

  private View view7f09076a;

  private View view7f090242;

  public StoreDetailByCoordinatorLayoutActivity_ViewBinding(
      StoreDetailByCoordinatorLayoutActivity target) {
    // Searching from the decor view means the activity's content must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDetailByCoordinatorLayoutActivity_ViewBinding(
      final StoreDetailByCoordinatorLayoutActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each click-bound view: it is found once, cast into the activity's
    // field, stored in its view7f… field, and then given a listener.
    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.recyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.recyclerViewCoupon, "field 'recyclerViewCoupon'", RecyclerView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", RoundImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tvSaleNum, "field 'tvSaleNum'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTime, "field 'tvDeliveryTime'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // the id.
    view = Utils.findRequiredView(source, R.id.tvTag, "field 'tvTag' and method 'onClick'");
    target.tvTag = Utils.castView(view, R.id.tvTag, "field 'tvTag'", TextView.class);
    view7f09076a = view;
    // ButterKnife's debouncing listener passes only the first of a burst of rapid clicks on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same target.onClick and pass the clicked view as p0. The
        // activity has to tell them apart from that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only assigned to fields and get no listeners.
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
    target.goodsCarView3 = Utils.findRequiredViewAsType(source, R.id.goodsCarView3, "field 'goodsCarView3'", FoodBottomGoodsCar3View.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.tvGroupRate = Utils.findRequiredViewAsType(source, R.id.tvGroupRate, "field 'tvGroupRate'", TextView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.llGroup, "field 'llGroup'", LinearLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreDetailByCoordinatorLayoutActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above even if this
    // one was interrupted.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree, so the views can
    // be freed while the activity object still exists.
    target.ivBg = null;
    target.recyclerViewCoupon = null;
    target.clTop = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.coordinatorLayout = null;
    target.appbar = null;
    target.collapsing = null;
    target.ivCovert = null;
    target.tvStatus = null;
    target.tvStoreName = null;
    target.tvScore = null;
    target.tvSaleNum = null;
    target.tvDeliveryTime = null;
    target.ll = null;
    target.tvTag = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivCollect = null;
    target.fmSkeleton = null;
    target.goodsCarView3 = null;
    target.rlSearch = null;
    target.tvGroupRate = null;
    target.llGroup = null;
    target.containerLayout = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity before the binding's own reference is dropped.
    view7f09076a.setOnClickListener(null);
    view7f09076a = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
  }
}
