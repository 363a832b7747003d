/*
 * Binds SearchActivity's search box, history block, delete icon and tag layout by id.
 * ButterKnife's Utils throws if any of them is missing or has the wrong type. unbind nulls all
 * four fields.
 */
package com.qf.mika_kungfu.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.clHistory = Utils.findRequiredViewAsType(source, R.id.clHistory, "field 'clHistory'", ConstraintLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Binding can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.clHistory = null;
    target.ivDelete = null;
    target.flowLayout = null;
  }
}
