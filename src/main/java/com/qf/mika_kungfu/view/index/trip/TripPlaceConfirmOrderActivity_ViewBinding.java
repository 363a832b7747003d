/*
 * Connects the order-confirmation activity's eighteen view fields to views found by id, and clears
 * them again. A binding can start from the activity itself or from an explicit root view; both
 * paths end in the two-argument constructor, which does every lookup at once. unbind sets every
 * field back to null and may run only once per binding.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TripPlaceConfirmOrderActivity_ViewBinding implements Unbinder {
  private TripPlaceConfirmOrderActivity target;

  /**
   * Uses the window's decor view as the root, so this must run after the activity has set its
   * content view, or the lookups below fail.
   */
  public TripPlaceConfirmOrderActivity_ViewBinding(TripPlaceConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not found under source or the view has a different type, and
   * the message names the field.
   */
  public TripPlaceConfirmOrderActivity_ViewBinding(TripPlaceConfirmOrderActivity target,
      View source) {
    this.target = target;

    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tvTicketName, "field 'tvTicketName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackageNum = Utils.findRequiredViewAsType(source, R.id.tvPackageNum, "field 'tvPackageNum'", TextView.class);
    target.tvSelectContact = Utils.findRequiredViewAsType(source, R.id.tvSelectContact, "field 'tvSelectContact'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    // Apart from the text views, the fields bound here include a LinearLayout, two RecyclerViews,
    // three RelativeLayouts and three EditTexts, each cast to its declared type.
    target.llPriceDetail = Utils.findRequiredViewAsType(source, R.id.llPriceDetail, "field 'llPriceDetail'", LinearLayout.class);
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rlEmail, "field 'rlEmail'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvAddUser = Utils.findRequiredViewAsType(source, R.id.tvAddUser, "field 'tvAddUser'", TextView.class);
  }

  @Override
  public void unbind() {
    TripPlaceConfirmOrderActivity target = this.target;
    // The target reference doubles as the cleared flag: after the first unbind it is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after its layout is discarded.
    target.tvTicketName = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvPackageName = null;
    target.tvPackageNum = null;
    target.tvSelectContact = null;
    target.tvTotalPrice = null;
    target.tvPay = null;
    target.llPriceDetail = null;
    target.recyclerViewPay = null;
    target.recyclerViewUsers = null;
    target.rlName = null;
    target.rlPhone = null;
    target.rlEmail = null;
    target.etName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.tvAddUser = null;
  }
}
