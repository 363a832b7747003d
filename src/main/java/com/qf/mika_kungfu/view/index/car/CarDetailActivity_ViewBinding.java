/*
 * Binds a CarDetailActivity's view fields to views found under a root view and sends clicks on
 * four of them to the activity's onClick, then undoes both in unbind. The constructor looks up
 * each view by resource id and casts it to the field's type; ButterKnife's Utils throws, naming
 * the quoted field, if a required view is missing or has another type. The four clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after the
 * activity's fields are cleared. unbind works once; after that target is null and a second call
 * throws.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.AutoHeightViewPager;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.AddValueServiceViewGroup;
import com.zhpan.bannerview.BannerViewPager;

public class CarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind sets it to null, and a null value makes any later
   * unbind throw.
   */
  private CarDetailActivity target;

  /**
   * Holds the tvPrice view only so unbind can remove its click listener; the three fields below do
   * the same for clNext, tvStartTime and tvEndTime.
   */
  private View view7f090704;

  private View view7f0900f0;

  private View view7f090755;

  private View view7f09067a;

  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSeatNum = Utils.findRequiredViewAsType(source, R.id.tvSeatNum, "field 'tvSeatNum'", TextView.class);
    target.tvDriverType = Utils.findRequiredViewAsType(source, R.id.tvDriverType, "field 'tvDriverType'", TextView.class);
    target.tvDoorNum = Utils.findRequiredViewAsType(source, R.id.tvDoorNum, "field 'tvDoorNum'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // The description names both the field and the onClick method, so a lookup failure reports
    // everything that needed this view.
    view = Utils.findRequiredView(source, R.id.tvPrice, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = Utils.castView(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view7f090704 = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive right after one is handled,
    // so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick and pass the clicked view, so the
        // activity must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    target.signPrice = Utils.findRequiredViewAsType(source, R.id.signPrice, "field 'signPrice'", SignView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoHeightViewPager.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clNext, "field 'clNext' and method 'onClick'");
    target.clNext = Utils.castView(view, R.id.clNext, "field 'clNext'", ConstraintLayout.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tvPriceUnit, "field 'tvPriceUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view7f090755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    view7f09067a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddValueTitle = Utils.findRequiredViewAsType(source, R.id.tvAddValueTitle, "field 'tvAddValueTitle'", TextView.class);
    target.addValueView = Utils.findRequiredViewAsType(source, R.id.addValueView, "field 'addValueView'", AddValueServiceViewGroup.class);
  }

  @Override
  public void unbind() {
    CarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the null check, even if the
    // one running now is interrupted.
    this.target = null;

    target.bannerView = null;
    target.tvName = null;
    target.tvSeatNum = null;
    target.tvDriverType = null;
    target.tvDoorNum = null;
    target.tvVolume = null;
    target.ivLogo = null;
    target.tvPrice = null;
    target.signPrice = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvCarNum = null;
    target.clNext = null;
    target.tvTotalPrice = null;
    target.tvPriceUnit = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvAddValueTitle = null;
    target.addValueView = null;

    // Each anonymous listener holds the final target, so removing the listeners stops these views
    // from keeping the activity alive after unbind.
    view7f090704.setOnClickListener(null);
    view7f090704 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f090755.setOnClickListener(null);
    view7f090755 = null;
    view7f09067a.setOnClickListener(null);
    view7f09067a = null;
  }
}
