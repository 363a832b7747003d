/*
 * Binds the recycler view, price text and submit button of the refund activity by id, and nulls
 * them on unbind.
 */
package com.qf.mika_kungfu.view.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class DrawbackActivity_ViewBinding implements Unbinder {
  private DrawbackActivity target;

  /**
   * An activity passes its window's decor view as the root to search, and then the two-argument
   * constructor does the lookups.
   */
  public DrawbackActivity_ViewBinding(DrawbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawbackActivity_ViewBinding(DrawbackActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", BottomButtonView.class);
  }

  @Override
  public void unbind() {
    DrawbackActivity target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvPrice = null;
    target.tvSubmit = null;
  }
}
