/*
 * Connects a LegWorkIndexActivity to its layout by looking up each annotated view by id under a
 * root view and storing it in the matching field. The five text views also get a click listener
 * that forwards to the activity's onClick. unbind reverses this: it clears the target, nulls every
 * field and removes the click listeners, so it can run only once per binding.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;

public class LegWorkIndexActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it, and a second unbind throws IllegalStateException.
   */
  private LegWorkIndexActivity target;

  /**
   * Kept separately from the target's fields so unbind can still remove listeners after those
   * fields are nulled.
   */
  private View tvSendView;
  private View tvGetView;
  private View tvBuyView;
  private View tvQueueView;
  private View tvDoView;

  public LegWorkIndexActivity_ViewBinding(LegWorkIndexActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LegWorkIndexActivity_ViewBinding(final LegWorkIndexActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that quotes this description when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the clicked view to
    // the activity's single onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGet, "field 'tvGet' and method 'onClick'");
    target.tvGet = Utils.castView(view, R.id.tvGet, "field 'tvGet'", TextView.class);
    tvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQueue, "field 'tvQueue' and method 'onClick'");
    target.tvQueue = Utils.castView(view, R.id.tvQueue, "field 'tvQueue'", TextView.class);
    tvQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDo, "field 'tvDo' and method 'onClick'");
    target.tvDo = Utils.castView(view, R.id.tvDo, "field 'tvDo'", TextView.class);
    tvDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without click handling only need a typed lookup. lineSend and lineGet use the untyped
    // lookup because their fields are plain View.
    target.tvRiderNum = Utils.findRequiredViewAsType(source, R.id.tvRiderNum, "field 'tvRiderNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    target.rlSend = Utils.findRequiredViewAsType(source, R.id.rlSend, "field 'rlSend'", RelativeLayout.class);
    target.rlGet = Utils.findRequiredViewAsType(source, R.id.rlGet, "field 'rlGet'", RelativeLayout.class);
    target.lineSend = Utils.findRequiredView(source, R.id.lineSend, "field 'lineSend'");
    target.lineGet = Utils.findRequiredView(source, R.id.lineGet, "field 'lineGet'");
    target.fmMap = Utils.findRequiredViewAsType(source, R.id.fmMap, "field 'fmMap'", FrameLayout.class);
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
    // The layout id map_view fills the mapView field, which the activity uses from onCreate
    // onward.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    LegWorkIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.tvGet = null;
    target.tvBuy = null;
    target.tvQueue = null;
    target.tvDo = null;
    target.tvRiderNum = null;
    target.viewPager = null;
    target.rlSend = null;
    target.rlGet = null;
    target.lineSend = null;
    target.lineGet = null;
    target.fmMap = null;
    target.fmSkeleton = null;
    target.mapView = null;

    // Listeners are removed through the stored views, because the target's fields were already
    // nulled above.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvGetView.setOnClickListener(null);
    tvGetView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvQueueView.setOnClickListener(null);
    tvQueueView = null;
    tvDoView.setOnClickListener(null);
    tvDoView = null;
  }
}
