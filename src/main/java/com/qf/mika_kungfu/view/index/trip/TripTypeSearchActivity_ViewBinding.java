/*
 * Looks up seven views of TripTypeSearchActivity by resource id and writes them into the
 * activity's fields, then clears those fields again in unbind. The one-argument constructor
 * searches the window's decor view, so it only works once the activity's content view is set.
 * Unbinding is one-shot: the target is dropped first, so a second call throws instead of clearing
 * anything.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TripTypeSearchActivity_ViewBinding implements Unbinder {
  private TripTypeSearchActivity target;

  public TripTypeSearchActivity_ViewBinding(TripTypeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripTypeSearchActivity_ViewBinding(TripTypeSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change breaks here at bind time rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    TripTypeSearchActivity target = this.target;
    // Checking the target before clearing it is what makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llSearch = null;
    target.tvAddress = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.llFilter = null;
    target.tvType = null;
  }
}
