/*
 * Fills the activity's refresh layout and list fields by their layout ids. The one-argument
 * constructor uses the activity's decor view as the root. unbind nulls both fields, and a second
 * call fails.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponUseLogActivity_ViewBinding implements Unbinder {
  private CouponUseLogActivity target;

  public CouponUseLogActivity_ViewBinding(CouponUseLogActivity target) {
    // Looks in the activity's whole window, which only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CouponUseLogActivity_ViewBinding(CouponUseLogActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponUseLogActivity target = this.target;
    // A cleared target means unbind already ran, so the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
