/*
 * Connects MapSearch4Activity's annotated view fields to views found under a root view and clears
 * them again on unbind. The activity constructor uses the window's decor view as that root. Each
 * lookup goes by id and casts to the field's type, and unbind nulls the same eight fields.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

public class MapSearch4Activity_ViewBinding implements Unbinder {
  private MapSearch4Activity target;

  public MapSearch4Activity_ViewBinding(MapSearch4Activity target) {
    // The decor view covers the whole window, so the content must be set before this constructor
    // runs for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public MapSearch4Activity_ViewBinding(MapSearch4Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.markerView = Utils.findRequiredViewAsType(source, R.id.markerView, "field 'markerView'", MarkerView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
    target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.tvPoiName, "field 'tvPoiName'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.llTip, "field 'llTip'", LinearLayout.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivMapBack = Utils.findRequiredViewAsType(source, R.id.ivMapBack, "field 'ivMapBack'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", BottomButtonView.class);
  }

  @Override
  public void unbind() {
    MapSearch4Activity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markerView = null;
    target.tvDetailAddress = null;
    target.tvPoiName = null;
    target.llTip = null;
    target.ivLocation = null;
    target.ivEdit = null;
    target.ivMapBack = null;
    target.tvConfirm = null;
  }
}
