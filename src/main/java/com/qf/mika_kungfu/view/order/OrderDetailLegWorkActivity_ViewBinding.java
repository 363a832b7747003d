/*
 * Binds the views of an order detail screen to fields of OrderDetailLegWorkActivity and sends taps
 * on seven of them to that activity's onClick. The constructor finds each view by resource id
 * under a source view, casts it, and stores it in the activity. For each clickable view it also
 * keeps its own reference and attaches a listener. unbind undoes this once: it clears the
 * activity's fields, then detaches and drops those listeners, and a second call throws.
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
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;

public class OrderDetailLegWorkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared for any later
   * unbind call.
   */
  private OrderDetailLegWorkActivity target;

  /**
   * The seven view fields below are held only so unbind can detach their listeners after the
   * activity's own fields have already been nulled.
   */
  private View view7f090348;

  private View view7f090627;

  private View view7f090238;

  private View view7f0906fb;

  private View view7f0902ee;

  private View view7f090279;

  private View view7f090336;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * or every required lookup below fails.
   */
  public OrderDetailLegWorkActivity_ViewBinding(OrderDetailLegWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailLegWorkActivity_ViewBinding(final OrderDetailLegWorkActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view so the same uncast instance can be stored here and given a
    // listener after the cast.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
    // Found as a plain View first, then cast, because the uncast view is the one stored in
    // view7f090348 and given the listener.
    view = Utils.findRequiredView(source, R.id.llStoreName, "field 'llStoreName' and method 'onClick'");
    target.llStoreName = Utils.castView(view, R.id.llStoreName, "field 'llStoreName'", LinearLayout.class);
    view7f090348 = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same onClick, which must tell them apart by p0, for
        // example by its id.
        target.onClick(p0);
      }
    });
    target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
    target.recyclerViewPrice = Utils.findRequiredViewAsType(source, R.id.recyclerViewPrice, "field 'recyclerViewPrice'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", XNestedScrollView.class);
    target.tvExpextTime = Utils.findRequiredViewAsType(source, R.id.tvExpextTime, "field 'tvExpextTime'", TextView.class);
    // Same pattern as llStoreName; tvCancel, ivBack, tvPay, llConnectRider, ivPortraitRider and
    // llRiderPhone all route to the one onClick.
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
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.viewMap = Utils.findRequiredView(source, R.id.viewMap, "field 'viewMap'");
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rlStatus, "field 'rlStatus'", RelativeLayout.class);
    target.rlRiderInfo = Utils.findRequiredViewAsType(source, R.id.rlRiderInfo, "field 'rlRiderInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPortraitRider, "field 'ivPortraitRider' and method 'onClick'");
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
    target.llCommnetAndConnect = Utils.findRequiredViewAsType(source, R.id.llCommnetAndConnect, "field 'llCommnetAndConnect'", LinearLayout.class);
    target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tvAddressType, "field 'tvAddressType'", TextView.class);
    target.tvGetAddress = Utils.findRequiredViewAsType(source, R.id.tvGetAddress, "field 'tvGetAddress'", TextView.class);
    target.tvGetNamePhone = Utils.findRequiredViewAsType(source, R.id.tvGetNamePhone, "field 'tvGetNamePhone'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiveAddress, "field 'tvReceiveAddress'", TextView.class);
    target.tvReceiveNamePhone = Utils.findRequiredViewAsType(source, R.id.tvReceiveNamePhone, "field 'tvReceiveNamePhone'", TextView.class);
    // The layout id and the field name differ in form, and the quoted text in any error uses the
    // field name.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.ivAddressGetOval = Utils.findRequiredViewAsType(source, R.id.ivAddressGetOval, "field 'ivAddressGetOval'", ImageView.class);
    // Last lookup; if any earlier required view is missing, the exception stops the constructor
    // and the fields after it stay unset.
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
  }

  /**
   * Must run at most once per binding, after the constructor finished.
   */
  @Override
  public void unbind() {
    OrderDetailLegWorkActivity target = this.target;
    // A second call finds target already null and fails here, instead of calling
    // setOnClickListener on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the guard above holds for every later call.
    this.target = null;

    // After this, any use of these activity fields gets a NullPointerException, so the activity
    // must not touch its views once unbound.
    target.tvOrderStatus = null;
    target.tvTypeName = null;
    target.llStoreName = null;
    target.recyclerViewOrderInfo = null;
    target.recyclerViewPrice = null;
    target.tvTotalPrice = null;
    target.nestedScrollView = null;
    target.tvExpextTime = null;
    target.tvCancel = null;
    target.ivBack = null;
    target.clTop = null;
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
    target.llCommnetAndConnect = null;
    target.tvAddressType = null;
    target.tvGetAddress = null;
    target.tvGetNamePhone = null;
    target.tvReceiveAddress = null;
    target.tvReceiveNamePhone = null;
    target.mapView = null;
    target.ivAddressGetOval = null;
    target.clBottom = null;

    // Each listener holds the activity through its target reference, so removing it breaks the
    // link from a surviving view back to the activity.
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
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
  }
}
