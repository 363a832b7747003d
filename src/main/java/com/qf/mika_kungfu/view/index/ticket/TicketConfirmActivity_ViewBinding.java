/*
 * Points the activity's eleven @BindView fields at views looked up by id, and sets them back to
 * null on unbind.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TicketConfirmActivity_ViewBinding implements Unbinder {
  private TicketConfirmActivity target;

  public TicketConfirmActivity_ViewBinding(TicketConfirmActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TicketConfirmActivity_ViewBinding(TicketConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type, and the quoted
    // field name goes into that error.
    target.recyclerViewSession = Utils.findRequiredViewAsType(source, R.id.recyclerViewSession, "field 'recyclerViewSession'", RecyclerView.class);
    target.recyclerViewLocation = Utils.findRequiredViewAsType(source, R.id.recyclerViewLocation, "field 'recyclerViewLocation'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.ivNumAdd = Utils.findRequiredViewAsType(source, R.id.ivNumAdd, "field 'ivNumAdd'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.ivNumSub = Utils.findRequiredViewAsType(source, R.id.ivNumSub, "field 'ivNumSub'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.llPriceDetail = Utils.findRequiredViewAsType(source, R.id.llPriceDetail, "field 'llPriceDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TicketConfirmActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.recyclerViewSession = null;
    target.recyclerViewLocation = null;
    target.tvConfirm = null;
    target.ivNumAdd = null;
    target.tvNum = null;
    target.ivNumSub = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvTotalPrice = null;
    target.llPriceDetail = null;
  }
}
