/*
 * Binds SetNickActivity's three views by id and clears them again in unbind, which throws if
 * called twice. The one-argument constructor searches the activity's whole window decor view, so
 * the content view must already be set when it runs. Each lookup throws if its id is missing or if
 * the view has the wrong type.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class SetNickActivity_ViewBinding implements Unbinder {
  private SetNickActivity target;

  public SetNickActivity_ViewBinding(SetNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNickActivity_ViewBinding(SetNickActivity target, View source) {
    this.target = target;

    target.etNick = Utils.findRequiredViewAsType(source, R.id.etNick, "field 'etNick'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SetNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
    target.tvConfirm = null;
    target.tvTip = null;
  }
}
