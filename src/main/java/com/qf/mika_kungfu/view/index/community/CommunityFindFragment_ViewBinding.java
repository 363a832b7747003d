/*
 * Binds CommunityFindFragment's tabLayout and viewPager to views found by id under the given root,
 * throwing if either is missing or of the wrong class, and nulls both fields on unbind. Unlike an
 * activity binding, only the constructor taking an explicit root view exists. unbind works once; a
 * repeat call throws IllegalStateException.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;

public class CommunityFindFragment_ViewBinding implements Unbinder {
  private CommunityFindFragment target;

  @UiThread
  public CommunityFindFragment_ViewBinding(CommunityFindFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFindFragment target = this.target;
    // target is nulled on the first unbind, so a second call ends here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
