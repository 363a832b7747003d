/*
 * Binds 18 view fields of a ticket index fragment and wires five clickable views to the fragment's
 * single onClick(View) handler. Each clickable view is also kept in a private field so that unbind
 * can remove its listener. Clicks pass through DebouncingOnClickListener, which drops rapid
 * repeated clicks before reaching doClick. Because all five targets share one handler, onClick
 * must tell them apart by the passed view. As with the other bindings, unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;

/**
 * @Package : com.qf.mika_kungfu.view.index.ticket
 * @Description : 门票首页
 */
public class TicketIndexFragment_ViewBinding implements Unbinder {
  private TicketIndexFragment target;

  /**
   * The five views that received click listeners; kept only so unbind can detach those listeners.
   */
  private View viewLlListArea;
  private View viewLlListType;
  private View viewLlListTime;
  private View viewIvSearch;
  private View viewIvBack;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public TicketIndexFragment_ViewBinding(final TicketIndexFragment target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view found below.
    View view;
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerViewWeek = Utils.findRequiredViewAsType(source, R.id.recyclerViewWeek, "field 'recyclerViewWeek'", RecyclerView.class);
    target.recyclerViewPerform = Utils.findRequiredViewAsType(source, R.id.recyclerViewPerform, "field 'recyclerViewPerform'", RecyclerView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rlFilter, "field 'rlFilter'", RelativeLayout.class);
    target.llWeekTitle = Utils.findRequiredViewAsType(source, R.id.llWeekTitle, "field 'llWeekTitle'", LinearLayout.class);
    target.rlSkeleton = Utils.findRequiredViewAsType(source, R.id.rlSkeleton, "field 'rlSkeleton'", RelativeLayout.class);
    target.ivLimitedTimeCovert = Utils.findRequiredViewAsType(source, R.id.ivLimitedTimeCovert, "field 'ivLimitedTimeCovert'", RoundImageView.class);
    target.tvLimitedTimeAddress = Utils.findRequiredViewAsType(source, R.id.tvLimitedTimeAddress, "field 'tvLimitedTimeAddress'", TextView.class);
    target.tvLimitedTimeName = Utils.findRequiredViewAsType(source, R.id.tvLimitedTimeName, "field 'tvLimitedTimeName'", TextView.class);
    target.tvLimitedTime = Utils.findRequiredViewAsType(source, R.id.tvLimitedTime, "field 'tvLimitedTime'", TextView.class);
    target.tvDistanceStartTime = Utils.findRequiredViewAsType(source, R.id.tvDistanceStartTime, "field 'tvDistanceStartTime'", TextView.class);
    target.clLimitedTime = Utils.findRequiredViewAsType(source, R.id.clLimitedTime, "field 'clLimitedTime'", ConstraintLayout.class);
    target.tvListArea = Utils.findRequiredViewAsType(source, R.id.tvListArea, "field 'tvListArea'", TextView.class);
    target.tvListType = Utils.findRequiredViewAsType(source, R.id.tvListType, "field 'tvListType'", TextView.class);
    target.tvListTime = Utils.findRequiredViewAsType(source, R.id.tvListTime, "field 'tvListTime'", TextView.class);
    // Uses findRequiredView without a type, since only setOnClickListener is needed; the message
    // names the handler method rather than a field.
    view = Utils.findRequiredView(source, R.id.llListArea, "method 'onClick'");
    viewLlListArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so onClick can branch on which of the five targets fired.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llListType, "method 'onClick'");
    viewLlListType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llListTime, "method 'onClick'");
    viewLlListTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the field assignments below still reach the fragment after target is
    // cleared.
    TicketIndexFragment target = this.target;
    // A second unbind lands here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTop = null;
    target.appbar = null;
    target.recyclerViewType = null;
    target.recyclerViewWeek = null;
    target.recyclerViewPerform = null;
    target.llFilter = null;
    target.rlFilter = null;
    target.llWeekTitle = null;
    target.rlSkeleton = null;
    target.ivLimitedTimeCovert = null;
    target.tvLimitedTimeAddress = null;
    target.tvLimitedTimeName = null;
    target.tvLimitedTime = null;
    target.tvDistanceStartTime = null;
    target.clLimitedTime = null;
    target.tvListArea = null;
    target.tvListType = null;
    target.tvListTime = null;

    // Clearing each listener drops the anonymous listener, and with it the captured fragment, from
    // the view, so the views no longer reference the fragment after unbind.
    viewLlListArea.setOnClickListener(null);
    viewLlListArea = null;
    viewLlListType.setOnClickListener(null);
    viewLlListType = null;
    viewLlListTime.setOnClickListener(null);
    viewLlListTime = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
