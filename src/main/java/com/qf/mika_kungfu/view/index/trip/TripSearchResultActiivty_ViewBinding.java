/*
 * Binds the activity's six annotated view fields to the views found by id, and clears those fields
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws when a view is missing or has the wrong type. unbind works once: it nulls the target, so
 * a second call throws.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TripSearchResultActiivty_ViewBinding implements Unbinder {
  private TripSearchResultActiivty target;

  public TripSearchResultActiivty_ViewBinding(TripSearchResultActiivty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source, which is the decor view when the one-argument constructor is
   * used.
   */
  public TripSearchResultActiivty_ViewBinding(TripSearchResultActiivty target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tvKey, "field 'tvKey'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TripSearchResultActiivty target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.et = null;
    target.recyclerViewType = null;
    target.recyclerView = null;
    target.tvKey = null;
    target.smartRefreshLayout = null;
  }
}
