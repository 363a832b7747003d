/*
 * Binds views from the personal screen's layout onto PersonalNewFragment's fields and sends clicks
 * on the portrait, the personal-info block and the invite row to the fragment's single onClick.
 * The constructor finds each view by id under the given source view and keeps the three clickable
 * views in its own fields. unbind then clears both the fragment's fields and those listeners, and
 * it can run only once.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

public class PersonalNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private PersonalNewFragment target;

  /**
   * Kept so unbind can detach the portrait's listener, since the fragment's own field is cleared
   * separately.
   */
  private View view7f090278;

  private View view7f0900f5;

  private View view7f09030c;

  public PersonalNewFragment_ViewBinding(final PersonalNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names both
    // the field and the method so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onClick'");
    target.ivPortrait = Utils.castView(view, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    view7f090278 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same onClick, which must tell the views apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clPersonalInfo, "field 'clPersonalInfo' and method 'onClick'");
    target.clPersonalInfo = Utils.castView(view, R.id.clPersonalInfo, "field 'clPersonalInfo'", ConstraintLayout.class);
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llServer = Utils.findRequiredViewAsType(source, R.id.llServer, "field 'llServer'", LinearLayout.class);
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.clCoupon, "field 'clCoupon'", ConstraintLayout.class);
    target.tvCanUseCoupon = Utils.findRequiredViewAsType(source, R.id.tvCanUseCoupon, "field 'tvCanUseCoupon'", TextView.class);
    target.tvUnRead = Utils.findRequiredViewAsType(source, R.id.tvUnRead, "field 'tvUnRead'", TextView.class);
    target.ivCustomServer = Utils.findRequiredViewAsType(source, R.id.ivCustomServer, "field 'ivCustomServer'", ImageView.class);
    target.tvToCoupon = Utils.findRequiredViewAsType(source, R.id.tvToCoupon, "field 'tvToCoupon'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tvCouponNum, "field 'tvCouponNum'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvAssetList = Utils.findRequiredViewAsType(source, R.id.tvAssetList, "field 'tvAssetList'", TextView.class);
    target.tvToBalanceCharge = Utils.findRequiredViewAsType(source, R.id.tvToBalanceCharge, "field 'tvToBalanceCharge'", TextView.class);
    // llInvite is bound only for its click: the fragment has no field for it, so this binding
    // holds the only reference used to detach its listener.
    view = Utils.findRequiredView(source, R.id.llInvite, "method 'onClick'");
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalNewFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvName = null;
    target.tvDesc = null;
    target.clPersonalInfo = null;
    target.ivEdit = null;
    target.recyclerView = null;
    target.llServer = null;
    target.clCoupon = null;
    target.tvCanUseCoupon = null;
    target.tvUnRead = null;
    target.ivCustomServer = null;
    target.tvToCoupon = null;
    target.tvCouponNum = null;
    target.tvBalance = null;
    target.tvAssetList = null;
    target.tvToBalanceCharge = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    view7f090278.setOnClickListener(null);
    view7f090278 = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
  }
}
