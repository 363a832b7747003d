/*
 * Binds each view field of StoreCommentFragment to its view in the fragment's layout by resource
 * id, and unbind clears those same fields.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreCommentFragment_ViewBinding implements Unbinder {
  private StoreCommentFragment target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or has one of a different
   * view type, makes ButterKnife throw here rather than leave the field null.
   */
  public StoreCommentFragment_ViewBinding(StoreCommentFragment target, View source) {
    this.target = target;

    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tvSatisfaction, "field 'tvSatisfaction'", TextView.class);
    target.tvPack = Utils.findRequiredViewAsType(source, R.id.tvPack, "field 'tvPack'", TextView.class);
    target.tvFlavor = Utils.findRequiredViewAsType(source, R.id.tvFlavor, "field 'tvFlavor'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.llStart, "field 'llStart'", LinearLayout.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rbNew, "field 'rbNew'", RadioButton.class);
    target.rbPic = Utils.findRequiredViewAsType(source, R.id.rbPic, "field 'rbPic'", RadioButton.class);
    target.rbGood = Utils.findRequiredViewAsType(source, R.id.rbGood, "field 'rbGood'", RadioButton.class);
    target.rbBad = Utils.findRequiredViewAsType(source, R.id.rbBad, "field 'rbBad'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Nulls every field set in the constructor so the fragment holds no views after it is unbound; a
   * second call throws because target was already cleared.
   */
  @Override
  public void unbind() {
    StoreCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSatisfaction = null;
    target.tvPack = null;
    target.tvFlavor = null;
    target.tvScore = null;
    target.llStart = null;
    target.rbAll = null;
    target.rbNew = null;
    target.rbPic = null;
    target.rbGood = null;
    target.rbBad = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
