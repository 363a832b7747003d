/*
 * Assigns TripPlaceStratrgyFragment's recyclerView from the given layout root, failing at bind
 * time if the view is missing or of another type. Unbind nulls it and may be called only once.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TripPlaceStratrgyFragment_ViewBinding implements Unbinder {
  private TripPlaceStratrgyFragment target;

  public TripPlaceStratrgyFragment_ViewBinding(TripPlaceStratrgyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TripPlaceStratrgyFragment target = this.target;
    // The first unbind clears target, so any repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
