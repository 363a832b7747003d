/*
 * Binds views from SelfSupermarketActivity's layout to that activity's fields, and later releases
 * them. A constructor looks up each view by resource id under a root view and assigns it to the
 * matching field of the target. unbind then nulls each of those fields and drops the reference to
 * the activity. The target's view fields are only usable between construction and unbind, and
 * unbind can succeed once per binding object.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

public class SelfSupermarketActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind knows which activity's fields to clear; unbind sets it to null, which also
     * marks the binding as spent.
     */
    private SelfSupermarketActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found; the activity's content must already be set, or the required lookups below throw.
     */
    public SelfSupermarketActivity_ViewBinding(SelfSupermarketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched by id; a required lookup throws if its id is not found beneath
     * it, so the target never keeps a null view from this constructor.
     */
    public SelfSupermarketActivity_ViewBinding(SelfSupermarketActivity target, View source) {
        this.target = target;

        // Each description string names the field, so a failed lookup or a view of an unexpected
        // class reports which field it was for.
        target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
        target.recyclerViewPromotion = Utils.findRequiredViewAsType(source, R.id.recyclerViewPromotion, "field 'recyclerViewPromotion'", RecyclerView.class);
        // The layout id is spelled recyclerViewRecomend while the field is recyclerViewRecommend;
        // renaming either side must keep this pairing.
        target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecomend, "field 'recyclerViewRecommend'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
        target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        // No class is passed, so the field receives a plain View with no cast check;
        // viewBannerBottom below is bound the same way.
        target.viewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", RoundImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
        target.tvTopCarNum = Utils.findRequiredViewAsType(source, R.id.tvTopCarNum, "field 'tvTopCarNum'", TextView.class);
        target.tvUpSend = Utils.findRequiredViewAsType(source, R.id.tvUpSend, "field 'tvUpSend'", TextView.class);
        target.tvFreeShipping = Utils.findRequiredViewAsType(source, R.id.tvFreeShipping, "field 'tvFreeShipping'", TextView.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'llBanner'", LinearLayout.class);
        target.consecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'consecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        target.ivTopGoodsCar = Utils.findRequiredViewAsType(source, R.id.ivTopGoodsCar, "field 'ivTopGoodsCar'", ImageView.class);
        target.ivTopLike = Utils.findRequiredViewAsType(source, R.id.ivTopLike, "field 'ivTopLike'", ImageView.class);
        target.ivGoodsCar = Utils.findRequiredViewAsType(source, R.id.ivGoodsCar, "field 'ivGoodsCar'", ImageView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.ivPageBack = Utils.findRequiredViewAsType(source, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
        target.tvViewLess = Utils.findRequiredViewAsType(source, R.id.tvViewLess, "field 'tvViewLess'", TextView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        target.viewBannerBottom = Utils.findRequiredView(source, R.id.viewBannerBottom, "field 'viewBannerBottom'");
        target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
    }

    /**
     * Clears every field set by the constructor so the activity no longer references these views
     * after the binding is released.
     */
    @Override
    public void unbind() {
        SelfSupermarketActivity target = this.target;
        // A second call finds target already null and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the activity in hand for the clearing below while the binding
        // itself no longer refers to it.
        this.target = null;

        // Fields are cleared in the same order they were bound; the order has no effect, but
        // keeping both lists parallel makes a missed entry easy to spot.
        target.recyclerViewType = null;
        target.recyclerViewPromotion = null;
        target.recyclerViewRecommend = null;
        target.bannerView = null;
        target.clTop = null;
        target.tvPageTitle = null;
        target.viewBottom = null;
        target.ivLogo = null;
        target.tvStoreName = null;
        target.tvCarNum = null;
        target.tvTopCarNum = null;
        target.tvUpSend = null;
        target.tvFreeShipping = null;
        target.llBanner = null;
        target.consecutiveScrollerLayout = null;
        target.llTop = null;
        target.ivTopGoodsCar = null;
        target.ivTopLike = null;
        target.ivGoodsCar = null;
        target.ivLike = null;
        target.ivPageBack = null;
        target.tvViewLess = null;
        target.llSearch = null;
        target.viewBannerBottom = null;
        target.fmSkeleton = null;
    }
}
