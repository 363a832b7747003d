/*
 * Uses ButterKnife to connect the fields of FindStoreTypeSearchActivity to views looked up in a
 * source view, and routes clicks on llArea, tvDistance and tvGood to its onClick through
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * source. unbind clears the fields and click listeners and may run only once per binding.
 */
package com.qf.mika_kungfu.view.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindStoreTypeSearchActivity_ViewBinding implements Unbinder {
  private FindStoreTypeSearchActivity target;

  /**
   * These fields keep the three clickable views so that unbind can detach their listeners after
   * the target's fields are cleared.
   */
  private View view7f0902df;

  private View view7f09066e;

  private View view7f090692;

  public FindStoreTypeSearchActivity_ViewBinding(FindStoreTypeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the view is missing or has the wrong
   * type, so the layout must contain every bound id.
   */
  public FindStoreTypeSearchActivity_ViewBinding(final FindStoreTypeSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    // The description names both the field and onClick, so a failed lookup reports both uses of
    // the view.
    view = Utils.findRequiredView(source, R.id.llArea, "field 'llArea' and method 'onClick'");
    target.llArea = Utils.castView(view, R.id.llArea, "field 'llArea'", LinearLayout.class);
    view7f0902df = view;
    // The debouncing listener forwards the click to the activity's onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDistance, "field 'tvDistance' and method 'onClick'");
    target.tvDistance = Utils.castView(view, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    view7f09066e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGood, "field 'tvGood' and method 'onClick'");
    target.tvGood = Utils.castView(view, R.id.tvGood, "field 'tvGood'", TextView.class);
    view7f090692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.signArea = Utils.findRequiredViewAsType(source, R.id.signArea, "field 'signArea'", SignView.class);
  }

  /**
   * target is cleared first, so a second call finds null and throws IllegalStateException instead
   * of detaching listeners twice.
   */
  @Override
  public void unbind() {
    FindStoreTypeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvDistance = null;
    target.tvGood = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.signArea = null;

    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f09066e.setOnClickListener(null);
    view7f09066e = null;
    view7f090692.setOnClickListener(null);
    view7f090692 = null;
  }
}
