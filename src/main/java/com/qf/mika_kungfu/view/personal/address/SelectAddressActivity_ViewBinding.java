/*
 * Binds the views of SelectAddressActivity by id, searching from the window's decor view, into
 * that activity's fields. These include a HERE SDK MapView, a MarkerView, several RecyclerViews
 * for results and recent addresses, the search box and the confirm button. No click listeners are
 * attached, so unbind only clears the target and nulls each field.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws during
   * construction, naming the field in the message. SelectAddressActivity must declare each field
   * assigned here with a compatible type.
   */
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.markerView = Utils.findRequiredViewAsType(source, R.id.markerView, "field 'markerView'", MarkerView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", BottomButtonView.class);
    target.nextLoading = Utils.findRequiredViewAsType(source, R.id.nextLoading, "field 'nextLoading'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearch, "field 'recyclerViewSearch'", RecyclerView.class);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tvCancelSearch, "field 'tvCancelSearch'", TextView.class);
    target.ivSearchDelete = Utils.findRequiredViewAsType(source, R.id.ivSearchDelete, "field 'ivSearchDelete'", ImageView.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.clSearch, "field 'clSearch'", ConstraintLayout.class);
    target.recyclerViewLast = Utils.findRequiredViewAsType(source, R.id.recyclerViewLast, "field 'recyclerViewLast'", RecyclerView.class);
    target.tvAddressList = Utils.findRequiredViewAsType(source, R.id.tvAddressList, "field 'tvAddressList'", TextView.class);
    target.clLastAddress = Utils.findRequiredViewAsType(source, R.id.clLastAddress, "field 'clLastAddress'", ConstraintLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is nulled before the fields are
   * cleared.
   */
  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.markerView = null;
    target.ivLocation = null;
    target.tvConfirm = null;
    target.nextLoading = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.recyclerViewSearch = null;
    target.tvCancelSearch = null;
    target.ivSearchDelete = null;
    target.clSearch = null;
    target.recyclerViewLast = null;
    target.tvAddressList = null;
    target.clLastAddress = null;
  }
}
