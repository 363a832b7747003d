/*
 * Butter Knife binding that assigns clRoot on a CarContainInfoFragment from its root view and
 * nulls it on unbind.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class CarContainInfoFragment_ViewBinding implements Unbinder {
  private CarContainInfoFragment target;

  public CarContainInfoFragment_ViewBinding(CarContainInfoFragment target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CarContainInfoFragment target = this.target;
    // target is cleared on the first unbind, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
  }
}
