/*
 * Binds the recyclerView and tvConfirm fields of TripPlaceOrderUserActivity to their layout views
 * by id, and clears both again on unbind, which can be done once per binding.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TripPlaceOrderUserActivity_ViewBinding implements Unbinder {
  private TripPlaceOrderUserActivity target;

  public TripPlaceOrderUserActivity_ViewBinding(TripPlaceOrderUserActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TripPlaceOrderUserActivity_ViewBinding(TripPlaceOrderUserActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    TripPlaceOrderUserActivity target = this.target;
    // Throws on a repeated call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvConfirm = null;
  }
}
