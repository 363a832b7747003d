/*
 * Wires the six bottom-bar screen views of FindStoreIndexIIActivity into its fields. The
 * constructor looks up each view by resource id under a root view and casts it to the field's
 * type; the first missing or mistyped view throws. unbind then releases all six references. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.eb.baselibrary.widget.XViewPager;
import com.qf.mika_kungfu.R;

public class FindStoreIndexIIActivity_ViewBinding implements Unbinder {
  private FindStoreIndexIIActivity target;

  public FindStoreIndexIIActivity_ViewBinding(FindStoreIndexIIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindStoreIndexIIActivity_ViewBinding(FindStoreIndexIIActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the id is not found under
    // source or the view is not of the requested class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'mBottomBarLayout'", BottomBarLayout.class);
    target.bbMsg = Utils.findRequiredViewAsType(source, R.id.bbMsg, "field 'bbMsg'", BottomBarItem.class);
    target.bbIndex = Utils.findRequiredViewAsType(source, R.id.bbIndex, "field 'bbIndex'", BottomBarItem.class);
    target.bbCenter = Utils.findRequiredViewAsType(source, R.id.bbCenter, "field 'bbCenter'", BottomBarItem.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindStoreIndexIIActivity target = this.target;
    // target was set to null by the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mBottomBarLayout = null;
    target.bbMsg = null;
    target.bbIndex = null;
    target.bbCenter = null;
    target.rlBottom = null;
  }
}
