/*
 * Binds StoreSelectActivity's view fields to the views found by id, and clears them again in
 * unbind. The one-argument constructor uses the activity window's decor view as the root for the
 * lookups. Each lookup is required and checked for type, so a missing id or the wrong view class
 * fails at bind time with the field name in the message.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreSelectActivity_ViewBinding implements Unbinder {
  private StoreSelectActivity target;

  @UiThread
  public StoreSelectActivity_ViewBinding(StoreSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreSelectActivity_ViewBinding(StoreSelectActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llMyStore = Utils.findRequiredViewAsType(source, R.id.llMyStore, "field 'llMyStore'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tvMyStore = Utils.findRequiredViewAsType(source, R.id.tvMyStore, "field 'tvMyStore'", TextView.class);
    // myViewCheck is declared as a plain View, so this lookup uses findRequiredView with no type
    // cast.
    target.myViewCheck = Utils.findRequiredView(source, R.id.myViewCheck, "field 'myViewCheck'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSelectActivity target = this.target;
    // A second unbind throws here. target is nulled before the fields are cleared, so the fields
    // are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.llMyStore = null;
    target.et = null;
    target.tvMyStore = null;
    target.myViewCheck = null;
  }
}
