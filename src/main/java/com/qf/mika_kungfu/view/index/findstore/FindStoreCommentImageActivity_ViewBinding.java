/*
 * Binds the layout's recyclerView to the activity's field when the binding is constructed, and
 * clears it in unbind, which may run only once per binding.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class FindStoreCommentImageActivity_ViewBinding implements Unbinder {
  private FindStoreCommentImageActivity target;

  public FindStoreCommentImageActivity_ViewBinding(FindStoreCommentImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindStoreCommentImageActivity_ViewBinding(FindStoreCommentImageActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindStoreCommentImageActivity target = this.target;
    // A second unbind finds target already null and fails here, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
