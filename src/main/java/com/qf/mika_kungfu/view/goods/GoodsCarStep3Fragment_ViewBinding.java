/*
 * Binds a GoodsCarStep3Fragment's eight view fields from a root view. Taps on tvTakeOrder go
 * through a debounced listener to the fragment's onClick. unbind() may run only once: it nulls the
 * fields, detaches that listener and clears the held view, and it throws if called again.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.CheckOutAddressView;
import com.qf.mika_kungfu.widget.ShippingServerTypeView;

public class GoodsCarStep3Fragment_ViewBinding implements Unbinder {
  private GoodsCarStep3Fragment target;

  /**
   * Held solely so unbind can remove the listener from this exact view.
   */
  private View tvTakeOrderClickView;

  /**
   * Every lookup is required, so an absent id or a mismatched type throws right away.
   */
  public GoodsCarStep3Fragment_ViewBinding(final GoodsCarStep3Fragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
    target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
    tvTakeOrderClickView = view;
    // The listener captures target, so until unbind clears it, the view keeps the fragment
    // reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
    target.shippingServerTypeView = Utils.findRequiredViewAsType(source, R.id.shippingServerTypeView, "field 'shippingServerTypeView'", ShippingServerTypeView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", CheckOutAddressView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    GoodsCarStep3Fragment target = this.target;
    // Guards against a double unbind, since target is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGoods = null;
    target.recyclerViewOrderInfo = null;
    target.tvTotalPrice = null;
    target.tvTakeOrder = null;
    target.recyclerViewPay = null;
    target.shippingServerTypeView = null;
    target.addressView = null;
    target.scrollView = null;

    tvTakeOrderClickView.setOnClickListener(null);
    tvTakeOrderClickView = null;
  }
}
