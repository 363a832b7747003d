/*
 * Finds the article fragment's refresh layout and RecyclerView under the given root view, and
 * clears both fields on unbind.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunitySearchArticleFragment_ViewBinding implements Unbinder {
  private CommunitySearchArticleFragment target;

  public CommunitySearchArticleFragment_ViewBinding(CommunitySearchArticleFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the ID is missing from the fragment's layout or the view has another
    // type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunitySearchArticleFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
