/*
 * Wires the goods detail activity to its layout. The constructor looks up seventeen views by id
 * and stores them in the activity's fields, and six of them also get click listeners that forward
 * to the activity's onClick. The binding keeps its own references to those six views, so unbind
 * can still detach their listeners after it has nulled the activity's fields. Unbind must follow
 * construction and runs at most once.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds the goods detail screen's views by id and routes its six click targets to onClick; unbind
 * clears them again.
 */
public class SupermarketGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here marks the binding as already
     * released.
     */
    private SupermarketGoodsDetailActivity target;

    /**
     * Views that carry a listener, kept apart from the activity's fields so unbind can still reach
     * them to remove the listener.
     */
    private View tvAddToCarView;
    private View tvCommentNumView;
    private View ivSubView;
    private View ivAddView;
    private View ivHeaderBackView;
    private View ivGoodsCarView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set;
     * otherwise the required lookups below throw.
     */
    public SupermarketGoodsDetailActivity_ViewBinding(SupermarketGoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id throws IllegalStateException naming the field, and a
     * view of the wrong class fails the same way in castView. Layout mistakes therefore show up at
     * bind time rather than as null fields later.
     */
    public SupermarketGoodsDetailActivity_ViewBinding(final SupermarketGoodsDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into the activity field,
        // saved in the matching field here, then given its listener.
        View view;
        target.recyclerViewAttr = Utils.findRequiredViewAsType(source, R.id.recyclerViewAttr, "field 'recyclerViewAttr'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tvSaleNum, "field 'tvSaleNum'", TextView.class);
        // The description names both the field and onClick, so a missing view reports which
        // binding needed it.
        view = Utils.findRequiredView(source, R.id.tvAddToCar, "field 'tvAddToCar' and method 'onClick'");
        target.tvAddToCar = Utils.castView(view, R.id.tvAddToCar, "field 'tvAddToCar'", TextView.class);
        tvAddToCarView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable post
        // runs, so a quick double tap reaches onClick once. All six listeners pass the clicked
        // view to the same onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is the final constructor parameter, so each listener holds the activity
                // until unbind removes it.
                target.onClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'onClick'");
        target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
        tvCommentNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.clHeader = Utils.findRequiredViewAsType(source, R.id.clHeader, "field 'clHeader'", ConstraintLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivSub, "field 'ivSub' and method 'onClick'");
        target.ivSub = Utils.castView(view, R.id.ivSub, "field 'ivSub'", ImageView.class);
        ivSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivHeaderBack, "field 'ivHeaderBack' and method 'onClick'");
        target.ivHeaderBack = Utils.castView(view, R.id.ivHeaderBack, "field 'ivHeaderBack'", ImageView.class);
        ivHeaderBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rlHeaderSearch = Utils.findRequiredViewAsType(source, R.id.rlHeaderSearch, "field 'rlHeaderSearch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivGoodsCar, "field 'ivGoodsCar' and method 'onClick'");
        target.ivGoodsCar = Utils.castView(view, R.id.ivGoodsCar, "field 'ivGoodsCar'", ImageView.class);
        ivGoodsCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local because the field is cleared next, but the activity's fields still
        // have to be nulled.
        SupermarketGoodsDetailActivity target = this.target;
        // Unbinding is allowed only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that touches these fields gets null, so nothing may use
        // them once the binding is released.
        target.recyclerViewAttr = null;
        target.bannerView = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvPrice = null;
        target.tvSaleNum = null;
        target.tvAddToCar = null;
        target.recyclerView = null;
        target.tvCommentNum = null;
        target.nestedScrollView = null;
        target.clHeader = null;
        target.tvNum = null;
        target.ivSub = null;
        target.ivAdd = null;
        target.ivHeaderBack = null;
        target.rlHeaderSearch = null;
        target.ivGoodsCar = null;

        // Listeners are removed through the saved views because the activity's fields are already
        // null. This also cuts each listener's link back to the activity.
        tvAddToCarView.setOnClickListener(null);
        tvAddToCarView = null;
        tvCommentNumView.setOnClickListener(null);
        tvCommentNumView = null;
        ivSubView.setOnClickListener(null);
        ivSubView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivHeaderBackView.setOnClickListener(null);
        ivHeaderBackView = null;
        ivGoodsCarView.setOnClickListener(null);
        ivGoodsCarView = null;
    }
}
