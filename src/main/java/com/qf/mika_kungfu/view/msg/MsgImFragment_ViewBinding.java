/*
 * Connects MsgImFragment's four view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source and casts it to the field's type, failing when
 * a view is missing or has the wrong type. unbind nulls the same fields and may run only once.
 */
package com.qf.mika_kungfu.view.msg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class MsgImFragment_ViewBinding implements Unbinder {
  private MsgImFragment target;

  public MsgImFragment_ViewBinding(MsgImFragment target, View source) {
    this.target = target;

    target.fm = Utils.findRequiredViewAsType(source, R.id.fm, "field 'fm'", FrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MsgImFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.fm = null;
    target.tvEmpty = null;
    target.layoutEmpty = null;
    target.rlEmpty = null;
  }
}
