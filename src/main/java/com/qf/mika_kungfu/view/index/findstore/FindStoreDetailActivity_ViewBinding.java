/*
 * Finds every view the store detail activity uses under a given root and assigns each one to the
 * matching activity field. It also wires nine of those views to forward clicks to the activity's
 * single onClick method. All lookups happen in the constructor and fail fast if a required view is
 * absent or has the wrong type. The clicked views are also kept in private fields, so unbind can
 * detach their listeners after it has nulled the activity's fields. The constructor must run
 * first, and unbind may then run once.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.FindStoreTopImage;

public class FindStoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what blocks a second unbind.
   */
  private FindStoreDetailActivity target;

  /**
   * These are the views that received click listeners. They are held here only so unbind can
   * remove those listeners, because the activity fields are already null by the time it does.
   */
  private View helpBuyView;
  private View askWayView;
  private View backView;
  private View collectView;
  private View daKaView;
  private View recommendView;
  private View postPicView;
  private View writeCommentView;
  private View zanView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public FindStoreDetailActivity_ViewBinding(FindStoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it.
   */
  public FindStoreDetailActivity_ViewBinding(final FindStoreDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: fetched once as a plain View, cast for the activity field,
    // cached for unbind, then given a listener.
    View view;
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    // The description names both the field and the onClick method, so a missing view's error
    // reports what depended on it.
    view = Utils.findRequiredView(source, R.id.ivHelpBuy, "field 'ivHelpBuy' and method 'onClick'");
    target.ivHelpBuy = Utils.castView(view, R.id.ivHelpBuy, "field 'ivHelpBuy'", ImageView.class);
    helpBuyView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. doClick passes
    // the tapped view on, so the activity's onClick can tell the nine sources apart, for example
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Fields without handlers are found and cast in a single step.
    target.llStart = Utils.findRequiredViewAsType(source, R.id.llStart, "field 'llStart'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvAve = Utils.findRequiredViewAsType(source, R.id.tvAve, "field 'tvAve'", TextView.class);
    target.tvKouWei = Utils.findRequiredViewAsType(source, R.id.tvKouWei, "field 'tvKouWei'", TextView.class);
    target.tvHuanJing = Utils.findRequiredViewAsType(source, R.id.tvHuanJing, "field 'tvHuanJing'", TextView.class);
    target.tvFuWu = Utils.findRequiredViewAsType(source, R.id.tvFuWu, "field 'tvFuWu'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAskWay, "field 'ivAskWay' and method 'onClick'");
    target.ivAskWay = Utils.castView(view, R.id.ivAskWay, "field 'ivAskWay'", ImageView.class);
    askWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvRecommendNum = Utils.findRequiredViewAsType(source, R.id.tvRecommendNum, "field 'tvRecommendNum'", TextView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerViewComment, "field 'recyclerViewComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    // Whole LinearLayout rows rather than single icons receive clicks here, so the tap area is the
    // row's full bounds.
    view = Utils.findRequiredView(source, R.id.llDaKa, "field 'llDaKa' and method 'onClick'");
    target.llDaKa = Utils.castView(view, R.id.llDaKa, "field 'llDaKa'", LinearLayout.class);
    daKaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecommend, "field 'llRecommend' and method 'onClick'");
    target.llRecommend = Utils.castView(view, R.id.llRecommend, "field 'llRecommend'", LinearLayout.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPostPic, "field 'llPostPic' and method 'onClick'");
    target.llPostPic = Utils.castView(view, R.id.llPostPic, "field 'llPostPic'", LinearLayout.class);
    postPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWriteComment, "field 'llWriteComment' and method 'onClick'");
    target.llWriteComment = Utils.castView(view, R.id.llWriteComment, "field 'llWriteComment'", LinearLayout.class);
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDaKa = Utils.findRequiredViewAsType(source, R.id.tvDaKa, "field 'tvDaKa'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    target.ivDaka = Utils.findRequiredViewAsType(source, R.id.ivDaka, "field 'ivDaka'", ImageView.class);
    // cardMap is typed as XCardView and topImage as FindStoreTopImage. A layout holding another
    // type at either id fails the cast during construction.
    target.cardMap = Utils.findRequiredViewAsType(source, R.id.cardMap, "field 'cardMap'", XCardView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", FindStoreTopImage.class);
    target.llTran = Utils.findRequiredViewAsType(source, R.id.llTran, "field 'llTran'", LinearLayout.class);
    target.llReserve = Utils.findRequiredViewAsType(source, R.id.llReserve, "field 'llReserve'", LinearLayout.class);
    target.recyclerViewReserve = Utils.findRequiredViewAsType(source, R.id.recyclerViewReserve, "field 'recyclerViewReserve'", RecyclerView.class);
    target.ivShare2 = Utils.findRequiredViewAsType(source, R.id.ivShare2, "field 'ivShare2'", ImageView.class);
    // The layout id is map_view while the field is mapView, so renaming either side must keep this
    // pair in step.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // The order of lookups only decides which missing view is reported first, since the first
    // failing lookup throws.
    view = Utils.findRequiredView(source, R.id.llZan, "field 'llZan' and method 'onClick'");
    target.llZan = Utils.castView(view, R.id.llZan, "field 'llZan'", LinearLayout.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvTopStoreName = Utils.findRequiredViewAsType(source, R.id.tvTopStoreName, "field 'tvTopStoreName'", TextView.class);
  }

  /**
   * Drops the activity's view references and the listeners that capture it, so the views no longer
   * hold the activity through those anonymous listeners.
   */
  @Override
  public void unbind() {
    FindStoreDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, a repeated call still hits the
    // guard above.
    this.target = null;

    // Every field set in the constructor has a matching null here, so adding a view means adding
    // it in both places.
    target.tvStoreName = null;
    target.ivHelpBuy = null;
    target.llStart = null;
    target.tvScore = null;
    target.tvAve = null;
    target.tvKouWei = null;
    target.tvHuanJing = null;
    target.tvFuWu = null;
    target.tvArea = null;
    target.ivLocation = null;
    target.tvAddress = null;
    target.ivAskWay = null;
    target.tvRecommendNum = null;
    target.recyclerViewRecommend = null;
    target.tvCommentNum = null;
    target.appbar = null;
    target.recyclerViewComment = null;
    target.ivBack = null;
    target.ivCollect = null;
    target.clTop = null;
    target.llDaKa = null;
    target.llRecommend = null;
    target.llPostPic = null;
    target.llWriteComment = null;
    target.tvDaKa = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvAbout = null;
    target.ivDaka = null;
    target.cardMap = null;
    target.topImage = null;
    target.llTran = null;
    target.llReserve = null;
    target.recyclerViewReserve = null;
    target.ivShare2 = null;
    target.mapView = null;
    target.llZan = null;
    target.ivZan = null;
    target.tvZan = null;
    target.llContent = null;
    target.tvTopStoreName = null;

    // Listeners are removed through the cached views because the activity fields were nulled
    // above. Each listener is set to null and its cache slot cleared.
    helpBuyView.setOnClickListener(null);
    helpBuyView = null;
    askWayView.setOnClickListener(null);
    askWayView = null;
    backView.setOnClickListener(null);
    backView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    daKaView.setOnClickListener(null);
    daKaView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    postPicView.setOnClickListener(null);
    postPicView = null;
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
    zanView.setOnClickListener(null);
    zanView = null;
  }
}
