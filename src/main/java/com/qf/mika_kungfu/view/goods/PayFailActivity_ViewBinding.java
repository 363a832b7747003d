/*
 * Binds PayFailActivity's single tvBack field from a root view, which by default is the window's
 * decor view. unbind clears the field and throws if called a second time. No click listener is set
 * here; the activity attaches its own.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class PayFailActivity_ViewBinding implements Unbinder {
  private PayFailActivity target;

  public PayFailActivity_ViewBinding(PayFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayFailActivity_ViewBinding(PayFailActivity target, View source) {
    this.target = target;

    // Throws if tvBack is absent or is not a TextView.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    PayFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
  }
}
