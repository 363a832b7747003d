/*
 * Assigns FindStoreArticleListFragment's recyclerView and smartRefreshLayout from the given root
 * view by id, and nulls them in unbind. Both lookups are required and checked for type, failing
 * with the field name in the message.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindStoreArticleListFragment_ViewBinding implements Unbinder {
  private FindStoreArticleListFragment target;

  @UiThread
  public FindStoreArticleListFragment_ViewBinding(FindStoreArticleListFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindStoreArticleListFragment target = this.target;
    // A second unbind throws here, and target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
