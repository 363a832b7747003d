/*
 * Looks up the four views CityBuyActivity declares with @BindView under a root view, assigns them
 * to its fields, and clears them again on unbind. findRequiredViewAsType fails if a view is
 * missing or has another type, so layout ids and field types must match.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhpan.bannerview.BannerViewPager;

public class CityBuyActivity_ViewBinding implements Unbinder {
  private CityBuyActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public CityBuyActivity_ViewBinding(CityBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityBuyActivity_ViewBinding(CityBuyActivity target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    target.tvMakeOrder = Utils.findRequiredViewAsType(source, R.id.tvMakeOrder, "field 'tvMakeOrder'", BottomButtonView.class);
  }

  @Override
  public void unbind() {
    CityBuyActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvMakeOrder = null;
  }
}
