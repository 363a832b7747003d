/*
 * Connects DeliverInfoInputActivity's view fields to views in its layout, including a map view and
 * a nested scroll view, and sends taps on ten of them to the activity's onClick. The constructor
 * resolves each id under a source view and casts it to the field's type. For a clickable view it
 * also saves the view and attaches a debouncing listener. unbind, allowed once, nulls the
 * activity's fields and removes those listeners so no view keeps a reference back to the activity.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XCardView;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;

public class DeliverInfoInputActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks the bindings as cleared.
   */
  private DeliverInfoInputActivity target;

  /**
   * The saved clickable views exist only so unbind can detach their listeners. Non-clickable views
   * are not stored here.
   */
  private View tvTimeClickView;

  private View tvGoodsTypeClickView;

  private View tvGoodsRemarkClickView;

  private View tvTipClickView;

  private View tvAgreeClickView;

  private View llAgreeClickView;

  private View tvTakeOrderClickView;

  private View ivBackClickView;

  private View tvAddressBookSendClickView;

  private View tvAddressBookReceiverClickView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set. Otherwise the first required lookup throws.
   */
  public DeliverInfoInputActivity_ViewBinding(DeliverInfoInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view type makes ButterKnife throw, with the quoted description naming
   * the field. Fields assigned before that point stay assigned.
   */
  public DeliverInfoInputActivity_ViewBinding(final DeliverInfoInputActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped into view first. The same instance is then cast into the
    // field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeClickView = view;
    // The debouncing listener ignores a click arriving while a previous one is still pending.
    // doClick hands the tapped view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same onClick, so the handler distinguishes them by the
        // view passed in.
        target.onClick(p0);
      }
    });
    target.cardAddress = Utils.findRequiredViewAsType(source, R.id.cardAddress, "field 'cardAddress'", XCardView.class);
    view = Utils.findRequiredView(source, R.id.tvGoodsType, "field 'tvGoodsType' and method 'onClick'");
    target.tvGoodsType = Utils.castView(view, R.id.tvGoodsType, "field 'tvGoodsType'", TextView.class);
    tvGoodsTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsRemark, "field 'tvGoodsRemark' and method 'onClick'");
    target.tvGoodsRemark = Utils.castView(view, R.id.tvGoodsRemark, "field 'tvGoodsRemark'", TextView.class);
    tvGoodsRemarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardInfo = Utils.findRequiredViewAsType(source, R.id.cardInfo, "field 'cardInfo'", XCardView.class);
    // Unlike the tip card in the city-buy order screen, here the text tvTip receives clicks and
    // cardTip is only looked up.
    view = Utils.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tvTip, "field 'tvTip'", TextView.class);
    tvTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardTip = Utils.findRequiredViewAsType(source, R.id.cardTip, "field 'cardTip'", XCardView.class);
    view = Utils.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    tvAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAgree and llAgree each have their own listener, so onClick can receive either view.
    view = Utils.findRequiredView(source, R.id.llAgree, "field 'llAgree' and method 'onClick'");
    target.llAgree = Utils.castView(view, R.id.llAgree, "field 'llAgree'", LinearLayout.class);
    llAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
    target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
    tvTakeOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    // ivBack goes through the same onClick as the other views, so any back action is decided there
    // rather than by a dedicated listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddressBookSend, "field 'tvAddressBookSend' and method 'onClick'");
    target.tvAddressBookSend = Utils.castView(view, R.id.tvAddressBookSend, "field 'tvAddressBookSend'", TextView.class);
    tvAddressBookSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddressSend = Utils.findRequiredViewAsType(source, R.id.tvAddressSend, "field 'tvAddressSend'", TextView.class);
    target.tvNamePhoneSend = Utils.findRequiredViewAsType(source, R.id.tvNamePhoneSend, "field 'tvNamePhoneSend'", TextView.class);
    target.clSend = Utils.findRequiredViewAsType(source, R.id.clSend, "field 'clSend'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddressBookReceiver, "field 'tvAddressBookReceiver' and method 'onClick'");
    target.tvAddressBookReceiver = Utils.castView(view, R.id.tvAddressBookReceiver, "field 'tvAddressBookReceiver'", TextView.class);
    tvAddressBookReceiverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups for views that the activity fills in or shows and hides; none of them gets a
    // listener.
    target.tvAddressReceiver = Utils.findRequiredViewAsType(source, R.id.tvAddressReceiver, "field 'tvAddressReceiver'", TextView.class);
    target.tvNamePhoneReceiver = Utils.findRequiredViewAsType(source, R.id.tvNamePhoneReceiver, "field 'tvNamePhoneReceiver'", TextView.class);
    target.clReceiver = Utils.findRequiredViewAsType(source, R.id.clReceiver, "field 'clReceiver'", ConstraintLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
    target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tvPriceDetail, "field 'tvPriceDetail'", TextView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    target.ivReceiver = Utils.findRequiredViewAsType(source, R.id.ivReceiver, "field 'ivReceiver'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", XNestedScrollView.class);
    // The field mapView is bound from the id map_view. Because the names differ, renaming either
    // the field or the id means changing this line.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.fm = Utils.findRequiredViewAsType(source, R.id.fm, "field 'fm'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is cleared first, so calling unbind twice
    // throws IllegalStateException instead of running the teardown again.
    DeliverInfoInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code using these fields sees null, so any work on them must finish
    // before unbind.
    target.tvTime = null;
    target.cardAddress = null;
    target.tvGoodsType = null;
    target.tvGoodsRemark = null;
    target.cardInfo = null;
    target.tvTip = null;
    target.cardTip = null;
    target.tvAgree = null;
    target.llAgree = null;
    target.tvTakeOrder = null;
    target.ivCheck = null;
    target.ivBack = null;
    target.clTop = null;
    target.tvAddressBookSend = null;
    target.tvAddressSend = null;
    target.tvNamePhoneSend = null;
    target.clSend = null;
    target.tvAddressBookReceiver = null;
    target.tvAddressReceiver = null;
    target.tvNamePhoneReceiver = null;
    target.clReceiver = null;
    target.tvTotalPrice = null;
    target.tvPriceDesc = null;
    target.tvPriceDetail = null;
    target.ivSend = null;
    target.ivReceiver = null;
    target.nestedScrollView = null;
    target.mapView = null;
    target.fm = null;

    // Each listener captures the activity. Removing the listeners and nulling the saved views
    // stops any view that is still alive from holding the activity.
    tvTimeClickView.setOnClickListener(null);
    tvTimeClickView = null;
    tvGoodsTypeClickView.setOnClickListener(null);
    tvGoodsTypeClickView = null;
    tvGoodsRemarkClickView.setOnClickListener(null);
    tvGoodsRemarkClickView = null;
    tvTipClickView.setOnClickListener(null);
    tvTipClickView = null;
    tvAgreeClickView.setOnClickListener(null);
    tvAgreeClickView = null;
    llAgreeClickView.setOnClickListener(null);
    llAgreeClickView = null;
    tvTakeOrderClickView.setOnClickListener(null);
    tvTakeOrderClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvAddressBookSendClickView.setOnClickListener(null);
    tvAddressBookSendClickView = null;
    tvAddressBookReceiverClickView.setOnClickListener(null);
    tvAddressBookReceiverClickView = null;
  }
}
