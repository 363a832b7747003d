/*
 * Finds the fragment container fm and the cart bar goodsCarView in
 * SupermarketStoreHotGoodsActivity's layout and stores them in its fields; unbind nulls both and
 * throws if called a second time. Neither view gets a click listener here, so there is nothing to
 * detach.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomGoodsCarView;

public class SupermarketStoreHotGoodsActivity_ViewBinding implements Unbinder {
  private SupermarketStoreHotGoodsActivity target;

  public SupermarketStoreHotGoodsActivity_ViewBinding(SupermarketStoreHotGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketStoreHotGoodsActivity_ViewBinding(SupermarketStoreHotGoodsActivity target,
      View source) {
    this.target = target;

    target.fm = Utils.findRequiredViewAsType(source, R.id.fm, "field 'fm'", FrameLayout.class);
    target.goodsCarView = Utils.findRequiredViewAsType(source, R.id.goodsCarView, "field 'goodsCarView'", BottomGoodsCarView.class);
  }

  @Override
  public void unbind() {
    SupermarketStoreHotGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fm = null;
    target.goodsCarView = null;
  }
}
