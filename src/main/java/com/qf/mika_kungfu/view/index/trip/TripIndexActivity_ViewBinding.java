/*
 * Connects the trip home activity's view fields to the views in its layout and clears them on
 * unbind. The single-argument constructor uses the window's decor view as the search root, so the
 * content view must already be set. Each required lookup fails if an id is absent or the view has
 * another type. unbind nulls the target and every field, and throws if called twice.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TripIndexActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, kept until unbind; a null value marks the bindings as already cleared.
   */
  private TripIndexActivity target;

  public TripIndexActivity_ViewBinding(TripIndexActivity target) {
    // The decor view covers the whole window, so every id in the content layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public TripIndexActivity_ViewBinding(TripIndexActivity target, View source) {
    this.target = target;

    // The message passed with each lookup names the field, which points a layout mismatch to the
    // right binding.
    target.recyclerViewPlace = Utils.findRequiredViewAsType(source, R.id.recyclerViewPlace, "field 'recyclerViewPlace'", RecyclerView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    TripIndexActivity target = this.target;
    // Calling unbind again after the target is cleared is rejected instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPlace = null;
    target.recyclerViewType = null;
    target.tvAddress = null;
    target.appbar = null;
    target.clTop = null;
    target.smartRefreshLayout = null;
    target.ivBack = null;
    target.ivSearch = null;
  }
}
