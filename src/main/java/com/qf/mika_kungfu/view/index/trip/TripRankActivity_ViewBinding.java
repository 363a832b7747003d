/*
 * Butter Knife binding for TripRankActivity. The constructors look up each of the twelve view ids
 * in a root view and assign the result to the matching activity field, and unbind clears those
 * fields again. It must be created after the activity's layout is set, since every lookup is
 * required, and unbind may run only once.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TripRankActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a second call.
   */
  private TripRankActivity target;

  public TripRankActivity_ViewBinding(TripRankActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TripRankActivity_ViewBinding(TripRankActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing view, or one of another class, fails the
    // binding, and the quoted field name identifies the field in that failure message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.llCountry, "field 'llCountry'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tvHotTitle, "field 'tvHotTitle'", TextView.class);
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerViewHot, "field 'recyclerViewHot'", RecyclerView.class);
    target.ivHotCovert = Utils.findRequiredViewAsType(source, R.id.ivHotCovert, "field 'ivHotCovert'", CustomRoundAngleImageView.class);
    target.recyclerViewPlace = Utils.findRequiredViewAsType(source, R.id.recyclerViewPlace, "field 'recyclerViewPlace'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TripRankActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.coordinatorLayout = null;
    target.appbar = null;
    target.tvYear = null;
    target.recyclerViewType = null;
    target.clTop = null;
    target.ivBack = null;
    target.llCountry = null;
    target.smartRefreshLayout = null;
    target.tvHotTitle = null;
    target.recyclerViewHot = null;
    target.ivHotCovert = null;
    target.recyclerViewPlace = null;
  }
}
