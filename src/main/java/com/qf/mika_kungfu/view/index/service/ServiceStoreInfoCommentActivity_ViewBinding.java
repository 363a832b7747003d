/*
 * Connects each view field of ServiceStoreInfoCommentActivity to the view with the matching id
 * under a root view, and routes back-button clicks to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that root, so the activity's content view must
 * already be set. unbind clears every field it set, detaches the click listener, and may be called
 * only once.
 */
package com.qf.mika_kungfu.view.index.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

public class ServiceStoreInfoCommentActivity_ViewBinding implements Unbinder {
  private ServiceStoreInfoCommentActivity target;

  private View ivBackView;

  /**
   * Uses the whole window as the search root for the ids.
   */
  public ServiceStoreInfoCommentActivity_ViewBinding(ServiceStoreInfoCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceStoreInfoCommentActivity_ViewBinding(final ServiceStoreInfoCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type. A layout without any of these views therefore fails at bind time.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ConsecutiveViewPager.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    // The back button is looked up untyped first because it serves two purposes: the field, and
    // the click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the listener later.
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive in rapid succession, so a double tap runs
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ServiceStoreInfoCommentActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.tvStoreName = null;
    target.appbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollerLayout = null;
    target.ivBack = null;
    target.tvTopTitle = null;
    target.tvStar = null;
    target.tvCommentNum = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.clTop = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
