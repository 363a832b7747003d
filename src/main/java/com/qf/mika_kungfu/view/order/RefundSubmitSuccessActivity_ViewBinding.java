/*
 * Fills the refund activity's four TextView fields by id lookup and empties them again on unbind.
 */
package com.qf.mika_kungfu.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class RefundSubmitSuccessActivity_ViewBinding implements Unbinder {
  private RefundSubmitSuccessActivity target;

  public RefundSubmitSuccessActivity_ViewBinding(RefundSubmitSuccessActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RefundSubmitSuccessActivity_ViewBinding(RefundSubmitSuccessActivity target, View source) {
    this.target = target;

    // Required, typed lookups; the quoted field name appears in the error when a view is absent or
    // of another class.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundSubmitSuccessActivity target = this.target;
    // Only the first unbind succeeds; later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvOrderSn = null;
    target.tvDetail = null;
    target.tvIndex = null;
  }
}
