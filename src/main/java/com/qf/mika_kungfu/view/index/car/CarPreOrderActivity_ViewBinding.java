/*
 * Looks up the CarPreOrderActivity's banner, car detail texts, four lists, pay button, service
 * container and contact inputs under a root view, and stores each in the matching activity field.
 * It also routes the pay button's clicks to the activity's onClick. Every lookup is required, so a
 * missing or mistyped view fails binding at once. unbind nulls all fields, detaches the pay
 * listener and may run only once.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhpan.bannerview.BannerViewPager;

public class CarPreOrderActivity_ViewBinding implements Unbinder {
  private CarPreOrderActivity target;

  /**
   * Kept so that unbind can still reach the pay button after target.btnPay has been nulled.
   */
  private View btnPayView;

  public CarPreOrderActivity_ViewBinding(CarPreOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarPreOrderActivity_ViewBinding(final CarPreOrderActivity target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSeatNum = Utils.findRequiredViewAsType(source, R.id.tvSeatNum, "field 'tvSeatNum'", TextView.class);
    target.tvDriverType = Utils.findRequiredViewAsType(source, R.id.tvDriverType, "field 'tvDriverType'", TextView.class);
    target.tvDoorNum = Utils.findRequiredViewAsType(source, R.id.tvDoorNum, "field 'tvDoorNum'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.recyclerViewAddValueServer = Utils.findRequiredViewAsType(source, R.id.recyclerViewAddValueServer, "field 'recyclerViewAddValueServer'", RecyclerView.class);
    target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
    target.recyclerViewPriceInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewPriceInfo, "field 'recyclerViewPriceInfo'", RecyclerView.class);
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
    // The pay button is found as a plain View first, so that one reference serves both the cast
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", BottomButtonView.class);
    btnPayView = view;
    // The debouncing listener ignores repeated rapid clicks, which keeps quick double taps from
    // calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llAddValueService = Utils.findRequiredViewAsType(source, R.id.llAddValueService, "field 'llAddValueService'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvEditAddress = Utils.findRequiredViewAsType(source, R.id.tvEditAddress, "field 'tvEditAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    CarPreOrderActivity target = this.target;
    // this.target is cleared before any field, so a repeated unbind throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.tvName = null;
    target.tvSeatNum = null;
    target.tvDriverType = null;
    target.tvDoorNum = null;
    target.tvVolume = null;
    target.recyclerViewAddValueServer = null;
    target.recyclerViewOrderInfo = null;
    target.recyclerViewPriceInfo = null;
    target.recyclerViewPay = null;
    target.btnPay = null;
    target.llAddValueService = null;
    target.etName = null;
    target.etPhone = null;
    target.tvEditAddress = null;

    // The anonymous listener holds the final target, so detaching it stops the button from keeping
    // the activity reachable after unbind.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
