/*
 * Fills the supplier fragment's view fields from the inflated root passed in as source, and clears
 * them again in unbind. Each lookup throws when an id is missing or the view has the wrong type,
 * so the layout must contain all six views. Unlike the activity binding, it takes the source view
 * explicitly and sets no click listeners.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.RoundRelativeLayout;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;

public class CarSupplierInfoFragment_ViewBinding implements Unbinder {
  private CarSupplierInfoFragment target;

  @UiThread
  public CarSupplierInfoFragment_ViewBinding(CarSupplierInfoFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", RoundImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RoundRelativeLayout.class);
    // The map view is looked up like any other view; its lifecycle calls are left to the fragment.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSupplierInfoFragment target = this.target;
    // Only one unbind is allowed: target is cleared right after this check, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.recyclerView = null;
    target.ivLogo = null;
    target.tvAddress = null;
    target.rlMap = null;
    target.mapView = null;
  }
}
