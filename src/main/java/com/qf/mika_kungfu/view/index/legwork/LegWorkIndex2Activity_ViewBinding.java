/*
 * Binds the activity's @BindView fields to the views in its layout. Each field is looked up by its
 * id under a root view and cast to the field's type; a missing view or a wrong type fails with a
 * message naming the field. unbind clears every field and forgets the activity, so it may be
 * called only once.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LegWorkIndex2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null to mark the binding as cleared.
   */
  private LegWorkIndex2Activity target;

  public LegWorkIndex2Activity_ViewBinding(LegWorkIndex2Activity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole content set
    // by setContentView; the binding therefore has to run after that call.
    this(target, target.getWindow().getDecorView());
  }

  public LegWorkIndex2Activity_ViewBinding(LegWorkIndex2Activity target, View source) {
    this.target = target;

    // Each lookup needs the view to be present and of the given class; otherwise it fails with a
    // message naming the field.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.banner_viewTop = Utils.findRequiredViewAsType(source, R.id.banner_viewTop, "field 'banner_viewTop'", BannerViewPager.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.ivSelectLeft = Utils.findRequiredViewAsType(source, R.id.ivSelectLeft, "field 'ivSelectLeft'", ImageView.class);
    target.ivSelectRight = Utils.findRequiredViewAsType(source, R.id.ivSelectRight, "field 'ivSelectRight'", ImageView.class);
    target.recyclerViewPoint = Utils.findRequiredViewAsType(source, R.id.recyclerViewPoint, "field 'recyclerViewPoint'", RecyclerView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    target.consecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'consecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
    target.clStart = Utils.findRequiredViewAsType(source, R.id.clStart, "field 'clStart'", ConstraintLayout.class);
    target.clEnd = Utils.findRequiredViewAsType(source, R.id.clEnd, "field 'clEnd'", ConstraintLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    target.tvMaxWeight = Utils.findRequiredViewAsType(source, R.id.tvMaxWeight, "field 'tvMaxWeight'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvAddressStart = Utils.findRequiredViewAsType(source, R.id.tvAddressStart, "field 'tvAddressStart'", TextView.class);
    target.tvAddressEnd = Utils.findRequiredViewAsType(source, R.id.tvAddressEnd, "field 'tvAddressEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    LegWorkIndex2Activity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen view fields are nulled so the activity stops referring to its views after
    // unbinding.
    target.flowLayout = null;
    target.banner_viewTop = null;
    target.bannerView = null;
    target.ivSelectLeft = null;
    target.ivSelectRight = null;
    target.recyclerViewPoint = null;
    target.llAdd = null;
    target.consecutiveScrollerLayout = null;
    target.clStart = null;
    target.clEnd = null;
    target.tvOrder = null;
    target.tvMaxWeight = null;
    target.tvSize = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
  }
}
