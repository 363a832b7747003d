/*
 * Binds HelpQueueMakeOrderActivity's nineteen view fields from its layout. Clicks on eight of
 * those views go to the activity's single onClick, which receives the clicked view. The eight
 * clickable views are also held in this class, so unbind can still reach them and detach their
 * listeners after it has nulled every field. Lookups run one after another in the constructor. If
 * a required id is missing, the exception stops binding there, and fields after that point stay
 * null.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XCardView;
import com.qf.mika_kungfu.R;

public class HelpQueueMakeOrderActivity_ViewBinding implements Unbinder {
  private HelpQueueMakeOrderActivity target;

  /**
   * There is one holder per clickable view. Unbind uses these rather than the activity's fields,
   * because by the time it detaches listeners it has already nulled those fields.
   */
  private View tvAddressBookView;
  private View tvChooseAddressView;
  private View tvSelectTimeView;
  private View tvQueueTimeLengthView;
  private View tvTipView;
  private View tvAgreeView;
  private View llAgreeView;
  private View tvTakeOrderView;

  public HelpQueueMakeOrderActivity_ViewBinding(HelpQueueMakeOrderActivity target) {
    // Searches from the window's decor view, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that each anonymous listener below can capture it and call its onClick.
   */
  public HelpQueueMakeOrderActivity_ViewBinding(final HelpQueueMakeOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once and then used three ways: cast into the field, stored in
    // its holder, and given a listener.
    view = Utils.findRequiredView(source, R.id.tvAddressBook, "field 'tvAddressBook' and method 'onClick'");
    target.tvAddressBook = Utils.castView(view, R.id.tvAddressBook, "field 'tvAddressBook'", TextView.class);
    tvAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChooseAddress, "field 'tvChooseAddress' and method 'onClick'");
    target.tvChooseAddress = Utils.castView(view, R.id.tvChooseAddress, "field 'tvChooseAddress'", TextView.class);
    tvChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up by type and get no listener or holder.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // The queue-length view is both a field and a click target, so it follows the same three-step
    // pattern as the address views.
    view = Utils.findRequiredView(source, R.id.tvQueueTimeLength, "field 'tvQueueTimeLength' and method 'onClick'");
    target.tvQueueTimeLength = Utils.castView(view, R.id.tvQueueTimeLength, "field 'tvQueueTimeLength'", TextView.class);
    tvQueueTimeLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEstimate0 = Utils.findRequiredViewAsType(source, R.id.tvEstimate0, "field 'tvEstimate0'", TextView.class);
    target.cardInfo = Utils.findRequiredViewAsType(source, R.id.cardInfo, "field 'cardInfo'", XCardView.class);
    view = Utils.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tvTip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardTip = Utils.findRequiredViewAsType(source, R.id.cardTip, "field 'cardTip'", XCardView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    // tvAgree and llAgree both call onClick. A tap on either reaches the same handler with a
    // different view, and both are bound the same way.
    view = Utils.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAgree, "field 'llAgree' and method 'onClick'");
    target.llAgree = Utils.castView(view, R.id.llAgree, "field 'llAgree'", LinearLayout.class);
    llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tvPriceDetail, "field 'tvPriceDetail'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
    // The order button uses a debouncing listener like the others. A second tap before the first
    // click has been handled does not call onClick again.
    view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
    target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
    tvTakeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpQueueMakeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws at the check above instead of clearing
    // fields again.
    this.target = null;

    // All nineteen fields are nulled first. The holders below still reference the same views, so
    // detaching their listeners still works afterward.
    target.tvAddressBook = null;
    target.tvChooseAddress = null;
    target.tvAddress = null;
    target.tvUserName = null;
    target.tvSelectTime = null;
    target.tvTypeTitle = null;
    target.etContent = null;
    target.tvQueueTimeLength = null;
    target.tvEstimate0 = null;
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

    // Detaching each listener drops the anonymous listener's hold on the activity through target.
    // Nulling the holder then releases the view from this binding.
    tvAddressBookView.setOnClickListener(null);
    tvAddressBookView = null;
    tvChooseAddressView.setOnClickListener(null);
    tvChooseAddressView = null;
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    tvQueueTimeLengthView.setOnClickListener(null);
    tvQueueTimeLengthView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
    tvTakeOrderView.setOnClickListener(null);
    tvTakeOrderView = null;
  }
}
