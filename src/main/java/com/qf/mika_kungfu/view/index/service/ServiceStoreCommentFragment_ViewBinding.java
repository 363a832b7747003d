/*
 * Connects ServiceStoreCommentFragment's recyclerView and smartRefreshLayout fields to views found
 * in the inflated layout, and sets them back to null on unbind. unbind may run only once, because
 * the first call clears target.
 */
package com.qf.mika_kungfu.view.index.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceStoreCommentFragment_ViewBinding implements Unbinder {
  private ServiceStoreCommentFragment target;

  public ServiceStoreCommentFragment_ViewBinding(ServiceStoreCommentFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServiceStoreCommentFragment target = this.target;
    // target is cleared below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
