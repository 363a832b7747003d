/*
 * Binds the six views of a FindStoreTopImage.Image5ViewHolder from a source view and clears them
 * again on unbind. Each lookup fails fast if a view is missing or of the wrong type.
 */
package com.qf.mika_kungfu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class FindStoreTopImage$Image5ViewHolder_ViewBinding implements Unbinder {
  private FindStoreTopImage.Image5ViewHolder target;

  public FindStoreTopImage$Image5ViewHolder_ViewBinding(FindStoreTopImage.Image5ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view has the wrong
    // class, and names the field in the message.
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FindStoreTopImage.Image5ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the holder once unbinding
    // starts.
    this.target = null;

    target.iv0 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.tvNum = null;
  }
}
