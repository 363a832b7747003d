/*
 * Binds IndexFragment's view fields by ID from a root view, sends clicks on five views to the
 * fragment's onClick, and undoes both in unbind. Views without a click handler are looked up and
 * cast in one call. Click views are first found, then cast into a fragment field where one exists.
 * Each click view is also kept in a private field of this class, so unbind can detach its
 * listener. ivArea gets a listener but no fragment field.
 */
package com.qf.mika_kungfu.view.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.OrderFloatView;
import com.xj.marqueeview.MarqueeView;
import com.zhpan.bannerview.BannerViewPager;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, and that is how a repeated unbind is
   * detected.
   */
  private IndexFragment target;

  /**
   * Views that received listeners here. They are kept so unbind can remove those listeners after
   * the fragment's own fields have been nulled.
   */
  private View llSearchClick;
  private View tvAddressClick;
  private View ivIndexLogoClick;
  private View ivCollectClick;
  private View ivAreaClick;

  /**
   * target is final so the anonymous listeners can capture it. source is the root searched for
   * every ID. A missing ID makes the Utils lookup throw, so the inflated layout must contain all
   * of them.
   */
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    // castView checks the found view against LinearLayout and throws, using the field description,
    // if it is another type.
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchClick = view;
    // Every click view here forwards the clicked View to target.onClick. The fragment therefore
    // has to tell them apart by the view's ID. DebouncingOnClickListener is ButterKnife's listener
    // that drops repeated rapid clicks before handing one on through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvAddress goes through the same steps as llSearch: find, cast into its field, save in
    // tvAddressClick, attach the listener.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to recyclerViewRecommendGoods, views are bound with no listener, each looked up
    // and cast in one call that throws on a missing or mistyped view.
    target.recyclerView0 = Utils.findRequiredViewAsType(source, R.id.recyclerView0, "field 'recyclerView0'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    target.rlSkeleton = Utils.findRequiredViewAsType(source, R.id.rlSkeleton, "field 'rlSkeleton'", RelativeLayout.class);
    target.clRecommendStore = Utils.findRequiredViewAsType(source, R.id.clRecommendStore, "field 'clRecommendStore'", ConstraintLayout.class);
    target.ivRecommentStoreImg = Utils.findRequiredViewAsType(source, R.id.ivRecommentStoreImg, "field 'ivRecommentStoreImg'", CustomRoundAngleImageView.class);
    target.tvRecommentStoreName = Utils.findRequiredViewAsType(source, R.id.tvRecommentStoreName, "field 'tvRecommentStoreName'", TextView.class);
    target.tvRecommentStoreDesc = Utils.findRequiredViewAsType(source, R.id.tvRecommentStoreDesc, "field 'tvRecommentStoreDesc'", TextView.class);
    target.tvRecommentStoreOrder = Utils.findRequiredViewAsType(source, R.id.tvRecommentStoreOrder, "field 'tvRecommentStoreOrder'", TextView.class);
    target.llRecommendGoods = Utils.findRequiredViewAsType(source, R.id.llRecommendGoods, "field 'llRecommendGoods'", LinearLayout.class);
    target.recyclerViewRecommendGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommendGoods, "field 'recyclerViewRecommendGoods'", RecyclerView.class);
    // ivIndexLogo, and ivCollect after it, repeat the click pattern. Each is saved in its own
    // private field for unbind.
    view = Utils.findRequiredView(source, R.id.ivIndexLogo, "field 'ivIndexLogo' and method 'onClick'");
    target.ivIndexLogo = Utils.castView(view, R.id.ivIndexLogo, "field 'ivIndexLogo'", ImageView.class);
    ivIndexLogoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    ivCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ID banner_view maps to the field bannerView, while banner_viewTop uses the ID's own
    // spelling as its field name.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.banner_viewTop = Utils.findRequiredViewAsType(source, R.id.banner_viewTop, "field 'banner_viewTop'", BannerViewPager.class);
    target.llNoStore = Utils.findRequiredViewAsType(source, R.id.llNoStore, "field 'llNoStore'", LinearLayout.class);
    target.tvYourLocationTip = Utils.findRequiredViewAsType(source, R.id.tvYourLocationTip, "field 'tvYourLocationTip'", TextView.class);
    target.ivNoStore = Utils.findRequiredViewAsType(source, R.id.ivNoStore, "field 'ivNoStore'", ImageView.class);
    target.llFoodType = Utils.findRequiredViewAsType(source, R.id.llFoodType, "field 'llFoodType'", LinearLayout.class);
    target.tvFoodType = Utils.findRequiredViewAsType(source, R.id.tvFoodType, "field 'tvFoodType'", TextView.class);
    target.tvDefCollation = Utils.findRequiredViewAsType(source, R.id.tvDefCollation, "field 'tvDefCollation'", TextView.class);
    target.tvDistanceCollation = Utils.findRequiredViewAsType(source, R.id.tvDistanceCollation, "field 'tvDistanceCollation'", TextView.class);
    target.tvGradeCollation = Utils.findRequiredViewAsType(source, R.id.tvGradeCollation, "field 'tvGradeCollation'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.llMarquee = Utils.findRequiredViewAsType(source, R.id.llMarquee, "field 'llMarquee'", LinearLayout.class);
    target.llAgainBuy = Utils.findRequiredViewAsType(source, R.id.llAgainBuy, "field 'llAgainBuy'", LinearLayout.class);
    target.recyclerViewReorderStoreList = Utils.findRequiredViewAsType(source, R.id.recyclerViewReorderStoreList, "field 'recyclerViewReorderStoreList'", RecyclerView.class);
    target.llFirstBrand = Utils.findRequiredViewAsType(source, R.id.llFirstBrand, "field 'llFirstBrand'", LinearLayout.class);
    target.recyclerViewFirstBrand = Utils.findRequiredViewAsType(source, R.id.recyclerViewFirstBrand, "field 'recyclerViewFirstBrand'", RecyclerView.class);
    target.tvShowCateCircle = Utils.findRequiredViewAsType(source, R.id.tvShowCateCircle, "field 'tvShowCateCircle'", TextView.class);
    // clOrderFloat is cast to the app's OrderFloatView, so the layout must declare that class for
    // this ID or the cast throws.
    target.clOrderFloat = Utils.findRequiredViewAsType(source, R.id.clOrderFloat, "field 'clOrderFloat'", OrderFloatView.class);
    // ivArea is looked up only for its click. The description mentions just the method, and no
    // cast or fragment field follows.
    view = Utils.findRequiredView(source, R.id.ivArea, "method 'onClick'");
    ivAreaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a second unbind throws IllegalStateException
    // instead of working on already-nulled fields.
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views found in source.
    target.llSearch = null;
    target.tvAddress = null;
    target.recyclerView0 = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlSkeleton = null;
    target.clRecommendStore = null;
    target.ivRecommentStoreImg = null;
    target.tvRecommentStoreName = null;
    target.tvRecommentStoreDesc = null;
    target.tvRecommentStoreOrder = null;
    target.llRecommendGoods = null;
    target.recyclerViewRecommendGoods = null;
    target.ivIndexLogo = null;
    target.ivCollect = null;
    target.appbar = null;
    target.clTop = null;
    target.bannerView = null;
    target.banner_viewTop = null;
    target.llNoStore = null;
    target.tvYourLocationTip = null;
    target.ivNoStore = null;
    target.llFoodType = null;
    target.tvFoodType = null;
    target.tvDefCollation = null;
    target.tvDistanceCollation = null;
    target.tvGradeCollation = null;
    target.marqueeView = null;
    target.llMarquee = null;
    target.llAgainBuy = null;
    target.recyclerViewReorderStoreList = null;
    target.llFirstBrand = null;
    target.recyclerViewFirstBrand = null;
    target.tvShowCateCircle = null;
    target.clOrderFloat = null;

    // Each saved click view first loses its listener, then its reference here is cleared. That
    // includes ivArea, whose listener can only be reached through ivAreaClick. This ordering means
    // the views no longer hold listeners that capture target.
    llSearchClick.setOnClickListener(null);
    llSearchClick = null;
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    ivIndexLogoClick.setOnClickListener(null);
    ivIndexLogoClick = null;
    ivCollectClick.setOnClickListener(null);
    ivCollectClick = null;
    ivAreaClick.setOnClickListener(null);
    ivAreaClick = null;
  }
}
