/*
 * Assigns each @BindView field of MapSearch3Activity from its layout and clears the fields again
 * on unbind. The one-argument constructor binds against the window's decor view, so the layout
 * must already be set before it runs. Each lookup fails at once if the id is missing or its view
 * has another type. unbind can run only once per binding.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

public class MapSearch3Activity_ViewBinding implements Unbinder {
  private MapSearch3Activity target;

  @UiThread
  public MapSearch3Activity_ViewBinding(MapSearch3Activity target) {
    // Uses the whole window as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearch3Activity_ViewBinding(MapSearch3Activity target, View source) {
    this.target = target;

    // If the view is absent or not of the given class, Butter Knife throws, and the quoted field
    // name appears in the message.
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
  @CallSuper
  public void unbind() {
    MapSearch3Activity target = this.target;
    // target is cleared below, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbinding.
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
