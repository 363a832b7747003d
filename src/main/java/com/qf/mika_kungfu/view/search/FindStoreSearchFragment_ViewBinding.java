/*
 * Connects FindStoreSearchFragment's view fields and tab clicks to the views of an inflated layout
 * using ButterKnife helpers. The constructor looks up each required view, casts it to the field's
 * type, and for the three tabs installs a DebouncingOnClickListener that forwards to the
 * fragment's onClick. unbind must be called only once; it releases the fragment's view fields and
 * detaches those listeners.
 */
package com.qf.mika_kungfu.view.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindStoreSearchFragment_ViewBinding implements Unbinder {
  private FindStoreSearchFragment target;

  /**
   * The tab views are kept here only so unbind can remove their click listeners.
   */
  private View tvOverallView;
  private View tvDistancView;
  private View tvEvaluateView;

  public FindStoreSearchFragment_ViewBinding(final FindStoreSearchFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.tvOverall, "field 'tvOverall' and method 'onClick'");
    target.tvOverall = Utils.castView(view, R.id.tvOverall, "field 'tvOverall'", TextView.class);
    tvOverallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDistanc, "field 'tvDistanc' and method 'onClick'");
    target.tvDistanc = Utils.castView(view, R.id.tvDistanc, "field 'tvDistanc'", TextView.class);
    tvDistancView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'tvEvaluate' and method 'onClick'");
    target.tvEvaluate = Utils.castView(view, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    tvEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and refresh layout have no click handlers, so each is found and cast in one step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FindStoreSearchFragment target = this.target;
    // A second unbind call fails here, since target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOverall = null;
    target.tvDistanc = null;
    target.tvEvaluate = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Listeners are removed so the tab views no longer hold a reference back to the fragment
    // through target.
    tvOverallView.setOnClickListener(null);
    tvOverallView = null;
    tvDistancView.setOnClickListener(null);
    tvDistancView = null;
    tvEvaluateView.setOnClickListener(null);
    tvEvaluateView = null;
  }
}
