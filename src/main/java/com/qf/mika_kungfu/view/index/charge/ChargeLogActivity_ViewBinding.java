/*
 * Attaches the activity's refresh layout and list view by their ids and detaches them again. The
 * one-argument constructor searches the window's decor view. unbind clears both fields and can run
 * only once.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChargeLogActivity_ViewBinding implements Unbinder {
  private ChargeLogActivity target;

  public ChargeLogActivity_ViewBinding(ChargeLogActivity target) {
    // Uses the whole window as the search root, so the views must already be in the content view
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeLogActivity_ViewBinding(ChargeLogActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargeLogActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
