/*
 * Binds the view fields of ServiceGoodsDetailActivity to views looked up by id under a root view,
 * and sends clicks on five of those views to the activity's single onClick. unbind reverses both
 * steps. The root must already hold every listed id, because each lookup is a required one. The
 * five clickable views are also kept in fields here, so unbind can detach their listeners after
 * the activity's own fields are cleared. unbind can run only once.
 */
package com.qf.mika_kungfu.view.index.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ServiceGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared and makes a second unbind
   * throw.
   */
  private ServiceGoodsDetailActivity target;

  /**
   * This field and the four other View fields hold the views that got click listeners, so unbind
   * can remove those listeners without going through the activity.
   */
  private View ivBackView;

  private View tvAllCommentNumView;

  private View tvAddToCarView;

  private View ivNumSubView;

  private View ivNumAddView;

  public ServiceGoodsDetailActivity_ViewBinding(ServiceGoodsDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceGoodsDetailActivity_ViewBinding(ServiceGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws IllegalStateException if the id is missing or the view
    // has another type; the quoted text names the field in that message.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", LinearLayout.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    // Done in two steps, a plain lookup and then a cast, because the same view is needed both for
    // the typed field and for the click listener below.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows another before the main thread has run
    // again, then forwards the click to onClick. Five views share that method, so the activity
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerViewComment, "field 'recyclerViewComment'", RecyclerView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAllCommentNum, "field 'tvAllCommentNum' and method 'onClick'");
    target.tvAllCommentNum = Utils.castView(view, R.id.tvAllCommentNum, "field 'tvAllCommentNum'", TextView.class);
    tvAllCommentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddToCar, "field 'tvAddToCar' and method 'onClick'");
    target.tvAddToCar = Utils.castView(view, R.id.tvAddToCar, "field 'tvAddToCar'", TextView.class);
    tvAddToCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNumSub, "field 'ivNumSub' and method 'onClick'");
    target.ivNumSub = Utils.castView(view, R.id.ivNumSub, "field 'ivNumSub'", ImageView.class);
    ivNumSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNumAdd, "field 'ivNumAdd' and method 'onClick'");
    target.ivNumAdd = Utils.castView(view, R.id.ivNumAdd, "field 'ivNumAdd'", ImageView.class);
    ivNumAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ServiceGoodsDetailActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity stops referring to its views after unbinding.
    target.bannerView = null;
    target.recyclerView = null;
    target.appbar = null;
    target.scrollerLayout = null;
    target.ivBack = null;
    target.tvTopTitle = null;
    target.clTop = null;
    target.flowLayout = null;
    target.recyclerViewComment = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.tvAllCommentNum = null;
    target.tvAddToCar = null;
    target.ivNumSub = null;
    target.tvNum = null;
    target.ivNumAdd = null;
    target.clBottom = null;

    // The anonymous listeners capture the activity, so they are removed before the view references
    // are dropped. Otherwise the views would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAllCommentNumView.setOnClickListener(null);
    tvAllCommentNumView = null;
    tvAddToCarView.setOnClickListener(null);
    tvAddToCarView = null;
    ivNumSubView.setOnClickListener(null);
    ivNumSubView = null;
    ivNumAddView.setOnClickListener(null);
    ivNumAddView = null;
  }
}
