/*
 * Binds the views of TravelConfirmActivity by id and sends clicks on the two start fields, the two
 * end fields and the return row to the activity's single onClick, which tells them apart by the
 * view passed in. Each clickable view is also kept in a private field, so unbind can remove its
 * listener after the activity's own fields are nulled. The one-argument constructor searches the
 * window's decor view. Lookups throw if a view is missing or of the wrong type, naming the field
 * and, for clickable views, the method.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class TravelConfirmActivity_ViewBinding implements Unbinder {
  private TravelConfirmActivity target;

  /**
   * These views are held only so unbind can detach their listeners, since the activity's matching
   * fields are nulled before that happens.
   */
  private View tvStartDateView;
  private View tvStartTimeView;
  private View tvEndDateView;
  private View tvEndTimeView;
  private View llReturnView;

  public TravelConfirmActivity_ViewBinding(TravelConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public TravelConfirmActivity_ViewBinding(final TravelConfirmActivity target, View source) {
    this.target = target;

    target.tvAddressStart = Utils.findRequiredViewAsType(source, R.id.tvAddressStart, "field 'tvAddressStart'", TextView.class);
    target.tvAddressEnd = Utils.findRequiredViewAsType(source, R.id.tvAddressEnd, "field 'tvAddressEnd'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvTotalDistance, "field 'tvTotalDistance'", TextView.class);
    View view;
    // The view is fetched untyped and then cast separately, so the same reference can both fill
    // the typed field and receive the listener.
    view = Utils.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks and otherwise calls through to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReturnFee = Utils.findRequiredViewAsType(source, R.id.tvReturnFee, "field 'tvReturnFee'", TextView.class);
    // The return row is a LinearLayout rather than a text view, but it is wired to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.llReturn, "field 'llReturn' and method 'onClick'");
    target.llReturn = Utils.castView(view, R.id.llReturn, "field 'llReturn'", LinearLayout.class);
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivReturn, the bottom button and both lists are only looked up and get no listener.
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.ivReturn, "field 'ivReturn'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", BottomButtonView.class);
    target.recyclerViewCarType = Utils.findRequiredViewAsType(source, R.id.recyclerViewCarType, "field 'recyclerViewCarType'", RecyclerView.class);
    target.recyclerViewCar = Utils.findRequiredViewAsType(source, R.id.recyclerViewCar, "field 'recyclerViewCar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.tvTotalDistance = null;
    target.tvStartDate = null;
    target.tvStartTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.tvReturnFee = null;
    target.llReturn = null;
    target.ivReturn = null;
    target.next = null;
    target.recyclerViewCarType = null;
    target.recyclerViewCar = null;

    // Listeners are removed through the held views because the activity's fields were already set
    // to null above; this drops the listeners' references to the activity.
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    llReturnView.setOnClickListener(null);
    llReturnView = null;
  }
}
