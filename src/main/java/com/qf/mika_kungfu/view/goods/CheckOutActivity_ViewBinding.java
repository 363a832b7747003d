/*
 * Looks up each view of the checkout screen in a root view, casts it to the widget type the
 * activity expects and stores it in the matching CheckOutActivity field. Clicks on the back arrow
 * and the take-order text go to the activity's single onClick through ButterKnife's debouncing
 * listener, which drops rapid repeat clicks. Those two clicked views are also kept here so that
 * unbind can detach their listeners. unbind clears every field it set and drops the activity
 * reference, and it may run only once.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;

public class CheckOutActivity_ViewBinding implements Unbinder {
  private CheckOutActivity target;

  private View ivTopBackView;

  private View tvTakeOrderView;

  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    // With no explicit root the window's decor view is searched, so the activity's content view
    // must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType fails if the view is missing or is not of the given class, so a
    // layout change that swaps a widget type breaks binding here.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.goodsCarTopView = Utils.findRequiredViewAsType(source, R.id.goodsCarTopView, "field 'goodsCarTopView'", GoodsCarTopViewGroup.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
    target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
    tvTakeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckOutActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvStoreName = null;
    target.goodsCarTopView = null;
    target.recyclerViewGoods = null;
    target.recyclerViewOrderInfo = null;
    target.tvTotalPrice = null;
    target.tvTakeOrder = null;
    target.recyclerViewPay = null;

    // Removing the listeners stops these views from keeping a reference back to the activity after
    // unbinding.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvTakeOrderView.setOnClickListener(null);
    tvTakeOrderView = null;
  }
}
