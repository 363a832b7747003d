/*
 * Wires RecommentFoodActivity's text field and image grid to their layout views and releases them
 * again. The fields are filled in the constructor, and unbind clears them.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class RecommentFoodActivity_ViewBinding implements Unbinder {
  private RecommentFoodActivity target;

  public RecommentFoodActivity_ViewBinding(RecommentFoodActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RecommentFoodActivity_ViewBinding(RecommentFoodActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, and the message names the field.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommentFoodActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerViewImg = null;
  }
}
