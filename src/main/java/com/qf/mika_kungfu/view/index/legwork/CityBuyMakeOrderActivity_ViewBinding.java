/*
 * Connects CityBuyMakeOrderActivity's view fields to views in its layout and sends taps on eleven
 * of them to the activity's onClick. The constructor looks up each id under a source view, casts
 * it to the field's declared type and stores it on the activity. For a clickable view it also
 * keeps the view in a private field and attaches a debouncing listener. unbind reverses this: it
 * detaches the activity, nulls every field the constructor set and removes each stored listener.
 * Construction needs the layout to be in place, and unbind may run only once.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XCardView;
import com.qf.mika_kungfu.R;

public class CityBuyMakeOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is also how
   * unbind detects bindings that were already cleared.
   */
  private CityBuyMakeOrderActivity target;

  /**
   * Each ...ClickView field holds a view that received a click listener, so unbind can remove that
   * listener later. Views that are only read, not tapped, need no such field.
   */
  private View rlAppointClickView;

  private View rlNearbyClickView;

  private View tvBuyAddressBookClickView;

  private View tvChooseBuyAddressClickView;

  private View tvReceiveAddressBookClickView;

  private View tvChooseReceiveAddressClickView;

  private View tvSelectTimeClickView;

  private View cardTipClickView;

  private View tvAgreeClickView;

  private View llAgreeClickView;

  private View tvTakeOrderClickView;

  /**
   * Uses the window's decor view as the lookup root. Views are found only after the activity has
   * set its content view; before that, the required lookups fail.
   */
  public CityBuyMakeOrderActivity_ViewBinding(CityBuyMakeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is not under source, or the view is not of the field's
   * type, ButterKnife throws, and the quoted description names the field in the message. Fields
   * set before the failure stay set.
   */
  public CityBuyMakeOrderActivity_ViewBinding(final CityBuyMakeOrderActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The view is found untyped first, so the
    // same instance can be cast into the activity field, saved for unbind and given its listener.
    View view;
    target.tvAppoint = Utils.findRequiredViewAsType(source, R.id.tvAppoint, "field 'tvAppoint'", TextView.class);
    target.ivAppoint = Utils.findRequiredViewAsType(source, R.id.ivAppoint, "field 'ivAppoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlAppoint, "field 'rlAppoint' and method 'onClick'");
    target.rlAppoint = Utils.castView(view, R.id.rlAppoint, "field 'rlAppoint'", RelativeLayout.class);
    rlAppointClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onClick once. doClick passes on the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view lands in this same onClick with the tapped view as its argument, so
        // the handler must tell the sources apart itself.
        target.onClick(p0);
      }
    });
    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tvNearby, "field 'tvNearby'", TextView.class);
    target.ivNearby = Utils.findRequiredViewAsType(source, R.id.ivNearby, "field 'ivNearby'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlNearby, "field 'rlNearby' and method 'onClick'");
    target.rlNearby = Utils.castView(view, R.id.rlNearby, "field 'rlNearby'", RelativeLayout.class);
    rlNearbyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyAddressBook, "field 'tvBuyAddressBook' and method 'onClick'");
    target.tvBuyAddressBook = Utils.castView(view, R.id.tvBuyAddressBook, "field 'tvBuyAddressBook'", TextView.class);
    tvBuyAddressBookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChooseBuyAddress, "field 'tvChooseBuyAddress' and method 'onClick'");
    target.tvChooseBuyAddress = Utils.castView(view, R.id.tvChooseBuyAddress, "field 'tvChooseBuyAddress'", TextView.class);
    tvChooseBuyAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReceiveAddressBook, "field 'tvReceiveAddressBook' and method 'onClick'");
    target.tvReceiveAddressBook = Utils.castView(view, R.id.tvReceiveAddressBook, "field 'tvReceiveAddressBook'", TextView.class);
    tvReceiveAddressBookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChooseReceiveAddress, "field 'tvChooseReceiveAddress' and method 'onClick'");
    target.tvChooseReceiveAddress = Utils.castView(view, R.id.tvChooseReceiveAddress, "field 'tvChooseReceiveAddress'", TextView.class);
    tvChooseReceiveAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
    tvSelectTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups. The activity only reads or updates these views and does not receive taps from
    // them, so no listener or saved reference is kept.
    target.cardAddress = Utils.findRequiredViewAsType(source, R.id.cardAddress, "field 'cardAddress'", XCardView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.etEstimatePrice = Utils.findRequiredViewAsType(source, R.id.etEstimatePrice, "field 'etEstimatePrice'", EditText.class);
    target.tvEstimate0 = Utils.findRequiredViewAsType(source, R.id.tvEstimate0, "field 'tvEstimate0'", TextView.class);
    target.tvEstimate1 = Utils.findRequiredViewAsType(source, R.id.tvEstimate1, "field 'tvEstimate1'", TextView.class);
    target.cardInfo = Utils.findRequiredViewAsType(source, R.id.cardInfo, "field 'cardInfo'", XCardView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // Here the card cardTip is the click target, while tvTip is bound without a listener.
    view = Utils.findRequiredView(source, R.id.cardTip, "field 'cardTip' and method 'onClick'");
    target.cardTip = Utils.castView(view, R.id.cardTip, "field 'cardTip'", XCardView.class);
    cardTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    // tvAgree and llAgree each get their own listener. A tap on either one reaches onClick with
    // that specific view.
    view = Utils.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    tvAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAgree, "field 'llAgree' and method 'onClick'");
    target.llAgree = Utils.castView(view, R.id.llAgree, "field 'llAgree'", LinearLayout.class);
    llAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tvPriceDetail, "field 'tvPriceDetail'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
    target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
    tvTakeOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup is independent, so their order does not matter. All of them must still succeed,
    // or construction throws before the remaining fields are assigned.
    target.tvBuyAddress = Utils.findRequiredViewAsType(source, R.id.tvBuyAddress, "field 'tvBuyAddress'", TextView.class);
    target.tvBuyUserName = Utils.findRequiredViewAsType(source, R.id.tvBuyUserName, "field 'tvBuyUserName'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiveAddress, "field 'tvReceiveAddress'", TextView.class);
    target.tvReceiveUserName = Utils.findRequiredViewAsType(source, R.id.tvReceiveUserName, "field 'tvReceiveUserName'", TextView.class);
    target.clBuy = Utils.findRequiredViewAsType(source, R.id.clBuy, "field 'clBuy'", ConstraintLayout.class);
    target.llBuyType = Utils.findRequiredViewAsType(source, R.id.llBuyType, "field 'llBuyType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled before anything else. As a result,
    // a second unbind call throws IllegalStateException at once instead of repeating the teardown.
    CityBuyMakeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its layout. Any activity code that
    // touches them after unbind sees null.
    target.tvAppoint = null;
    target.ivAppoint = null;
    target.rlAppoint = null;
    target.tvNearby = null;
    target.ivNearby = null;
    target.rlNearby = null;
    target.tvBuyAddressBook = null;
    target.tvChooseBuyAddress = null;
    target.tvReceiveAddressBook = null;
    target.tvChooseReceiveAddress = null;
    target.tvSelectTime = null;
    target.cardAddress = null;
    target.tvTypeTitle = null;
    target.etContent = null;
    target.etEstimatePrice = null;
    target.tvEstimate0 = null;
    target.tvEstimate1 = null;
    target.cardInfo = null;
    target.tvTip = null;
    target.cardTip = null;
    target.ivCheck = null;
    target.tvAgree = null;
    target.llAgree = null;
    target.tvTotalPrice = null;
    target.tvPriceDetail = null;
    target.tvPriceDesc = null;
    target.tvTakeOrder = null;
    target.tvBuyAddress = null;
    target.tvBuyUserName = null;
    target.tvReceiveAddress = null;
    target.tvReceiveUserName = null;
    target.clBuy = null;
    target.llBuyType = null;

    // Each anonymous listener captures target. Clearing the listeners stops a view that outlives
    // the activity from keeping it reachable. The saved references are then nulled as well.
    rlAppointClickView.setOnClickListener(null);
    rlAppointClickView = null;
    rlNearbyClickView.setOnClickListener(null);
    rlNearbyClickView = null;
    tvBuyAddressBookClickView.setOnClickListener(null);
    tvBuyAddressBookClickView = null;
    tvChooseBuyAddressClickView.setOnClickListener(null);
    tvChooseBuyAddressClickView = null;
    tvReceiveAddressBookClickView.setOnClickListener(null);
    tvReceiveAddressBookClickView = null;
    tvChooseReceiveAddressClickView.setOnClickListener(null);
    tvChooseReceiveAddressClickView = null;
    tvSelectTimeClickView.setOnClickListener(null);
    tvSelectTimeClickView = null;
    cardTipClickView.setOnClickListener(null);
    cardTipClickView = null;
    tvAgreeClickView.setOnClickListener(null);
    tvAgreeClickView = null;
    llAgreeClickView.setOnClickListener(null);
    llAgreeClickView = null;
    tvTakeOrderClickView.setOnClickListener(null);
    tvTakeOrderClickView = null;
  }
}
