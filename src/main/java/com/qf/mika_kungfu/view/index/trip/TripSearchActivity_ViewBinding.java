/*
 * Butter Knife binding for TripSearchActivity. It finds the back button, the text field and the
 * suggestion list in a root view and assigns them to the activity's fields; unbind clears them and
 * throws if called a second time.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TripSearchActivity_ViewBinding implements Unbinder {
  private TripSearchActivity target;

  public TripSearchActivity_ViewBinding(TripSearchActivity target) {
    // Defaults the root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TripSearchActivity_ViewBinding(TripSearchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TripSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.et = null;
    target.recyclerView = null;
  }
}
