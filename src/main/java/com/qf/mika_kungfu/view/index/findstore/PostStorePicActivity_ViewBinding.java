/*
 * Binds PostStorePicActivity's two view fields from a root view, throwing when a required view is
 * not found, and clears them again on unbind.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class PostStorePicActivity_ViewBinding implements Unbinder {
  private PostStorePicActivity target;

  public PostStorePicActivity_ViewBinding(PostStorePicActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PostStorePicActivity_ViewBinding(PostStorePicActivity target, View source) {
    this.target = target;

    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostStorePicActivity target = this.target;
    // Unbinding a second time throws; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.recyclerViewImg = null;
  }
}
