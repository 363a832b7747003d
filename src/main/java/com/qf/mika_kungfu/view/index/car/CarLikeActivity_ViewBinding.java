/*
 * Binds the CarLikeActivity's edit button, refresh layout and list, found under a root view, into
 * the activity's fields, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. Each lookup is required, so a missing id or a view of the
 * wrong type fails binding at once.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarLikeActivity_ViewBinding implements Unbinder {
  private CarLikeActivity target;

  public CarLikeActivity_ViewBinding(CarLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarLikeActivity_ViewBinding(CarLikeActivity target, View source) {
    this.target = target;

    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", BottomButtonView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarLikeActivity target = this.target;
    // Clearing this.target first makes unbind single-use, so a second call throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
