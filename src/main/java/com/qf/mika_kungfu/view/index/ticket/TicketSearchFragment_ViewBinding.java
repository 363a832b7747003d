/*
 * Connects TicketSearchFragment to its inflated layout. The constructor looks up six views by id,
 * stores them in the fragment's fields, and attaches click listeners to the three filter headers,
 * all forwarding to the fragment's single onClick. unbind reverses this by clearing those fields
 * and listeners, and it can run only once per binding.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketSearchFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind then finds null and throws.
   */
  private TicketSearchFragment target;

  /**
   * Kept so unbind can remove their click listeners.
   */
  private View llListAreaView;
  private View llListTypeView;
  private View llListTimeView;

  public TicketSearchFragment_ViewBinding(final TicketSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the text
    // names the field in that error.
    target.recyclerViewPerform = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewPerform'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvListArea = Utils.findRequiredViewAsType(source, R.id.tvListArea, "field 'tvListArea'", TextView.class);
    target.tvListType = Utils.findRequiredViewAsType(source, R.id.tvListType, "field 'tvListType'", TextView.class);
    target.tvListTime = Utils.findRequiredViewAsType(source, R.id.tvListTime, "field 'tvListTime'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llListArea, "method 'onClick'");
    llListAreaView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not open a popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llListType, "method 'onClick'");
    llListTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llListTime, "method 'onClick'");
    llListTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TicketSearchFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPerform = null;
    target.smartRefreshLayout = null;
    target.tvListArea = null;
    target.tvListType = null;
    target.tvListTime = null;
    target.llFilter = null;

    // Removing the listeners stops taps from reaching a fragment whose view fields are now null.
    llListAreaView.setOnClickListener(null);
    llListAreaView = null;
    llListTypeView.setOnClickListener(null);
    llListTypeView = null;
    llListTimeView.setOnClickListener(null);
    llListTimeView = null;
  }
}
