/*
 * Binds DeliverInfoRemarkActivity's two view fields to views found in its layout, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches whatever root it is given.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class DeliverInfoRemarkActivity_ViewBinding implements Unbinder {
  private DeliverInfoRemarkActivity target;

  public DeliverInfoRemarkActivity_ViewBinding(DeliverInfoRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverInfoRemarkActivity_ViewBinding(DeliverInfoRemarkActivity target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", BottomButtonView.class);
  }

  @Override
  public void unbind() {
    DeliverInfoRemarkActivity target = this.target;
    // A second call to unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.done = null;
  }
}
