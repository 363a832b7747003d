/*
 * Binds the takeaway order detail screen's views to fields on the activity. This covers the
 * progress widget, the goods lists, the rider and merchant contact rows, the price and address
 * labels, the map and the scroll container. The constructor resolves each layout ID once and casts
 * the view to the field's type. `unbind` then nulls every one of those fields so the activity
 * stops holding its views. No click listeners are attached here, so unlike the store map binding
 * it keeps no view references of its own and its only state is `target`.
 */
package com.qf.mika_kungfu.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.TakeawayOrderProgressView;

public class TakeawayOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind`. A null value marks the bindings as already
   * released.
   */
  private TakeawayOrderDetailActivity target;

  public TakeawayOrderDetailActivity_ViewBinding(TakeawayOrderDetailActivity target) {
    // Resolves views from the window's decor view, which only works after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in order, and each one fails if its ID is absent or the view has another type.
   * If one fails, the fields assigned before it stay set on the activity.
   */
  public TakeawayOrderDetailActivity_ViewBinding(TakeawayOrderDetailActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", SignView.class);
    // The cast succeeds only if the layout uses this project widget class, or a subclass of it,
    // for this ID.
    target.takeawayOrderProgressView = Utils.findRequiredViewAsType(source, R.id.takeawayOrderProgressView, "field 'takeawayOrderProgressView'", TakeawayOrderProgressView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.recyclerViewNoGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewNoGoods, "field 'recyclerViewNoGoods'", RecyclerView.class);
    target.tvLookAllGoods = Utils.findRequiredViewAsType(source, R.id.tvLookAllGoods, "field 'tvLookAllGoods'", TextView.class);
    target.signLookAllGoods = Utils.findRequiredViewAsType(source, R.id.signLookAllGoods, "field 'signLookAllGoods'", SignView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.llOrderStatus = Utils.findRequiredViewAsType(source, R.id.llOrderStatus, "field 'llOrderStatus'", LinearLayout.class);
    target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tvTimeTip, "field 'tvTimeTip'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The layout ID `map_view` maps to the field `mapView`.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvLookNoGoodsTip = Utils.findRequiredViewAsType(source, R.id.tvLookNoGoodsTip, "field 'tvLookNoGoodsTip'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tvStatusDesc, "field 'tvStatusDesc'", TextView.class);
    target.clNoGoodsTip = Utils.findRequiredViewAsType(source, R.id.clNoGoodsTip, "field 'clNoGoodsTip'", ConstraintLayout.class);
    target.clRider = Utils.findRequiredViewAsType(source, R.id.clRider, "field 'clRider'", ConstraintLayout.class);
    target.llContactMerchant = Utils.findRequiredViewAsType(source, R.id.llContactMerchant, "field 'llContactMerchant'", LinearLayout.class);
    target.llRiderPhone = Utils.findRequiredViewAsType(source, R.id.llRiderPhone, "field 'llRiderPhone'", LinearLayout.class);
    target.llMerchantMsg = Utils.findRequiredViewAsType(source, R.id.llMerchantMsg, "field 'llMerchantMsg'", LinearLayout.class);
    target.llMerchantPhone = Utils.findRequiredViewAsType(source, R.id.llMerchantPhone, "field 'llMerchantPhone'", LinearLayout.class);
    target.tvSmallPrice = Utils.findRequiredViewAsType(source, R.id.tvSmallPrice, "field 'tvSmallPrice'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.rlLookAll = Utils.findRequiredViewAsType(source, R.id.rlLookAll, "field 'rlLookAll'", RelativeLayout.class);
    target.llRiderCarNum = Utils.findRequiredViewAsType(source, R.id.llRiderCarNum, "field 'llRiderCarNum'", LinearLayout.class);
    target.tvRiderCarNum = Utils.findRequiredViewAsType(source, R.id.tvRiderCarNum, "field 'tvRiderCarNum'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tvStoreAddress, "field 'tvStoreAddress'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiveAddress, "field 'tvReceiveAddress'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvDeliverType = Utils.findRequiredViewAsType(source, R.id.tvDeliverType, "field 'tvDeliverType'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPrice, "field 'tvDeliveryPrice'", TextView.class);
    // The scroll container must be the base library's `XNestedScrollView`, not a plain nested
    // scroll view, or the typed lookup fails.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", XNestedScrollView.class);
    // The rider portrait, name and phone are bound here unconditionally, so these IDs must exist
    // in the layout even when the order has no rider shown.
    target.ivPortraitRider = Utils.findRequiredViewAsType(source, R.id.ivPortraitRider, "field 'ivPortraitRider'", RoundImageView.class);
    target.tvRiderName = Utils.findRequiredViewAsType(source, R.id.tvRiderName, "field 'tvRiderName'", TextView.class);
    target.tvRiderPhone = Utils.findRequiredViewAsType(source, R.id.tvRiderPhone, "field 'tvRiderPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeawayOrderDetailActivity target = this.target;
    // Guards against a second `unbind`. Once `this.target` is null, a repeat call throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list has to mirror the constructor. A field bound above but left out here would keep
    // referencing its view after unbinding.
    target.close = null;
    target.takeawayOrderProgressView = null;
    target.recyclerViewGoods = null;
    target.recyclerViewNoGoods = null;
    target.tvLookAllGoods = null;
    target.signLookAllGoods = null;
    target.ivStatus = null;
    target.llOrderStatus = null;
    target.tvTimeTip = null;
    target.tvTime = null;
    target.mapView = null;
    target.tvLookNoGoodsTip = null;
    target.tvStatus = null;
    target.tvStatusDesc = null;
    target.clNoGoodsTip = null;
    target.clRider = null;
    target.llContactMerchant = null;
    target.llRiderPhone = null;
    target.llMerchantMsg = null;
    target.llMerchantPhone = null;
    target.tvSmallPrice = null;
    target.tvCouponPrice = null;
    target.rlLookAll = null;
    target.llRiderCarNum = null;
    target.tvRiderCarNum = null;
    target.llGoods = null;
    target.tvOrderSn = null;
    target.tvStoreAddress = null;
    target.tvReceiveAddress = null;
    target.tvTotalPrice = null;
    target.tvPayType = null;
    target.tvDeliverType = null;
    target.tvDeliveryPrice = null;
    target.nestedScrollView = null;
    target.ivPortraitRider = null;
    target.tvRiderName = null;
    target.tvRiderPhone = null;
  }
}
