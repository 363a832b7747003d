/*
 * Looks up every view SupermarketIndexActivity needs from its layout by resource id and stores
 * each in the activity's fields. It also routes clicks on ivBack, ivLike and llSearch to the
 * activity's single onClick method. The two-argument constructor does all lookups in one pass and
 * fails as soon as a required view is absent or has the wrong type; the one-argument form searches
 * the activity's window decor view. unbind reverses the work: it nulls every field, detaches the
 * three listeners, and may be called only once per binding.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

public class SupermarketIndexActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SupermarketIndexActivity target;

  /**
   * Clickable views are also kept here, apart from the activity's typed fields, so unbind can
   * still remove their listeners after those fields have been nulled.
   */
  private View ivBackView;

  private View ivLikeView;

  private View llSearchView;

  /**
   * Uses the whole window as the search root, so any view in the activity's content can be found
   * by id.
   */
  public SupermarketIndexActivity_ViewBinding(SupermarketIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketIndexActivity_ViewBinding(final SupermarketIndexActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the id is not found or the cast
    // fails, naming the field and method that required the view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing base class forwards the click to doClick; all three bound views call the same
    // target.onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.tvChinaSupermarket = Utils.findRequiredViewAsType(source, R.id.tvChinaSupermarket, "field 'tvChinaSupermarket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    // Field names and ids differ here: recyclerViewStoreType reads R.id.recyclerView0 and
    // recyclerViewHot reads R.id.recyclerView2, so renaming an id in the layout must be matched in
    // these lookups.
    target.recyclerViewStoreType = Utils.findRequiredViewAsType(source, R.id.recyclerView0, "field 'recyclerViewStoreType'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerViewHot'", RecyclerView.class);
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
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'ivTopBg'", ImageView.class);
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
    target.ivStoreImg = Utils.findRequiredViewAsType(source, R.id.ivStoreImg, "field 'ivStoreImg'", RoundImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tvOrderDesc, "field 'tvOrderDesc'", TextView.class);
    target.clOrderFloat = Utils.findRequiredViewAsType(source, R.id.clOrderFloat, "field 'clOrderFloat'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SupermarketIndexActivity target = this.target;
    // A binding can be unbound only once; the second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPageTitle = null;
    target.tvChinaSupermarket = null;
    target.ivLike = null;
    target.bannerView = null;
    target.recyclerViewStoreType = null;
    target.recyclerView1 = null;
    target.recyclerViewHot = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.llSearch = null;
    target.ivTopBg = null;
    target.fmSkeleton = null;
    target.ivStoreImg = null;
    target.tvOrderStatus = null;
    target.tvOrderDesc = null;
    target.clOrderFloat = null;

    // Each anonymous listener captures the final target parameter, so removing them keeps a view
    // that outlives the activity from keeping it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
