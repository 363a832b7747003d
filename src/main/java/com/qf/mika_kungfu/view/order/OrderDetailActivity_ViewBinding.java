/*
 * Connects an order detail layout to an OrderDetailActivity: each view is looked up by id from a
 * root view, checked against its expected class and written into the matching activity field.
 * Eleven clickable views also get a listener that hands the clicked view to the activity's single
 * onClick. Lookups run once, in constructor order, and any missing or mistyped view aborts binding
 * with an exception. The binding keeps the activity and the clickable views so that unbind can
 * later clear every activity field and detach every listener. A binding object can be unbound
 * once; a second call throws.
 */
package com.qf.mika_kungfu.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.qf.mika_kungfu.R;

/**
 * A null target marks that unbind has already run; the constructors are the only place it becomes
 * non-null.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Each private View field below keeps one clickable view solely so unbind can remove its
   * listener; each is paired with the lookup that assigns it.
   */
  private View view7f0902ef;

  private View view7f090328;

  private View view7f090348;

  private View view7f090627;

  private View view7f090238;

  private View view7f0906fb;

  private View view7f0902ee;

  private View view7f0902ec;

  private View view7f090279;

  private View view7f090336;

  private View view7f090340;

  /**
   * Uses the window's decor view as root, so the lookup covers the whole window; the activity's
   * content must already be set, or the first required lookup fails and the constructor throws.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it; they call the activity directly
   * rather than through this.target, which unbind later sets to null.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused by every clickable lookup, holding the uncast view long enough both
    // to cast it into the activity field and to keep it for listener removal.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another class; the quoted description only feeds that error message.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llConnectStore, "field 'llConnectStore' and method 'onClick'");
    // castView checks the class of the view just found; the uncast reference is what gets stored
    // for unbind.
    target.llConnectStore = Utils.castView(view, R.id.llConnectStore, "field 'llConnectStore'", LinearLayout.class);
    view7f0902ef = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the re-enable step of
    // the previously handled click has run on the main thread, so two rapid taps, even on
    // different views, reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here, so onClick must tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhoneStore, "field 'llPhoneStore' and method 'onClick'");
    target.llPhoneStore = Utils.castView(view, R.id.llPhoneStore, "field 'llPhoneStore'", LinearLayout.class);
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llStoreName, "field 'llStoreName' and method 'onClick'");
    target.llStoreName = Utils.castView(view, R.id.llStoreName, "field 'llStoreName'", LinearLayout.class);
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.recyclerViewPrice = Utils.findRequiredViewAsType(source, R.id.recyclerViewPrice, "field 'recyclerViewPrice'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    // The cast is to the library's XNestedScrollView, so a layout using a plain scroll view under
    // this id fails binding.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", XNestedScrollView.class);
    target.tvExpextTime = Utils.findRequiredViewAsType(source, R.id.tvExpextTime, "field 'tvExpextTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f090627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'ivTopBg'", ImageView.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tvOrderDesc, "field 'tvOrderDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    view7f0906fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llConnectRider, "field 'llConnectRider' and method 'onClick'");
    target.llConnectRider = Utils.castView(view, R.id.llConnectRider, "field 'llConnectRider'", LinearLayout.class);
    view7f0902ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llComment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.llComment, "field 'llComment'", LinearLayout.class);
    view7f0902ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);
    // Bound without a type check, so any View class under this id is accepted.
    target.viewMap = Utils.findRequiredView(source, R.id.viewMap, "field 'viewMap'");
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rlStatus, "field 'rlStatus'", RelativeLayout.class);
    target.rlRiderInfo = Utils.findRequiredViewAsType(source, R.id.rlRiderInfo, "field 'rlRiderInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPortraitRider, "field 'ivPortraitRider' and method 'onClick'");
    // The portrait must be a RoundImageView or a subclass of it, or binding fails here.
    target.ivPortraitRider = Utils.castView(view, R.id.ivPortraitRider, "field 'ivPortraitRider'", RoundImageView.class);
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRiderName = Utils.findRequiredViewAsType(source, R.id.tvRiderName, "field 'tvRiderName'", TextView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.llStar, "field 'llStar'", LinearLayout.class);
    target.tvRiderScore = Utils.findRequiredViewAsType(source, R.id.tvRiderScore, "field 'tvRiderScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRiderPhone, "field 'llRiderPhone' and method 'onClick'");
    target.llRiderPhone = Utils.castView(view, R.id.llRiderPhone, "field 'llRiderPhone'", LinearLayout.class);
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewRider = Utils.findRequiredViewAsType(source, R.id.recyclerViewRider, "field 'recyclerViewRider'", RecyclerView.class);
    target.tvRiderCode = Utils.findRequiredViewAsType(source, R.id.tvRiderCode, "field 'tvRiderCode'", TextView.class);
    target.clGetGoodsInfo = Utils.findRequiredViewAsType(source, R.id.clGetGoodsInfo, "field 'clGetGoodsInfo'", ConstraintLayout.class);
    // llShare is clicked but never stored on the activity, so its kept reference is the only way
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onClick'");
    view7f090340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before any other work makes a repeated
    // call fail at the guard instead of clearing things twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity's fields no longer keep the view hierarchy
    // reachable after unbinding.
    target.tvOrderStatus = null;
    target.llConnectStore = null;
    target.llPhoneStore = null;
    target.tvStoreName = null;
    target.llStoreName = null;
    target.recyclerViewOrderInfo = null;
    target.recyclerViewGoods = null;
    target.recyclerViewPrice = null;
    target.tvTotalPrice = null;
    target.nestedScrollView = null;
    target.tvExpextTime = null;
    target.tvCancel = null;
    target.ivBack = null;
    target.clTop = null;
    target.ivTopBg = null;
    target.clBottom = null;
    target.tvOrderDesc = null;
    target.tvPay = null;
    target.llConnectRider = null;
    target.llComment = null;
    target.llBtn = null;
    target.viewMap = null;
    target.rlStatus = null;
    target.rlRiderInfo = null;
    target.ivPortraitRider = null;
    target.tvRiderName = null;
    target.llStar = null;
    target.tvRiderScore = null;
    target.llRiderPhone = null;
    target.recyclerViewRider = null;
    target.tvRiderCode = null;
    target.clGetGoodsInfo = null;

    // Listeners are detached through the kept references rather than activity fields, because
    // those fields were just nulled and llShare never had one; each reference is then nulled as
    // well.
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f090627.setOnClickListener(null);
    view7f090627 = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f0906fb.setOnClickListener(null);
    view7f0906fb = null;
    view7f0902ee.setOnClickListener(null);
    view7f0902ee = null;
    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
  }
}
