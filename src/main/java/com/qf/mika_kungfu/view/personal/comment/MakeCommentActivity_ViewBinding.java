/*
 * Binds MakeCommentActivity's llRoot field and clears it again: the one-argument constructor looks
 * it up in the window's decor view, and unbind sets it to null, throwing IllegalStateException on
 * a second call.
 */
package com.qf.mika_kungfu.view.personal.comment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class MakeCommentActivity_ViewBinding implements Unbinder {
  private MakeCommentActivity target;

  public MakeCommentActivity_ViewBinding(MakeCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeCommentActivity_ViewBinding(MakeCommentActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MakeCommentActivity target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
  }
}
