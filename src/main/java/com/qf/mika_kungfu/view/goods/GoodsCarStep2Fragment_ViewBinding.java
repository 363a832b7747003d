/*
 * Wires a GoodsCarStep2Fragment to its layout. The constructor looks up each required view under
 * the given root, casts it, and stores it in the fragment's fields. It also attaches debounced
 * click listeners to tvAdd and tvNext, and both forward to the fragment's single onClick. unbind()
 * reverses this once: it clears every field and detaches the two listeners, and a second call
 * throws. The constructor must run after the layout exists, because a missing id or a wrong view
 * type makes the lookup fail.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.GoodsCarCouponViewGroup;
import com.qf.mika_kungfu.widget.GoodsCarDeliveryTimeView;

public class GoodsCarStep2Fragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private GoodsCarStep2Fragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view the constructor set it
   * on.
   */
  private View tvAddClickView;

  private View tvNextClickView;

  /**
   * source is the root that ids are searched under. Each lookup throws if its id is absent or the
   * view has another type, so binding stops at the first missing view.
   */
  public GoodsCarStep2Fragment_ViewBinding(final GoodsCarStep2Fragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    // Looked up uncast first, so the same instance can be cast into the field and also kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    // Both clickable views share one onClick, so the fragment must tell them apart by the view
    // passed in, for example by its id. The debouncing base class filters rapid repeated taps
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSmallTotal = Utils.findRequiredViewAsType(source, R.id.tvSmallTotal, "field 'tvSmallTotal'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPrice, "field 'tvDeliveryPrice'", TextView.class);
    target.tvDeliveryPriceSign = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPriceSign, "field 'tvDeliveryPriceSign'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewServer = Utils.findRequiredViewAsType(source, R.id.recyclerViewServer, "field 'recyclerViewServer'", RecyclerView.class);
    target.nextLoading = Utils.findRequiredViewAsType(source, R.id.nextLoading, "field 'nextLoading'", ProgressBar.class);
    target.llDeliveryFee = Utils.findRequiredViewAsType(source, R.id.llDeliveryFee, "field 'llDeliveryFee'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.llRecommend, "field 'llRecommend'", LinearLayout.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    // The field name differs from the layout id: the view with id deliveryServiceTimeView fills
    // goodsCarDeliveryTimeView.
    target.goodsCarDeliveryTimeView = Utils.findRequiredViewAsType(source, R.id.deliveryServiceTimeView, "field 'goodsCarDeliveryTimeView'", GoodsCarDeliveryTimeView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.couponView, "field 'couponView'", GoodsCarCouponViewGroup.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is reset, so the fragment's fields can still be nulled
    // afterwards.
    GoodsCarStep2Fragment target = this.target;
    // A second unbind throws instead of silently passing, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGoods = null;
    target.tvAdd = null;
    target.tvSmallTotal = null;
    target.tvDeliveryPrice = null;
    target.tvDeliveryPriceSign = null;
    target.tvPriceDesc = null;
    target.tvTotalPrice = null;
    target.tvNext = null;
    target.recyclerViewServer = null;
    target.nextLoading = null;
    target.llDeliveryFee = null;
    target.llRecommend = null;
    target.recyclerViewRecommend = null;
    target.goodsCarDeliveryTimeView = null;
    target.tvDelete = null;
    target.scrollView = null;
    target.couponView = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping it reachable.
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
  }
}
