/*
 * Connects WriteCommentActivity's annotated fields to the views of its layout and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * up each of the twelve ids in the given root, requires the view to exist with the declared type,
 * and assigns it into the activity's field. unbind reverses this once, nulling every field.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.MakeCommentStarView;
import com.qf.mika_kungfu.R;

public class WriteCommentActivity_ViewBinding implements Unbinder {
  private WriteCommentActivity target;

  public WriteCommentActivity_ViewBinding(WriteCommentActivity target) {
    // The decor view is the root of the whole window, so it contains the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WriteCommentActivity_ViewBinding(WriteCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another type.
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.ll0 = Utils.findRequiredViewAsType(source, R.id.ll0, "field 'll0'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.start0 = Utils.findRequiredViewAsType(source, R.id.start0, "field 'start0'", MakeCommentStarView.class);
    target.start1 = Utils.findRequiredViewAsType(source, R.id.start1, "field 'start1'", MakeCommentStarView.class);
    target.start2 = Utils.findRequiredViewAsType(source, R.id.start2, "field 'start2'", MakeCommentStarView.class);
  }

  @Override
  public void unbind() {
    WriteCommentActivity target = this.target;
    // A second unbind call throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.recyclerViewImg = null;
    target.tvStoreName = null;
    target.tv0 = null;
    target.ll0 = null;
    target.tv1 = null;
    target.ll1 = null;
    target.tv2 = null;
    target.ll2 = null;
    target.et = null;
    target.start0 = null;
    target.start1 = null;
    target.start2 = null;
  }
}
