/*
 * Finds the banner pager and exit button by ID and assigns them to the activity's fields, failing
 * if either view is absent. The one-argument constructor searches the window's decor view; unbind
 * nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.qf.mika_kungfu.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

public class BigPicActivity_ViewBinding implements Unbinder {
  private BigPicActivity target;

  public BigPicActivity_ViewBinding(BigPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigPicActivity_ViewBinding(BigPicActivity target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.ivExit, "field 'ivExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.ivExit = null;
  }
}
