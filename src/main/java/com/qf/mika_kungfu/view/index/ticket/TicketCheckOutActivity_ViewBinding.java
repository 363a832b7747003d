/*
 * Binds TicketCheckOutActivity's view fields by id from a view tree and clears them again. Every
 * lookup goes through Utils.findRequiredViewAsType, which is given the field name and expected
 * class for each view. unbind nulls the same fourteen fields and drops the target reference.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TicketCheckOutActivity_ViewBinding implements Unbinder {
  private TicketCheckOutActivity target;

  /**
   * Binds against the activity window's decor view, so setContentView must already have run.
   */
  public TicketCheckOutActivity_ViewBinding(TicketCheckOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the id to exist with the given type. The field name string is used to
   * describe the failing field.
   */
  public TicketCheckOutActivity_ViewBinding(TicketCheckOutActivity target, View source) {
    this.target = target;

    target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.clUser = Utils.findRequiredViewAsType(source, R.id.clUser, "field 'clUser'", ConstraintLayout.class);
    target.llPriceDetail = Utils.findRequiredViewAsType(source, R.id.llPriceDetail, "field 'llPriceDetail'", LinearLayout.class);
    target.tvSelectUser = Utils.findRequiredViewAsType(source, R.id.tvSelectUser, "field 'tvSelectUser'", TextView.class);
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tvTicketName, "field 'tvTicketName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPriceNum = Utils.findRequiredViewAsType(source, R.id.tvPriceNum, "field 'tvPriceNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
  }

  /**
   * Works only once. The target is nulled before the fields, so a second call throws
   * IllegalStateException instead of touching the activity again.
   */
  @Override
  public void unbind() {
    TicketCheckOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTag = null;
    target.recyclerViewPay = null;
    target.tvPay = null;
    target.tvName = null;
    target.tvPhone = null;
    target.clUser = null;
    target.llPriceDetail = null;
    target.tvSelectUser = null;
    target.tvTicketName = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvPriceNum = null;
    target.tvTotalPrice = null;
  }
}
