/*
 * Looks up fifteen views of DeliveryOrderConfirmActivity and stores them in the activity's fields:
 * image views, text views, an EditText, two RecyclerViews, a RelativeLayout and an XCardView. It
 * attaches no click listeners, so unbind only has to clear target and null those same fifteen
 * fields. After unbind the activity must not use any of these fields.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XCardView;
import com.qf.mika_kungfu.R;

public class DeliveryOrderConfirmActivity_ViewBinding implements Unbinder {
  private DeliveryOrderConfirmActivity target;

  public DeliveryOrderConfirmActivity_ViewBinding(DeliveryOrderConfirmActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view. Otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryOrderConfirmActivity_ViewBinding(DeliveryOrderConfirmActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of a different class, throws at bind time,
    // and the quoted string names the field in that error.
    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvCarName, "field 'tvCarName'", TextView.class);
    target.tvWeightSize = Utils.findRequiredViewAsType(source, R.id.tvWeightSize, "field 'tvWeightSize'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewOther = Utils.findRequiredViewAsType(source, R.id.recyclerViewOther, "field 'recyclerViewOther'", RecyclerView.class);
    target.ivPriceDesc = Utils.findRequiredViewAsType(source, R.id.ivPriceDesc, "field 'ivPriceDesc'", ImageView.class);
    target.rlDesc = Utils.findRequiredViewAsType(source, R.id.rlDesc, "field 'rlDesc'", RelativeLayout.class);
    target.cardViewDesc = Utils.findRequiredViewAsType(source, R.id.cardViewDesc, "field 'cardViewDesc'", XCardView.class);
    target.tvBasePrice = Utils.findRequiredViewAsType(source, R.id.tvBasePrice, "field 'tvBasePrice'", TextView.class);
    target.tvAddPrice = Utils.findRequiredViewAsType(source, R.id.tvAddPrice, "field 'tvAddPrice'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tvServicePrice, "field 'tvServicePrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryOrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so that a repeated unbind fails at the check above
    // rather than running again.
    this.target = null;

    // This drops the activity's references to its views. Any later use of these fields by the
    // activity meets null.
    target.ivCovert = null;
    target.tvCarName = null;
    target.tvWeightSize = null;
    target.tvTime = null;
    target.tvTotalPrice = null;
    target.etPhone = null;
    target.recyclerView = null;
    target.recyclerViewOther = null;
    target.ivPriceDesc = null;
    target.rlDesc = null;
    target.cardViewDesc = null;
    target.tvBasePrice = null;
    target.tvAddPrice = null;
    target.tvServicePrice = null;
    target.tvPay = null;
  }
}
