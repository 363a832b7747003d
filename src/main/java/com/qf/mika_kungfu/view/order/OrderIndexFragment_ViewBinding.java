/*
 * Looks up the fragment's four views by id under a given root view and stores them in its fields,
 * then clears those fields again on unbind.
 */
package com.qf.mika_kungfu.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;

public class OrderIndexFragment_ViewBinding implements Unbinder {
  private OrderIndexFragment target;

  public OrderIndexFragment_ViewBinding(OrderIndexFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed; the quoted text names the field in the error raised when
    // the id is absent or the view is of another class.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderIndexFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivFilter = null;
  }
}
