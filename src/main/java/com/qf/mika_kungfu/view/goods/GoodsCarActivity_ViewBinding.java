/*
 * Binds GoodsCarActivity's view fields by id under a source view and routes clicks on four of them
 * (ivTopBack, tvAdd, llCoupon, tvNext) to the activity's onClick(View). The four clickable views
 * are also kept in their own fields, so unbind() can detach their listeners after nulling the
 * activity's fields. As with any required lookup, a missing or mistyped view throws, and its field
 * name appears in the message.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.FoodCarTabViewGroup;
import com.qf.mika_kungfu.widget.GoodsCarTabViewGroup;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;
import com.qf.mika_kungfu.widget.ServerGoodsCarViewGroup;
import com.qf.mika_kungfu.widget.ShippingServerTypeView;

public class GoodsCarActivity_ViewBinding implements Unbinder {
  private GoodsCarActivity target;

  /**
   * The four clickable views, held only so that unbind() can clear their listeners; all are null
   * after unbind.
   */
  private View view7f09029d;

  private View view7f0905e5;

  private View view7f0902f4;

  private View view7f0906e0;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public GoodsCarActivity_ViewBinding(GoodsCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can reach it. Lookups run in the order written and
   * stop at the first failing one, which leaves every later field unset.
   */
  public GoodsCarActivity_ViewBinding(final GoodsCarActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the plain View can be stored and
    // given a listener. The message names both the field and the onClick method that need the
    // view.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view7f09029d = view;
    // The debouncing listener drops a click that comes before the previous one has been re-enabled
    // on the main thread. doClick passes the clicked view on, and that view is all onClick gets to
    // tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.goodsCarTopView = Utils.findRequiredViewAsType(source, R.id.goodsCarTopView, "field 'goodsCarTopView'", GoodsCarTopViewGroup.class);
    target.goodsCarTabViewGroup = Utils.findRequiredViewAsType(source, R.id.goodsCarTabViewGroup, "field 'goodsCarTabViewGroup'", GoodsCarTabViewGroup.class);
    target.foodCarTabViewGroup = Utils.findRequiredViewAsType(source, R.id.foodCarTabViewGroup, "field 'foodCarTabViewGroup'", FoodCarTabViewGroup.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    view7f0905e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSmallTotal = Utils.findRequiredViewAsType(source, R.id.tvSmallTotal, "field 'tvSmallTotal'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPrice, "field 'tvDeliveryPrice'", TextView.class);
    target.tvDeliveryPriceSign = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPriceSign, "field 'tvDeliveryPriceSign'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.tvUsedCoupon = Utils.findRequiredViewAsType(source, R.id.tvUsedCoupon, "field 'tvUsedCoupon'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCoupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = Utils.castView(view, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    view7f0902f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvTax_rate = Utils.findRequiredViewAsType(source, R.id.tvTax_rate, "field 'tvTax_rate'", TextView.class);
    target.tvTax_rate_price = Utils.findRequiredViewAsType(source, R.id.tvTax_rate_price, "field 'tvTax_rate_price'", TextView.class);
    // Same bind-and-route pattern as ivTopBack, llCoupon and tvAdd.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    view7f0906e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields are bound with no listener.
    target.recyclerViewServer = Utils.findRequiredViewAsType(source, R.id.recyclerViewServer, "field 'recyclerViewServer'", RecyclerView.class);
    target.serverCarAddressViewGroup = Utils.findRequiredViewAsType(source, R.id.serverCarAddressViewGroup, "field 'serverCarAddressViewGroup'", ServerGoodsCarViewGroup.class);
    target.nextLoading = Utils.findRequiredViewAsType(source, R.id.nextLoading, "field 'nextLoading'", ProgressBar.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.llDeliveryFee = Utils.findRequiredViewAsType(source, R.id.llDeliveryFee, "field 'llDeliveryFee'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.llRecommend, "field 'llRecommend'", LinearLayout.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.clShippingServerType = Utils.findRequiredViewAsType(source, R.id.clShippingServerType, "field 'clShippingServerType'", ConstraintLayout.class);
    target.shippingServerTypeView = Utils.findRequiredViewAsType(source, R.id.shippingServerTypeView, "field 'shippingServerTypeView'", ShippingServerTypeView.class);
  }

  @Override
  public void unbind() {
    GoodsCarActivity target = this.target;
    // Throws on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvStoreName = null;
    target.goodsCarTopView = null;
    target.goodsCarTabViewGroup = null;
    target.foodCarTabViewGroup = null;
    target.recyclerViewGoods = null;
    target.tvAdd = null;
    target.tvSmallTotal = null;
    target.tvDeliveryPrice = null;
    target.tvDeliveryPriceSign = null;
    target.tvCouponPrice = null;
    target.tvUsedCoupon = null;
    target.tvPriceDesc = null;
    target.llCoupon = null;
    target.tvTotalPrice = null;
    target.tvTax_rate = null;
    target.tvTax_rate_price = null;
    target.tvNext = null;
    target.recyclerViewServer = null;
    target.serverCarAddressViewGroup = null;
    target.nextLoading = null;
    target.tvCoupon = null;
    target.llDeliveryFee = null;
    target.llRecommend = null;
    target.recyclerViewRecommend = null;
    target.clShippingServerType = null;
    target.shippingServerTypeView = null;

    // The stored view references still hold the views after the activity's fields are nulled, so
    // the listeners can be detached here. This also drops each listener's link to the activity.
    view7f09029d.setOnClickListener(null);
    view7f09029d = null;
    view7f0905e5.setOnClickListener(null);
    view7f0905e5 = null;
    view7f0902f4.setOnClickListener(null);
    view7f0902f4 = null;
    view7f0906e0.setOnClickListener(null);
    view7f0906e0 = null;
  }
}
