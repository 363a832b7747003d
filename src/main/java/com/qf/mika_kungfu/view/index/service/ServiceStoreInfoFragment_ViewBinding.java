/*
 * Binds the fragment's one TextView field by id under the given root view, and clears that field
 * in unbind. unbind throws if called a second time.
 */
package com.qf.mika_kungfu.view.index.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class ServiceStoreInfoFragment_ViewBinding implements Unbinder {
  private ServiceStoreInfoFragment target;

  public ServiceStoreInfoFragment_ViewBinding(ServiceStoreInfoFragment target, View source) {
    this.target = target;

    // Fails at bind time if R.id.tv is missing from the layout or is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceStoreInfoFragment target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
