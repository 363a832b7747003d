/*
 * Binds FeedbackActivity's three views by id, looking them up in the window's decor view unless a
 * source view is given, and clears them on unbind. Each lookup is required, so a missing view or
 * one of the wrong type fails at bind time with the field's name.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et, "field 'etContent'", EditText.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", BottomButtonView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Unbind works once; after it target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.recyclerViewImg = null;
    target.tvSubmit = null;
  }
}
