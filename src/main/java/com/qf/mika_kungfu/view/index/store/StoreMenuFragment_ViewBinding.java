/*
 * Attaches StoreMenuFragment's type list and goods list to its fields from the given root view,
 * and unbind clears both references. Lookups throw if an id is missing or has the wrong type.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class StoreMenuFragment_ViewBinding implements Unbinder {
  private StoreMenuFragment target;

  public StoreMenuFragment_ViewBinding(StoreMenuFragment target, View source) {
    this.target = target;

    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreMenuFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewType = null;
    target.recyclerViewGoods = null;
  }
}
