/*
 * Attaches StoreInfoFragment's four text views and its image grid to the fragment's fields with
 * ButterKnife, from a root view supplied by the caller. unbind nulls them again, and only once.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class StoreInfoFragment_ViewBinding implements Unbinder {
  private StoreInfoFragment target;

  /**
   * source is the fragment's inflated root. There is no one-argument form because a fragment has
   * no window to take a decor view from.
   */
  public StoreInfoFragment_ViewBinding(StoreInfoFragment target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreInfoFragment target = this.target;
    // A repeated unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvTime = null;
    target.tvPhone = null;
    target.tvDesc = null;
    target.recyclerView = null;
  }
}
