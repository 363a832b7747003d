/*
 * Binds and releases the activity's view fields. The constructor looks up each view by id under a
 * root view and assigns it to the matching field of TripPlaceDetailActivity, and unbind sets them
 * all back to null. A binding must exist before the activity uses any of these fields, and unbind
 * can succeed only once.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.HeaderListViewGroup;
import com.qf.mika_kungfu.widget.TripScoreView;
import com.zhpan.bannerview.BannerViewPager;

public class TripPlaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding filled. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private TripPlaceDetailActivity target;

  public TripPlaceDetailActivity_ViewBinding(TripPlaceDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public TripPlaceDetailActivity_ViewBinding(TripPlaceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, naming the
    // field in the message. The layout must therefore contain all 28 views.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.recyclerViewCommentNum = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommentNum, "field 'recyclerViewCommentNum'", RecyclerView.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerViewComment, "field 'recyclerViewComment'", RecyclerView.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.recyclerViewPeriphery = Utils.findRequiredViewAsType(source, R.id.recyclerViewPeriphery, "field 'recyclerViewPeriphery'", RecyclerView.class);
    target.headerListView = Utils.findRequiredViewAsType(source, R.id.headerListView, "field 'headerListView'", HeaderListViewGroup.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.clAddress, "field 'clAddress'", ConstraintLayout.class);
    target.ivHelpBuy = Utils.findRequiredViewAsType(source, R.id.ivHelpBuy, "field 'ivHelpBuy'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.tvSendPic = Utils.findRequiredViewAsType(source, R.id.tvSendPic, "field 'tvSendPic'", TextView.class);
    target.llMoreEvaluate = Utils.findRequiredViewAsType(source, R.id.llMoreEvaluate, "field 'llMoreEvaluate'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvPlaceTitle = Utils.findRequiredViewAsType(source, R.id.tvPlaceTitle, "field 'tvPlaceTitle'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvScoreDesc = Utils.findRequiredViewAsType(source, R.id.tvScoreDesc, "field 'tvScoreDesc'", TextView.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tvEvaluateNum, "field 'tvEvaluateNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tvPeopleNum, "field 'tvPeopleNum'", TextView.class);
    target.tvConnectServer = Utils.findRequiredViewAsType(source, R.id.tvConnectServer, "field 'tvConnectServer'", TextView.class);
    target.tvEvaluateNum2 = Utils.findRequiredViewAsType(source, R.id.tvEvaluateNum2, "field 'tvEvaluateNum2'", TextView.class);
    target.recyclerViewScore = Utils.findRequiredViewAsType(source, R.id.recyclerViewScore, "field 'recyclerViewScore'", TripScoreView.class);
    target.tripScoreViewEvaluate = Utils.findRequiredViewAsType(source, R.id.tripScoreViewEvaluate, "field 'tripScoreViewEvaluate'", TripScoreView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TripPlaceDetailActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so this binding no longer holds the activity once
    // unbinding starts.
    this.target = null;

    // Nulling every field drops the view references; the activity must not touch these fields
    // after unbind.
    target.bannerView = null;
    target.recyclerViewCommentNum = null;
    target.recyclerViewComment = null;
    target.recyclerViewImg = null;
    target.recyclerViewPeriphery = null;
    target.headerListView = null;
    target.appbar = null;
    target.clTop = null;
    target.clAddress = null;
    target.ivHelpBuy = null;
    target.ivBack = null;
    target.tvPageTitle = null;
    target.tvSendPic = null;
    target.llMoreEvaluate = null;
    target.etSearch = null;
    target.tvPlaceTitle = null;
    target.tvRank = null;
    target.tvScore = null;
    target.tvScoreDesc = null;
    target.tvEvaluateNum = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvPeopleNum = null;
    target.tvConnectServer = null;
    target.tvEvaluateNum2 = null;
    target.recyclerViewScore = null;
    target.tripScoreViewEvaluate = null;
    target.ivCollect = null;
  }
}
