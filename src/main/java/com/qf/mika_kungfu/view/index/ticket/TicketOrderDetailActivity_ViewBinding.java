/*
 * Finds the twelve views of TicketOrderDetailActivity by resource id inside a root view, checks
 * each against its expected type, and assigns it to the activity's @BindView fields. unbind later
 * nulls the same fields. The target reference links the two steps, and unbind clears it so that a
 * repeated unbind is rejected.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

public class TicketOrderDetailActivity_ViewBinding implements Unbinder {
  private TicketOrderDetailActivity target;

  public TicketOrderDetailActivity_ViewBinding(TicketOrderDetailActivity target) {
    // Uses the window's decor view as the root, so this must run after setContentView has
    // installed activity_ticket_order_detail. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing id, or a view of the wrong type, fails during binding.
   */
  public TicketOrderDetailActivity_ViewBinding(TicketOrderDetailActivity target, View source) {
    this.target = target;

    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", RoundImageView.class);
    target.llTicketInfo = Utils.findRequiredViewAsType(source, R.id.llTicketInfo, "field 'llTicketInfo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPriceNum = Utils.findRequiredViewAsType(source, R.id.tvPriceNum, "field 'tvPriceNum'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvMerchantPhone = Utils.findRequiredViewAsType(source, R.id.tvMerchantPhone, "field 'tvMerchantPhone'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    TicketOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads these fields gets null, including the phone click listener,
    // which reads tvMerchantPhone.
    target.ivCovert = null;
    target.llTicketInfo = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvPriceNum = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvMerchantPhone = null;
    target.ivPhone = null;
    target.llSave = null;
  }
}
