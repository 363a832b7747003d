/*
 * Binds each view field of the booking activity by looking up its id in a root view and casting
 * the view to the field's type; a missing view makes binding fail. The one-argument constructor
 * uses the activity window's decor view as that root. unbind sets every field to null and drops
 * the target, so a second call throws.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TripPlaceBookActivity_ViewBinding implements Unbinder {
  private TripPlaceBookActivity target;

  public TripPlaceBookActivity_ViewBinding(TripPlaceBookActivity target) {
    // The decor view contains the whole window, so every id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public TripPlaceBookActivity_ViewBinding(TripPlaceBookActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a failed lookup reports which
    // field could not be bound.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerViewCalendar = Utils.findRequiredViewAsType(source, R.id.recyclerViewCalendar, "field 'recyclerViewCalendar'", RecyclerView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.llPreNote = Utils.findRequiredViewAsType(source, R.id.llPreNote, "field 'llPreNote'", LinearLayout.class);
    target.recyclerViewPackageResource = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackageResource, "field 'recyclerViewPackageResource'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    TripPlaceBookActivity target = this.target;
    // Because target is set to null first, unbind works only once, and a repeat call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvNext = null;
    target.ivBack = null;
    target.recyclerViewCalendar = null;
    target.flowLayout = null;
    target.tvName = null;
    target.tvTip = null;
    target.llPreNote = null;
    target.recyclerViewPackageResource = null;
    target.tvTotalPrice = null;
  }
}
