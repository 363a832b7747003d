/*
 * Looks up the activity's two address text views and its list by id and stores them in its fields;
 * unbind clears those fields again. The one-argument constructor searches the whole window through
 * its decor view. A missing view, or one of the wrong type, makes the lookup throw, with the
 * quoted field description in the message.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TravelAppointmentActivity_ViewBinding implements Unbinder {
  private TravelAppointmentActivity target;

  public TravelAppointmentActivity_ViewBinding(TravelAppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TravelAppointmentActivity_ViewBinding(TravelAppointmentActivity target, View source) {
    this.target = target;

    target.tvAddressStart = Utils.findRequiredViewAsType(source, R.id.tvAddressStart, "field 'tvAddressStart'", TextView.class);
    target.tvAddressEnd = Utils.findRequiredViewAsType(source, R.id.tvAddressEnd, "field 'tvAddressEnd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelAppointmentActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.recyclerView = null;
  }
}
