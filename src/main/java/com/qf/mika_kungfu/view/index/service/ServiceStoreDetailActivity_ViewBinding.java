/*
 * Binds each annotated view field of ServiceStoreDetailActivity by looking up its id under a root
 * view. It routes clicks on ivBack and clStore to the activity's onClick. The two clickable views
 * are kept in fields so that unbind can detach their listeners after nulling every bound field.
 * unbind may run only once per instance.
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
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.BottomGoodsCarView;
import com.zhpan.bannerview.BannerViewPager;

public class ServiceStoreDetailActivity_ViewBinding implements Unbinder {
  private ServiceStoreDetailActivity target;

  /**
   * Keeps the clStore view so unbind can remove its listener. view2131296824 does the same for
   * ivBack.
   */
  private View view2131296516;

  private View view2131296824;

  public ServiceStoreDetailActivity_ViewBinding(ServiceStoreDetailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceStoreDetailActivity_ViewBinding(final ServiceStoreDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the id is missing or
    // the view has another type, rather than leaving the field null.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.llStar, "field 'llStar'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ConsecutiveViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", LinearLayout.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131296824 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap on back or on the store block calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clStore, "field 'clStore' and method 'onClick'");
    target.clStore = Utils.castView(view, R.id.clStore, "field 'clStore'", ConstraintLayout.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvRest = Utils.findRequiredViewAsType(source, R.id.tvRest, "field 'tvRest'", BottomButtonView.class);
    target.goodsCarView = Utils.findRequiredViewAsType(source, R.id.goodsCarView, "field 'goodsCarView'", BottomGoodsCarView.class);
  }

  @Override
  public void unbind() {
    ServiceStoreDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so the caller must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.tvStoreName = null;
    target.tvDistance = null;
    target.llStar = null;
    target.tvCommentNum = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appbar = null;
    target.scrollerLayout = null;
    target.ivBack = null;
    target.clTop = null;
    target.tvTopTitle = null;
    target.clStore = null;
    target.tvStatus = null;
    target.tvRest = null;
    target.goodsCarView = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous listener classes.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
  }
}
