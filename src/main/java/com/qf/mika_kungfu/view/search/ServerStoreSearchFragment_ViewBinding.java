/*
 * Connects the search fragment's fields to views found under the given root view and routes clicks
 * on the four sort tabs to the fragment's onClick. The constructor looks up each view by id;
 * ButterKnife's required lookups throw if a view is missing or has the wrong type. unbind clears
 * those fields and the click listeners, and may be called once only.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class ServerStoreSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to record that the bindings are gone.
   */
  private ServerStoreSearchFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View tvOverallView;
  private View llPriceView;
  private View tvDistancView;
  private View tvEvaluateView;

  public ServerStoreSearchFragment_ViewBinding(final ServerStoreSearchFragment target,
      View source) {
    this.target = target;

    target.llSort = Utils.findRequiredViewAsType(source, R.id.llSort, "field 'llSort'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvOverall, "field 'tvOverall' and method 'onClick'");
    target.tvOverall = Utils.castView(view, R.id.tvOverall, "field 'tvOverall'", TextView.class);
    tvOverallView = view;
    // The debouncing listener passes the clicked view to onClick, whose switch on getId picks the
    // tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServerStoreSearchFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views of a layout that has been torn
    // down.
    target.llSort = null;
    target.tvOverall = null;
    target.tvPrice = null;
    target.signTop = null;
    target.signDown = null;
    target.llPrice = null;
    target.tvDistanc = null;
    target.tvEvaluate = null;
    target.recyclerView = null;
    target.flowLayout = null;
    target.smartRefreshLayout = null;

    // Removing the listeners means the views no longer hold the fragment through their click
    // callbacks.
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
