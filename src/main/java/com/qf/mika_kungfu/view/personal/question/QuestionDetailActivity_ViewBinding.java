/*
 * Links the bottom button and the article text view of QuestionDetailActivity to their layout ids,
 * and clears both fields again on unbind.
 */
package com.qf.mika_kungfu.view.personal.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Searches the activity's whole window, through its decor view, for both views.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // The view must exist under this id and be a BottomButtonView, or the lookup throws.
    target.tvConnectServer = Utils.findRequiredViewAsType(source, R.id.tvConnectServer, "field 'tvConnectServer'", BottomButtonView.class);
    target.tvArticleContent = Utils.findRequiredViewAsType(source, R.id.tvArticleContent, "field 'tvArticleContent'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind throw rather than silently do
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectServer = null;
    target.tvArticleContent = null;
  }
}
