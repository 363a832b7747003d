/*
 * Binds GoodsCar2Activity's five view fields to views found by id under a source view, and clears
 * them again in unbind(). The one-argument constructor uses the activity window's decor view as
 * that source. Each lookup throws if the id is missing or has the wrong type, and the quoted field
 * name appears in the message.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;

public class GoodsCar2Activity_ViewBinding implements Unbinder {
  private GoodsCar2Activity target;

  public GoodsCar2Activity_ViewBinding(GoodsCar2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsCar2Activity_ViewBinding(GoodsCar2Activity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.goodsCarTopView = Utils.findRequiredViewAsType(source, R.id.goodsCarTopView, "field 'goodsCarTopView'", GoodsCarTopViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    GoodsCar2Activity target = this.target;
    // unbind() works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivTopBack = null;
    target.tvStoreName = null;
    target.goodsCarTopView = null;
    target.viewPager = null;
  }
}
