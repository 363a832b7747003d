/*
 * Binds SupermarketStoreDetailActivity's views, including the banner, store name, three
 * RecyclerViews, cart count and total, and the goods header, to its fields. It also sends clicks
 * on rlCenterSearch, tvLookAllHot, tvLookAllGoods, tvLookCar and ivMsg to the activity's one
 * onClick. The two-argument constructor does every lookup in a single pass and fails when a
 * required id is missing or the view has another type; the one-argument form searches the window's
 * decor view. unbind nulls each field, then removes the five listeners, and works only once per
 * binding.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SupermarketStoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private SupermarketStoreDetailActivity target;

  /**
   * Each clickable view is held in its own field so unbind can still reach it to remove the
   * listener after the matching activity field is nulled.
   */
  private View rlCenterSearchView;

  private View tvLookAllHotView;

  private View tvLookAllGoodsView;

  private View tvLookCarView;

  private View ivMsgView;

  public SupermarketStoreDetailActivity_ViewBinding(SupermarketStoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the five anonymous listeners below capture it.
   */
  public SupermarketStoreDetailActivity_ViewBinding(final SupermarketStoreDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    // Uses findRequiredView plus castView, not findRequiredViewAsType, because the untyped view is
    // also needed to attach the listener and keep in rlCenterSearchView.
    view = Utils.findRequiredView(source, R.id.rlCenterSearch, "field 'rlCenterSearch' and method 'onClick'");
    target.rlCenterSearch = Utils.castView(view, R.id.rlCenterSearch, "field 'rlCenterSearch'", RelativeLayout.class);
    rlCenterSearchView = view;
    // The debouncing base class calls doClick; all five listeners forward to the same
    // target.onClick, so the activity must tell the source apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvLookStoreInfo = Utils.findRequiredViewAsType(source, R.id.tvLookStoreInfo, "field 'tvLookStoreInfo'", TextView.class);
    target.recyclerView0 = Utils.findRequiredViewAsType(source, R.id.recyclerView0, "field 'recyclerView0'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvLookAllHot, "field 'tvLookAllHot' and method 'onClick'");
    target.tvLookAllHot = Utils.castView(view, R.id.tvLookAllHot, "field 'tvLookAllHot'", TextView.class);
    tvLookAllHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvLookAllGoods, "field 'tvLookAllGoods' and method 'onClick'");
    target.tvLookAllGoods = Utils.castView(view, R.id.tvLookAllGoods, "field 'tvLookAllGoods'", TextView.class);
    tvLookAllGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLookCar, "field 'tvLookCar' and method 'onClick'");
    target.tvLookCar = Utils.castView(view, R.id.tvLookCar, "field 'tvLookCar'", TextView.class);
    tvLookCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tvGoodsTitle, "field 'tvGoodsTitle'", TextView.class);
    // Typed as RoundImageView; if the layout puts another class at this id, the cast fails with an
    // error naming 'ivCovert'.
    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", RoundImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tvSale, "field 'tvSale'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketStoreDetailActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the listener removal below goes through this binder's own view
    // references, so it does not depend on them.
    target.bannerView = null;
    target.rlCenterSearch = null;
    target.tvStoreName = null;
    target.tvLookStoreInfo = null;
    target.recyclerView0 = null;
    target.tvLookAllHot = null;
    target.recyclerView1 = null;
    target.tvLookAllGoods = null;
    target.recyclerView2 = null;
    target.tvCarNum = null;
    target.tvLookCar = null;
    target.tvTotalPrice = null;
    target.tvGoodsTitle = null;
    target.ivCovert = null;
    target.flowLayout = null;
    target.tvScore = null;
    target.tvSale = null;
    target.tvTime = null;
    target.ivMsg = null;

    // Each listener captures target, so removing it keeps a view that outlives the activity from
    // holding the activity.
    rlCenterSearchView.setOnClickListener(null);
    rlCenterSearchView = null;
    tvLookAllHotView.setOnClickListener(null);
    tvLookAllHotView = null;
    tvLookAllGoodsView.setOnClickListener(null);
    tvLookAllGoodsView = null;
    tvLookCarView.setOnClickListener(null);
    tvLookCarView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
  }
}
