/*
 * Binds FoodSearchFragment's annotated view fields to views found under a layout root and sends
 * taps on the four sort tabs to its onClick. The constructor looks up each view by id, casts it to
 * the field's type and keeps the four clickable views so unbind can detach their listeners. unbind
 * clears the fragment's fields and those listeners, and it may run only once.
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

public class FoodSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target means the bindings were already released.
   */
  private FoodSearchFragment target;

  /**
   * These four fields hold the clickable tab views, in order tvOverall, llPrice, tvDistanc and
   * tvEvaluate, so unbind can remove their listeners.
   */
  private View view7f0906f5;

  private View view7f09032c;

  private View view7f09066d;

  private View view7f09067e;

  public FoodSearchFragment_ViewBinding(final FoodSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source, and the description names the field
    // and method in the message.
    view = Utils.findRequiredView(source, R.id.tvOverall, "field 'tvOverall' and method 'onClick'");
    target.tvOverall = Utils.castView(view, R.id.tvOverall, "field 'tvOverall'", TextView.class);
    view7f0906f5 = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, then
    // calls the shared onClick, which switches on the view id.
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
    view7f09032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDistanc, "field 'tvDistanc' and method 'onClick'");
    target.tvDistanc = Utils.castView(view, R.id.tvDistanc, "field 'tvDistanc'", TextView.class);
    view7f09066d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'tvEvaluate' and method 'onClick'");
    target.tvEvaluate = Utils.castView(view, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    view7f09067e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FoodSearchFragment target = this.target;
    // A second call throws instead of quietly repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOverall = null;
    target.tvPrice = null;
    target.signTop = null;
    target.signDown = null;
    target.llPrice = null;
    target.tvDistanc = null;
    target.tvEvaluate = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Listeners are removed before the references are dropped, so the tab views no longer call
    // back into the fragment.
    view7f0906f5.setOnClickListener(null);
    view7f0906f5 = null;
    view7f09032c.setOnClickListener(null);
    view7f09032c = null;
    view7f09066d.setOnClickListener(null);
    view7f09066d = null;
    view7f09067e.setOnClickListener(null);
    view7f09067e = null;
  }
}
