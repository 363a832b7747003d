/*
 * Fills the fragment's recyclerView and smartRefreshLayout fields from views found by id under the
 * given root, and clears them on unbind.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupermarketTypeGoodsListFragment_ViewBinding implements Unbinder {
  private SupermarketTypeGoodsListFragment target;

  public SupermarketTypeGoodsListFragment_ViewBinding(SupermarketTypeGoodsListFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is of another type, with the
    // quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SupermarketTypeGoodsListFragment target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
