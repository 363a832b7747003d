/*
 * Fills the activity's eight bound view fields by looking up their ids in a root view, and checks
 * each view's type. The one-argument constructor uses the window's decor view as that root. unbind
 * nulls every field and can succeed only once.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

public class MapSearch2Activity_ViewBinding implements Unbinder {
  private MapSearch2Activity target;

  @UiThread
  public MapSearch2Activity_ViewBinding(MapSearch2Activity target) {
    // The decor view covers the activity's whole content, so every id in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearch2Activity_ViewBinding(MapSearch2Activity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type, and the
    // quoted field name appears in the message.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", BottomButtonView.class);
    target.markerView = Utils.findRequiredViewAsType(source, R.id.markerView, "field 'markerView'", MarkerView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.nextLoading = Utils.findRequiredViewAsType(source, R.id.nextLoading, "field 'nextLoading'", ProgressBar.class);
    target.ivMapBack = Utils.findRequiredViewAsType(source, R.id.ivMapBack, "field 'ivMapBack'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearch2Activity target = this.target;
    // target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.markerView = null;
    target.ivLocation = null;
    target.nextLoading = null;
    target.ivMapBack = null;
    target.ivEdit = null;
    target.tvCity = null;
    target.tvDetailAddress = null;
  }
}
