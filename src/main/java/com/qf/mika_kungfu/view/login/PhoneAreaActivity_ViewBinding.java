/*
 * Connects PhoneAreaActivity's indexableLayout field to its view. The lookup fails if the view is
 * missing or has the wrong type, and unbind clears the field.
 */
package com.qf.mika_kungfu.view.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class PhoneAreaActivity_ViewBinding implements Unbinder {
  private PhoneAreaActivity target;

  public PhoneAreaActivity_ViewBinding(PhoneAreaActivity target) {
    // The single-argument form uses the activity window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneAreaActivity_ViewBinding(PhoneAreaActivity target, View source) {
    this.target = target;

    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    PhoneAreaActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableLayout = null;
  }
}
