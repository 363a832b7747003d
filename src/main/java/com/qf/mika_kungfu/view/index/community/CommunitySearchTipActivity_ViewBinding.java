/*
 * Binds CommunitySearchTipActivity's history block, delete icon, tag flow layout and article list
 * to views found by id, and releases them in unbind.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommunitySearchTipActivity_ViewBinding implements Unbinder {
  private CommunitySearchTipActivity target;

  public CommunitySearchTipActivity_ViewBinding(CommunitySearchTipActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySearchTipActivity_ViewBinding(CommunitySearchTipActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so the activity
    // layout must provide all four views.
    target.clHistory = Utils.findRequiredViewAsType(source, R.id.clHistory, "field 'clHistory'", ConstraintLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunitySearchTipActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clHistory = null;
    target.ivDelete = null;
    target.flowLayout = null;
    target.recyclerView = null;
  }
}
