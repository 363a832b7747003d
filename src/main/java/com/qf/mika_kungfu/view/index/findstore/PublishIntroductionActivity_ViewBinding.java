/*
 * Binds the activity's eight annotated view fields by resource id, failing with a message that
 * names the field when a view is missing or of the wrong type, and clears them again on unbind.
 * The one-argument constructor searches from the window's decor view. unbind drops its target
 * before nulling the fields, so a second call throws IllegalStateException.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishIntroductionActivity_ViewBinding implements Unbinder {
  private PublishIntroductionActivity target;

  public PublishIntroductionActivity_ViewBinding(PublishIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishIntroductionActivity_ViewBinding(PublishIntroductionActivity target, View source) {
    this.target = target;

    // Each lookup is cast to the field's declared type; the string names the field in the error
    // raised for a missing view.
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", BottomButtonView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.llStreet = Utils.findRequiredViewAsType(source, R.id.llStreet, "field 'llStreet'", LinearLayout.class);
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tvStreet, "field 'tvStreet'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishIntroductionActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewImg = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvPublish = null;
    target.tvStoreName = null;
    target.flowLayout = null;
    target.llStreet = null;
    target.tvStreet = null;
  }
}
