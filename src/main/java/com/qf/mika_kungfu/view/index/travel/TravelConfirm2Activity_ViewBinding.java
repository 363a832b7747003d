/*
 * Fills eight view fields of TravelConfirm2Activity, among them a map view, a scroll view and a
 * bottom button, by looking each one up by id in the given root, and nulls them all again in
 * unbind. The one-argument form uses the window's decor view as the root. No click listeners are
 * attached here, so unbinding only clears fields. Each lookup throws if its view is absent or of
 * another type, naming the field in the message.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XNestedScrollView;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class TravelConfirm2Activity_ViewBinding implements Unbinder {
  private TravelConfirm2Activity target;

  public TravelConfirm2Activity_ViewBinding(TravelConfirm2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TravelConfirm2Activity_ViewBinding(TravelConfirm2Activity target, View source) {
    this.target = target;

    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvTotalDistance, "field 'tvTotalDistance'", TextView.class);
    target.tvAddressStart = Utils.findRequiredViewAsType(source, R.id.tvAddressStart, "field 'tvAddressStart'", TextView.class);
    target.tvAddressEnd = Utils.findRequiredViewAsType(source, R.id.tvAddressEnd, "field 'tvAddressEnd'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", XNestedScrollView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", BottomButtonView.class);
    // The layout id map_view differs from the field name mapView; the layout must contain the id.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelConfirm2Activity target = this.target;
    // Clearing target first makes any later unbind throw, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalDistance = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.nestedScrollView = null;
    target.tvConfirm = null;
    target.mapView = null;
    target.recyclerView = null;
    target.tvTime = null;
  }
}
