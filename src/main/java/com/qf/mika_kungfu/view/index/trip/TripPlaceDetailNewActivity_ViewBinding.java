/*
 * Connects the fields of TripPlaceDetailNewActivity to the widgets of its inflated layout and
 * later releases them. A constructor looks up each listed view id under a root view, checks the
 * widget's class and stores it in the matching activity field. unbind then clears the same fields
 * and this object's own reference. The activity's layout must be in place before binding, and each
 * binding can be unbound only once.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.HeaderListViewGroup;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when its views should no
 * longer be referenced.
 */
public class TripPlaceDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private TripPlaceDetailNewActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public TripPlaceDetailNewActivity_ViewBinding(TripPlaceDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id, and Butterknife's Utils throws IllegalStateException,
   * quoting the field description string, when the view is absent or not of the given class. A
   * missing id therefore stops binding partway, leaving earlier fields assigned and later ones
   * untouched.
   */
  public TripPlaceDetailNewActivity_ViewBinding(TripPlaceDetailNewActivity target, View source) {
    this.target = target;

    // The widget declared in the layout under banner_view must be a BannerViewPager or a subclass
    // of it, otherwise the type check fails at runtime.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvPlaceTitle = Utils.findRequiredViewAsType(source, R.id.tvPlaceTitle, "field 'tvPlaceTitle'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tvEvaluateNum, "field 'tvEvaluateNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tvAsk, "field 'tvAsk'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tvPeopleNum, "field 'tvPeopleNum'", TextView.class);
    target.tvPeopleNum2 = Utils.findRequiredViewAsType(source, R.id.tvPeopleNum2, "field 'tvPeopleNum2'", TextView.class);
    target.tvDescBtn = Utils.findRequiredViewAsType(source, R.id.tvDescBtn, "field 'tvDescBtn'", TextView.class);
    target.tvBookBtn = Utils.findRequiredViewAsType(source, R.id.tvBookBtn, "field 'tvBookBtn'", TextView.class);
    target.tvStrategyBtn = Utils.findRequiredViewAsType(source, R.id.tvStrategyBtn, "field 'tvStrategyBtn'", TextView.class);
    target.tvCommentBtn = Utils.findRequiredViewAsType(source, R.id.tvCommentBtn, "field 'tvCommentBtn'", TextView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.clAddress, "field 'clAddress'", ConstraintLayout.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    // HeaderListViewGroup is the app's own widget class, so the layout must declare it (or a
    // subclass) under headerListView for this lookup to pass.
    target.headerListView = Utils.findRequiredViewAsType(source, R.id.headerListView, "field 'headerListView'", HeaderListViewGroup.class);
    target.llTicket = Utils.findRequiredViewAsType(source, R.id.llTicket, "field 'llTicket'", LinearLayout.class);
    target.recyclerViewTicket = Utils.findRequiredViewAsType(source, R.id.recyclerViewTicket, "field 'recyclerViewTicket'", RecyclerView.class);
    target.llOneDayTour = Utils.findRequiredViewAsType(source, R.id.llOneDayTour, "field 'llOneDayTour'", LinearLayout.class);
    target.recyclerViewOneDayTour = Utils.findRequiredViewAsType(source, R.id.recyclerViewOneDayTour, "field 'recyclerViewOneDayTour'", RecyclerView.class);
    target.fmDesc = Utils.findRequiredViewAsType(source, R.id.fmDesc, "field 'fmDesc'", FrameLayout.class);
    target.fmStrategy = Utils.findRequiredViewAsType(source, R.id.fmStrategy, "field 'fmStrategy'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llNearby = Utils.findRequiredViewAsType(source, R.id.llNearby, "field 'llNearby'", LinearLayout.class);
    target.recyclerViewNearby = Utils.findRequiredViewAsType(source, R.id.recyclerViewNearby, "field 'recyclerViewNearby'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    TripPlaceDetailNewActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference before touching the fields makes any later unbind fail at the check
    // above.
    this.target = null;

    // Nulling each view field releases the activity's references to the view tree; activity code
    // that reads these fields afterwards gets null.
    target.bannerView = null;
    target.tvPlaceTitle = null;
    target.tvRank = null;
    target.tvScore = null;
    target.tvEvaluateNum = null;
    target.tvPrice = null;
    target.tvAsk = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvPeopleNum = null;
    target.tvPeopleNum2 = null;
    target.tvDescBtn = null;
    target.tvBookBtn = null;
    target.tvStrategyBtn = null;
    target.tvCommentBtn = null;
    target.tvPageTitle = null;
    target.clAddress = null;
    target.clTop = null;
    target.flowLayout = null;
    target.headerListView = null;
    target.llTicket = null;
    target.recyclerViewTicket = null;
    target.llOneDayTour = null;
    target.recyclerViewOneDayTour = null;
    target.fmDesc = null;
    target.fmStrategy = null;
    target.ivBack = null;
    target.llNearby = null;
    target.recyclerViewNearby = null;
    target.nestedScrollView = null;
    target.ivLike = null;
  }
}
