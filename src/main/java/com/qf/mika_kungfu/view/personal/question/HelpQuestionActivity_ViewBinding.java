/*
 * Links the recyclerView field of HelpQuestionActivity to the view with id recyclerView, and
 * clears that field again on unbind.
 */
package com.qf.mika_kungfu.view.personal.question;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class HelpQuestionActivity_ViewBinding implements Unbinder {
  private HelpQuestionActivity target;

  public HelpQuestionActivity_ViewBinding(HelpQuestionActivity target) {
    // Looks for the bound view in the activity's whole window, through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HelpQuestionActivity_ViewBinding(HelpQuestionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpQuestionActivity target = this.target;
    // Because target is nulled before the views are cleared, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
