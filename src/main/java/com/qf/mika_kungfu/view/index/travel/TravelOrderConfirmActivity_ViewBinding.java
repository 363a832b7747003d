/*
 * Connects the order-confirmation activity's view fields to views in its layout and clears them
 * again. The one-argument constructor takes the window's decor view as the root, and the
 * two-argument constructor looks up each required view by id and casts it to the field's type,
 * failing if an id is absent. The activity's content view must be set before either constructor
 * runs. unbind nulls the stored target and every bound field, and a second call throws.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class TravelOrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private TravelOrderConfirmActivity target;

  public TravelOrderConfirmActivity_ViewBinding(TravelOrderConfirmActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public TravelOrderConfirmActivity_ViewBinding(TravelOrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message so a missing or wrongly typed view can be traced
    // to the field that needed it.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvAddressStart = Utils.findRequiredViewAsType(source, R.id.tvAddressStart, "field 'tvAddressStart'", TextView.class);
    target.tvAddressEnd = Utils.findRequiredViewAsType(source, R.id.tvAddressEnd, "field 'tvAddressEnd'", TextView.class);
    target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", BottomButtonView.class);
    // The layout id is map_view while the field is mapView, so renaming either side needs this
    // line changed too.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", XNestedScrollView.class);
    target.ivCarCovert = Utils.findRequiredViewAsType(source, R.id.ivCarCovert, "field 'ivCarCovert'", RoundImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvCarName, "field 'tvCarName'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tvCarPrice, "field 'tvCarPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelOrderConfirmActivity target = this.target;
    // A second unbind has nothing left to clear and is treated as a misuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.recyclerViewOrderInfo = null;
    target.recyclerViewPay = null;
    target.next = null;
    target.mapView = null;
    target.nestedScrollView = null;
    target.ivCarCovert = null;
    target.tvCarName = null;
    target.tvCarPrice = null;
  }
}
