/*
 * Connects the activity's tab layout, view pager and cart bar fields to their views by id, and
 * clears them again on unbind. The single-argument constructor searches the window's decor view,
 * so it works only once the activity's content has been set.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomGoodsCarView;

public class SupermarketTypeGoodsActivity_ViewBinding implements Unbinder {

    private SupermarketTypeGoodsActivity target;

    public SupermarketTypeGoodsActivity_ViewBinding(SupermarketTypeGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupermarketTypeGoodsActivity_ViewBinding(SupermarketTypeGoodsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name goes into that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
        target.goodsCarView = Utils.findRequiredViewAsType(source, R.id.goodsCarView, "field 'goodsCarView'", BottomGoodsCarView.class);
    }

    @Override
    public void unbind() {
        SupermarketTypeGoodsActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.goodsCarView = null;
    }
}
