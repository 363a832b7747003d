/*
 * Binds the view fields of TripIndexNewActivity to the views in its layout, and clears them again
 * later. The constructor looks up each id under a root view and stores the typed result in the
 * matching activity field. unbind then nulls those same fields, and each binding instance can be
 * unbound only once.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TripIndexNewActivity_ViewBinding implements Unbinder {
  private TripIndexNewActivity target;

  @UiThread
  public TripIndexNewActivity_ViewBinding(TripIndexNewActivity target) {
    // With no root given, the activity window's decor view is used, so lookups search the whole
    // window and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripIndexNewActivity_ViewBinding(TripIndexNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class; the quoted field name is what that error reports.
    target.recyclerViewPlace = Utils.findRequiredViewAsType(source, R.id.recyclerViewPlace, "field 'recyclerViewPlace'", RecyclerView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripIndexNewActivity target = this.target;
    // A second unbind call finds target null and fails here, instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPlace = null;
    target.recyclerViewType = null;
    target.tvPageTitle = null;
    target.appbar = null;
    target.clTop = null;
    target.smartRefreshLayout = null;
    target.ivBack = null;
    target.ivCollect = null;
    target.llSearch = null;
  }
}
