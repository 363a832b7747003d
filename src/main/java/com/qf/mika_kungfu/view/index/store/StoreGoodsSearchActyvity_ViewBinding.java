/*
 * Attaches six views of a StoreGoodsSearchActyvity layout, from the back and delete icons to the
 * cart widget, to the activity's fields with ButterKnife lookups. No listeners are installed, so
 * unbind only clears the target and those fields. Like the other bindings here, it may be unbound
 * once.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.FoodBottomGoodsCar3View;

public class StoreGoodsSearchActyvity_ViewBinding implements Unbinder {
  private StoreGoodsSearchActyvity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  public StoreGoodsSearchActyvity_ViewBinding(StoreGoodsSearchActyvity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent from source or the view has a different type.
   */
  public StoreGoodsSearchActyvity_ViewBinding(StoreGoodsSearchActyvity target, View source) {
    this.target = target;

    target.ivPageBack = Utils.findRequiredViewAsType(source, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.goodsCarView = Utils.findRequiredViewAsType(source, R.id.goodsCarView, "field 'goodsCarView'", FoodBottomGoodsCar3View.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreGoodsSearchActyvity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPageBack = null;
    target.ivDelete = null;
    target.et = null;
    target.recyclerView = null;
    target.goodsCarView = null;
    target.containerLayout = null;
  }
}
