/*
 * Connects ChargeActivity's view fields to the views with matching ids, and clears them again on
 * unbind. The two-argument constructor looks each id up under the given root, and
 * Utils.findRequiredViewAsType fails when an id is missing or has the wrong type.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.PhoneNumEditText;
import com.qf.mika_kungfu.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // With no root given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tvLog, "field 'tvLog'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.ivAddress, "field 'ivAddress'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", PhoneNumEditText.class);
    target.llNoNum = Utils.findRequiredViewAsType(source, R.id.llNoNum, "field 'llNoNum'", LinearLayout.class);
    target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rlFragment, "field 'rlFragment'", RelativeLayout.class);
    target.rbPhone = Utils.findRequiredViewAsType(source, R.id.rbPhone, "field 'rbPhone'", RadioButton.class);
    target.rbFlow = Utils.findRequiredViewAsType(source, R.id.rbFlow, "field 'rbFlow'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLog = null;
    target.tvCharge = null;
    target.tvService = null;
    target.ivBack = null;
    target.ivAddress = null;
    target.et = null;
    target.llNoNum = null;
    target.rlFragment = null;
    target.rbPhone = null;
    target.rbFlow = null;
  }
}
