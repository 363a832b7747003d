/*
 * Assigns each bound view field of FoodLocalRecommendActivity by looking up its id in a root view,
 * and sets the fields back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.qf.mika_kungfu.view.index.food;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.FoodLocalRecommendTypeView;
import com.zhpan.bannerview.BannerViewPager;

public class FoodLocalRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to record that the bindings are cleared.
   */
  private FoodLocalRecommendActivity target;

  public FoodLocalRecommendActivity_ViewBinding(FoodLocalRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoodLocalRecommendActivity_ViewBinding(FoodLocalRecommendActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type, and names the field in the
    // error raised otherwise.
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.foodLocalRecommendTypeView = Utils.findRequiredViewAsType(source, R.id.foodLocalRecommendTypeView, "field 'foodLocalRecommendTypeView'", FoodLocalRecommendTypeView.class);
    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", CustomRoundAngleImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
  }

  @Override
  public void unbind() {
    FoodLocalRecommendActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewType = null;
    target.recyclerView = null;
    target.foodLocalRecommendTypeView = null;
    target.ivCovert = null;
    target.bannerView = null;
  }
}
