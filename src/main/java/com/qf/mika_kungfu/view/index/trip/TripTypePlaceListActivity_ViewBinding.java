/*
 * Connects TripTypePlaceListActivity's view fields to the views with matching ids under a root
 * view, and clears those fields again on unbind. Each lookup requires its view to exist with the
 * expected type. The one-argument constructor uses the activity's window decor view as the root,
 * so the content layout must already be set.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TripTypePlaceListActivity_ViewBinding implements Unbinder {
  private TripTypePlaceListActivity target;

  public TripTypePlaceListActivity_ViewBinding(TripTypePlaceListActivity target) {
    // The decor view contains the layout set by setContentView, so every required id has to be
    // inside that layout.
    this(target, target.getWindow().getDecorView());
  }

  public TripTypePlaceListActivity_ViewBinding(TripTypePlaceListActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the field if the id is
    // missing or the view has a different class. A layout mismatch therefore shows up at bind time
    // instead of as a null later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.signType = Utils.findRequiredViewAsType(source, R.id.signType, "field 'signType'", SignView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.llDistance, "field 'llDistance'", LinearLayout.class);
    target.signDistance = Utils.findRequiredViewAsType(source, R.id.signDistance, "field 'signDistance'", SignView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TripTypePlaceListActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to its views after unbinding.
    target.recyclerView = null;
    target.tvAddress = null;
    target.tvType = null;
    target.llType = null;
    target.signType = null;
    target.tvDistance = null;
    target.llDistance = null;
    target.signDistance = null;
    target.ivBack = null;
    target.llSearch = null;
    target.smartRefreshLayout = null;
  }
}
