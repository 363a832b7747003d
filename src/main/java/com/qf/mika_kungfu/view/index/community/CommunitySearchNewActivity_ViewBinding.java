/*
 * Binds CommunitySearchNewActivity's tab layout and pager fields to views found by id, and clears
 * them again in unbind.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;

public class CommunitySearchNewActivity_ViewBinding implements Unbinder {
  private CommunitySearchNewActivity target;

  public CommunitySearchNewActivity_ViewBinding(CommunitySearchNewActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySearchNewActivity_ViewBinding(CommunitySearchNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    CommunitySearchNewActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
