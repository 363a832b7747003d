/*
 * Connects LoginInputCodeFragment's view fields to a given root view. The constructor looks up
 * each id, casts the view to the field's type and fails if the view is missing or has the wrong
 * type. unbind clears the same fields again.
 */
package com.qf.mika_kungfu.view.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class LoginInputCodeFragment_ViewBinding implements Unbinder {
  private LoginInputCodeFragment target;

  public LoginInputCodeFragment_ViewBinding(LoginInputCodeFragment target, View source) {
    this.target = target;

    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // The id tvReGet is bound to the field named tvGetCode.
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvReGet, "field 'tvGetCode'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginInputCodeFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is cleared so the fragment holds no references to views after unbinding.
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.llCode = null;
    target.tvPhone = null;
    target.tvGetCode = null;
  }
}
