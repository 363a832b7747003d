/*
 * Connects LoginInputPhoneFragment's view fields to a given root view. Each lookup casts the view
 * to the field's type and fails if the view is missing or has the wrong type. unbind clears those
 * fields.
 */
package com.qf.mika_kungfu.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.PhoneNumEditText;
import com.qf.mika_kungfu.R;

public class LoginInputPhoneFragment_ViewBinding implements Unbinder {
  private LoginInputPhoneFragment target;

  public LoginInputPhoneFragment_ViewBinding(LoginInputPhoneFragment target, View source) {
    this.target = target;

    target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode, "field 'tvAreaCode'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", PhoneNumEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    // The id HuaweiIdAuthButton is bound to the field named huaweiIdAuthButton.
    target.huaweiIdAuthButton = Utils.findRequiredViewAsType(source, R.id.HuaweiIdAuthButton, "field 'huaweiIdAuthButton'", Button.class);
  }

  @Override
  public void unbind() {
    LoginInputPhoneFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llArea = null;
    target.tvAreaCode = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.huaweiIdAuthButton = null;
  }
}
