/*
 * Connects a CheckOut2Activity to its layout. The constructor looks up each view by id, casts it
 * and stores it in the activity's fields. It also attaches click listeners to the back icon and
 * the take-order text, and both forward to the activity's onClick. unbind reverses this by
 * clearing the fields and listeners, and it may run only once per binding.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.CheckOutAddressView;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;
import com.qf.mika_kungfu.widget.ShippingServerTypeView;

public class CheckOut2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; unbind uses null here to detect a second
   * call.
   */
  private CheckOut2Activity target;

  /**
   * Kept so unbind can remove the listener from the back icon; only the two clickable views are
   * held in fields like this.
   */
  private View view7f09029d;

  private View view7f09076c;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public CheckOut2Activity_ViewBinding(CheckOut2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class makes ButterKnife
   * throw, and the field description string passed along appears in that error.
   */
  public CheckOut2Activity_ViewBinding(final CheckOut2Activity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view7f09029d = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // pending, so fast repeated taps reach onClick only once per debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.goodsCarTopView = Utils.findRequiredViewAsType(source, R.id.goodsCarTopView, "field 'goodsCarTopView'", GoodsCarTopViewGroup.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
    target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
    view7f09076c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
    target.shippingServerTypeView = Utils.findRequiredViewAsType(source, R.id.shippingServerTypeView, "field 'shippingServerTypeView'", ShippingServerTypeView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", CheckOutAddressView.class);
  }

  @Override
  public void unbind() {
    CheckOut2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails the check above instead of
    // touching the activity again.
    this.target = null;

    target.mapView = null;
    target.ivTopBack = null;
    target.tvStoreName = null;
    target.goodsCarTopView = null;
    target.recyclerViewGoods = null;
    target.recyclerViewOrderInfo = null;
    target.tvTotalPrice = null;
    target.tvTakeOrder = null;
    target.recyclerViewPay = null;
    target.shippingServerTypeView = null;
    target.addressView = null;

    // Removing the listeners means the views no longer reference the activity through the
    // anonymous listener classes.
    view7f09029d.setOnClickListener(null);
    view7f09029d = null;
    view7f09076c.setOnClickListener(null);
    view7f09076c = null;
  }
}
