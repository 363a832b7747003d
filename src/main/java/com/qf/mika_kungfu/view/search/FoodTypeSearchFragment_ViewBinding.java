/*
 * Connects FoodTypeSearchFragment's annotated fields and its click handler to the views of an
 * inflated layout, and disconnects them again. The constructor looks up each required view by id
 * and stores it in the fragment's field. The four sort-header views are given debounced listeners
 * that forward to the fragment's onClick and are also kept here, so unbind can detach their
 * listeners. unbind may run only once; it clears the fragment's view fields as well as these
 * references.
 */
package com.qf.mika_kungfu.view.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoodTypeSearchFragment_ViewBinding implements Unbinder {
  private FoodTypeSearchFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these four views; the fragment's own
   * fields are nulled separately.
   */
  private View tvOverallView;
  private View llPriceView;
  private View tvDistancView;
  private View tvEvaluateView;

  public FoodTypeSearchFragment_ViewBinding(final FoodTypeSearchFragment target, View source) {
    this.target = target;

    View view;
    target.llSort = Utils.findRequiredViewAsType(source, R.id.llSort, "field 'llSort'", LinearLayout.class);
    // Views that are both fields and click sources are first found as plain views, then cast, so
    // the error text names both the field and the onClick method if the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tvOverall, "field 'tvOverall' and method 'onClick'");
    target.tvOverall = Utils.castView(view, R.id.tvOverall, "field 'tvOverall'", TextView.class);
    tvOverallView = view;
    // Each listener forwards to the same fragment method, which tells the headers apart by view
    // id; the debouncing base class filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.signTop = Utils.findRequiredViewAsType(source, R.id.signTop, "field 'signTop'", SignView.class);
    target.signDown = Utils.findRequiredViewAsType(source, R.id.signDown, "field 'signDown'", SignView.class);
    view = Utils.findRequiredView(source, R.id.llPrice, "field 'llPrice' and method 'onClick'");
    target.llPrice = Utils.castView(view, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDistanc, "field 'tvDistanc' and method 'onClick'");
    target.tvDistanc = Utils.castView(view, R.id.tvDistanc, "field 'tvDistanc'", TextView.class);
    tvDistancView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'tvEvaluate' and method 'onClick'");
    target.tvEvaluate = Utils.castView(view, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    tvEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Releases every view reference so the fragment no longer holds the destroyed layout.
   */
  @Override
  public void unbind() {
    FoodTypeSearchFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSort = null;
    target.tvOverall = null;
    target.tvPrice = null;
    target.signTop = null;
    target.signDown = null;
    target.llPrice = null;
    target.tvDistanc = null;
    target.tvEvaluate = null;
    target.recyclerView = null;
    target.recyclerViewTag = null;
    target.smartRefreshLayout = null;

    // Listeners are removed before the references are dropped, so a later tap on a lingering view
    // no longer reaches the fragment.
    tvOverallView.setOnClickListener(null);
    tvOverallView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    tvDistancView.setOnClickListener(null);
    tvDistancView = null;
    tvEvaluateView.setOnClickListener(null);
    tvEvaluateView = null;
  }
}
