/*
 * Finds the three filter radio buttons, the comment RecyclerView and the SmartRefreshLayout in a
 * root view and stores them in GoodsAllCommentActivity's fields, failing if any id is missing or
 * holds another widget type. unbind nulls those same fields and may run only once.
 */
package com.qf.mika_kungfu.view.goods;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsAllCommentActivity_ViewBinding implements Unbinder {
  private GoodsAllCommentActivity target;

  public GoodsAllCommentActivity_ViewBinding(GoodsAllCommentActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsAllCommentActivity_ViewBinding(GoodsAllCommentActivity target, View source) {
    this.target = target;

    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rbNew, "field 'rbNew'", RadioButton.class);
    target.rbPic = Utils.findRequiredViewAsType(source, R.id.rbPic, "field 'rbPic'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsAllCommentActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAll = null;
    target.rbNew = null;
    target.rbPic = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
