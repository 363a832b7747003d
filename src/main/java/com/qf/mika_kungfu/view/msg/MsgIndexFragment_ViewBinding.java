/*
 * Connects MsgIndexFragment's tab layout and view pager fields to the views of an inflated layout
 * and releases them again. A lookup fails when a view is missing or has the wrong type. unbind
 * clears both fields and throws if it is called a second time.
 */
package com.qf.mika_kungfu.view.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;

public class MsgIndexFragment_ViewBinding implements Unbinder {
  private MsgIndexFragment target;

  public MsgIndexFragment_ViewBinding(MsgIndexFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    MsgIndexFragment target = this.target;
    // Once target is cleared, any later unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
  }
}
