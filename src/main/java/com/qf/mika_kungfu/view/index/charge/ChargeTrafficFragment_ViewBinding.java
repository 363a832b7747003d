/*
 * Attaches the fragment's two list views, the detail container and the back button by their ids
 * from the given root view, and detaches them again. unbind clears all four fields and can run
 * only once.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class ChargeTrafficFragment_ViewBinding implements Unbinder {
  private ChargeTrafficFragment target;

  /**
   * The caller supplies the fragment's inflated root as source. Each lookup requires the view to
   * exist with the expected type.
   */
  public ChargeTrafficFragment_ViewBinding(ChargeTrafficFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewDetail = Utils.findRequiredViewAsType(source, R.id.recyclerViewDetail, "field 'recyclerViewDetail'", RecyclerView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChargeTrafficFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewDetail = null;
    target.llDetail = null;
    target.ivBack = null;
  }
}
