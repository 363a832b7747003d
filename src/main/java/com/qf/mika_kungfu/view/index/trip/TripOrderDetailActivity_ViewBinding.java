/*
 * Binds the sixteen view fields of TripOrderDetailActivity to views in its layout, and clears them
 * again later. The constructor looks up each id under a root view and stores the typed result in
 * the activity's field, which setData and the click handlers there then use. unbind later nulls
 * the same fields and works once per binding instance.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

public class TripOrderDetailActivity_ViewBinding implements Unbinder {
  private TripOrderDetailActivity target;

  @UiThread
  public TripOrderDetailActivity_ViewBinding(TripOrderDetailActivity target) {
    // With the decor view as the root, ids are searched across the whole activity window, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripOrderDetailActivity_ViewBinding(TripOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different class, naming the quoted
    // field in the error; ivCovert must be a RoundImageView.
    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", RoundImageView.class);
    target.ivPageBack = Utils.findRequiredViewAsType(source, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    target.llTicketInfo = Utils.findRequiredViewAsType(source, R.id.llTicketInfo, "field 'llTicketInfo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripOrderDetailActivity target = this.target;
    // Calling unbind twice fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are all null after this, so code there may only touch them while
    // the binding is in place.
    target.ivCovert = null;
    target.ivPageBack = null;
    target.llTicketInfo = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.llSave = null;
    target.llUserInfo = null;
    target.llCancel = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvDesc = null;
    target.tvCancel = null;
    target.tvStatus = null;
    target.tvRefund = null;
  }
}
