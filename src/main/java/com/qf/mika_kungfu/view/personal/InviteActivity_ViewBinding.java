/*
 * Binds InviteActivity's seven text views by id, from the window's decor view unless a source view
 * is given, and clears those fields on unbind. After unbind the activity's view fields are null,
 * so code that touches them must not run afterwards.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a view missing from source, or not a TextView, fails here with an
   * error naming the field.
   */
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvInviteTip = Utils.findRequiredViewAsType(source, R.id.tvInviteTip, "field 'tvInviteTip'", TextView.class);
    target.tvInvitePrice = Utils.findRequiredViewAsType(source, R.id.tvInvitePrice, "field 'tvInvitePrice'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // Unbind works once; after it target is null and another call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvInviteTip = null;
    target.tvInvitePrice = null;
    target.tvInvite = null;
    target.tvCode = null;
  }
}
