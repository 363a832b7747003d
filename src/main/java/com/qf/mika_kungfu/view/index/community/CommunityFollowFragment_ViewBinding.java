/*
 * Binds CommunityFollowFragment's smartRefreshLayout and recyclerView to views found by id under
 * the given root, failing with an exception naming the field if either is absent or of the wrong
 * class. unbind nulls both fields so the fragment no longer refers to those views, and it can
 * succeed only once.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityFollowFragment_ViewBinding implements Unbinder {
  private CommunityFollowFragment target;

  @UiThread
  public CommunityFollowFragment_ViewBinding(CommunityFollowFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFollowFragment target = this.target;
    // The first unbind sets target to null, so a repeated call throws instead of clearing the
    // fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
