/*
 * Fills the activity's four view fields by their layout ids. When only the activity is given, its
 * window's decor view is used as the root. unbind nulls the fields again and can run only once.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BalanceChargeLogActivity_ViewBinding implements Unbinder {
  private BalanceChargeLogActivity target;

  public BalanceChargeLogActivity_ViewBinding(BalanceChargeLogActivity target) {
    // Searches the whole window's view tree, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceChargeLogActivity_ViewBinding(BalanceChargeLogActivity target, View source) {
    this.target = target;

    target.tvToCharge = Utils.findRequiredViewAsType(source, R.id.tvToCharge, "field 'tvToCharge'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BalanceChargeLogActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToCharge = null;
    target.tvBalance = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
