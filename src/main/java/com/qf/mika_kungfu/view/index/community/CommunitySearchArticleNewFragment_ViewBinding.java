/*
 * Connects the fragment's two views after inflation. The constructor finds the refresh layout and
 * the list by id in the inflated view and writes them into the fragment's fields, failing if
 * either view is missing or has the wrong type. unbind clears both fields and drops the target.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunitySearchArticleNewFragment_ViewBinding implements Unbinder {
  private CommunitySearchArticleNewFragment target;

  public CommunitySearchArticleNewFragment_ViewBinding(CommunitySearchArticleNewFragment target,
      View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunitySearchArticleNewFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
