/*
 * Binds the fragment's edit text and tag layout by id from the given view, checking each one's
 * type, and nulls both fields on unbind.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CityBuyInputFragment_ViewBinding implements Unbinder {
  private CityBuyInputFragment target;

  public CityBuyInputFragment_ViewBinding(CityBuyInputFragment target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    CityBuyInputFragment target = this.target;
    // Unbinding twice throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.flowLayout = null;
  }
}
