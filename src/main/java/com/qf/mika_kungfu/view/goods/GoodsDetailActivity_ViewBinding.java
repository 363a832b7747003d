/*
 * Binds the nineteen view fields of a GoodsDetailActivity from a root view. Five clickable views
 * (tvCommentNum, ivTopBack, tvAddToCar, ivNumSub and ivNumAdd) are hooked to the activity's one
 * onClick through debounced listeners. The one-argument constructor uses the activity window's
 * decor view as that root, so setContentView must have run first. unbind() nulls every field,
 * removes the five listeners and clears their held views; it works once and throws on a repeat
 * call.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * Each ...ClickView field keeps the exact view a listener was set on, so unbind can remove it.
   */
  private View tvCommentNumClickView;

  private View ivTopBackClickView;

  private View tvAddToCarClickView;

  private View ivNumSubClickView;

  private View ivNumAddClickView;

  /**
   * Searches from the decor view, the top of the window's hierarchy, so ids anywhere in the
   * content layout are found.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written and throw at the first missing id or wrong view type.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The layout id banner_view is written differently from the field name bannerView.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.recyclerViewSize = Utils.findRequiredViewAsType(source, R.id.recyclerViewSize, "field 'recyclerViewSize'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'onClick'");
    target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    tvCommentNumClickView = view;
    // All five listeners call the same onClick, so the activity must branch on the tapped view,
    // for example on its id. The debouncing base class filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerViewComment, "field 'recyclerViewComment'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddToCar, "field 'tvAddToCar' and method 'onClick'");
    target.tvAddToCar = Utils.castView(view, R.id.tvAddToCar, "field 'tvAddToCar'", TextView.class);
    tvAddToCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNumSub, "field 'ivNumSub' and method 'onClick'");
    target.ivNumSub = Utils.castView(view, R.id.ivNumSub, "field 'ivNumSub'", ImageView.class);
    ivNumSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNumAdd, "field 'ivNumAdd' and method 'onClick'");
    target.ivNumAdd = Utils.castView(view, R.id.ivNumAdd, "field 'ivNumAdd'", ImageView.class);
    ivNumAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound as plain View with no cast, so any view type is accepted under these
    // ids.
    target.viewLine0 = Utils.findRequiredView(source, R.id.viewLine0, "field 'viewLine0'");
    target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.recyclerViewSpace = Utils.findRequiredViewAsType(source, R.id.recyclerViewSpace, "field 'recyclerViewSpace'", RecyclerView.class);
    target.llSingleSpace = Utils.findRequiredViewAsType(source, R.id.llSingleSpace, "field 'llSingleSpace'", LinearLayout.class);
    target.flowLayoutChild = Utils.findRequiredViewAsType(source, R.id.flowLayoutChild, "field 'flowLayoutChild'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Throws on a second unbind because this.target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.tvPrice = null;
    target.recyclerViewSize = null;
    target.tvCommentNum = null;
    target.recyclerViewComment = null;
    target.rlTop = null;
    target.nestedScrollView = null;
    target.ivTopBack = null;
    target.tvAddToCar = null;
    target.ivNumSub = null;
    target.tvNum = null;
    target.tvGoodsName = null;
    target.ivNumAdd = null;
    target.viewLine0 = null;
    target.viewLine1 = null;
    target.tvDesc = null;
    target.recyclerViewSpace = null;
    target.llSingleSpace = null;
    target.flowLayoutChild = null;

    // The listeners capture the activity, so removing them stops the views from holding a
    // reference to it.
    tvCommentNumClickView.setOnClickListener(null);
    tvCommentNumClickView = null;
    ivTopBackClickView.setOnClickListener(null);
    ivTopBackClickView = null;
    tvAddToCarClickView.setOnClickListener(null);
    tvAddToCarClickView = null;
    ivNumSubClickView.setOnClickListener(null);
    ivNumSubClickView = null;
    ivNumAddClickView.setOnClickListener(null);
    ivNumAddClickView = null;
  }
}
