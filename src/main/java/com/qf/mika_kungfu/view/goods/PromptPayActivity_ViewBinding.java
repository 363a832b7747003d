/*
 * Binds the twelve @BindView fields of PromptPayActivity by resource ID and clears them again on
 * unbind. It searches either the activity's window or a root view passed in. Each lookup throws if
 * its view is missing or has the wrong type, so the layout must contain all twelve IDs.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class PromptPayActivity_ViewBinding implements Unbinder {
  private PromptPayActivity target;

  /**
   * Searches the window's decor view, so this constructor only finds the views once setContentView
   * has inflated the layout.
   */
  public PromptPayActivity_ViewBinding(PromptPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromptPayActivity_ViewBinding(PromptPayActivity target, View source) {
    this.target = target;

    // Each description string is used in the exception message when the ID is absent or the view
    // is not of the given class.
    target.ivPageBack = Utils.findRequiredViewAsType(source, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.llTip, "field 'llTip'", LinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", BottomButtonView.class);
    target.llSaveRoot = Utils.findRequiredViewAsType(source, R.id.llSaveRoot, "field 'llSaveRoot'", LinearLayout.class);
    target.tvSavePrice = Utils.findRequiredViewAsType(source, R.id.tvSavePrice, "field 'tvSavePrice'", TextView.class);
    target.tvSaveTime = Utils.findRequiredViewAsType(source, R.id.tvSaveTime, "field 'tvSaveTime'", TextView.class);
    target.ivSaveCode = Utils.findRequiredViewAsType(source, R.id.ivSaveCode, "field 'ivSaveCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromptPayActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views it was bound to.
    target.ivPageBack = null;
    target.llSave = null;
    target.ivCode = null;
    target.tvTime = null;
    target.tvOrderSn = null;
    target.tvPrice = null;
    target.llTip = null;
    target.btnComplete = null;
    target.llSaveRoot = null;
    target.tvSavePrice = null;
    target.tvSaveTime = null;
    target.ivSaveCode = null;
  }
}
