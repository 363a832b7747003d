/*
 * Connects IndexListFragment's recyclerView field to R.id.recyclerView in the given view at
 * construction, and unbind clears that field and drops the fragment reference, so afterwards the
 * binding holds neither.
 */
package com.qf.mika_kungfu.view.index;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

/**
 * Binds the fragment's list from the inflated fragment_index_list layout. A missing view or wrong
 * type fails here, at bind time.
 */
public class IndexListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null is what marks the binding as cleared.
   */
  private IndexListFragment target;

  public IndexListFragment_ViewBinding(IndexListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexListFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
