/*
 * Binds the view fields of ArticleDetailActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor passes the activity's window decor
 * view as that root, and the two-argument constructor does every lookup. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which throws when the id is absent or the view is
 * not of the requested class. The quoted field name in each call only feeds that error message.
 * unbind may succeed only once per binding; the stored target doubles as the "still bound" flag.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Implements ButterKnife's Unbinder so the owner can release every bound field through one unbind
 * call.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads it to know which fields to
   * clear and nulls it to block a second clear.
   */
  private ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // The decor view is the root of the whole window, so any id inflated into the activity's
    // content view can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    // Stored before the lookups, so if a lookup throws partway, target is set and the fields
    // assigned before that point stay filled.
    this.target = target;

    // A missing banner_view or a view of another class stops construction here with an exception
    // naming 'bannerView', and no later field is bound.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.ivPageBack = Utils.findRequiredViewAsType(source, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTitle, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleContent = Utils.findRequiredViewAsType(source, R.id.tvArticleContent, "field 'tvArticleContent'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
    target.recyclerViewEvaluate = Utils.findRequiredViewAsType(source, R.id.recyclerViewEvaluate, "field 'recyclerViewEvaluate'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rlEdit, "field 'rlEdit'", RelativeLayout.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tvEvaluateNum, "field 'tvEvaluateNum'", TextView.class);
    target.ivMyPortrait = Utils.findRequiredViewAsType(source, R.id.ivMyPortrait, "field 'ivMyPortrait'", RoundImageView.class);
    target.tvArticleZanNum = Utils.findRequiredViewAsType(source, R.id.tvArticleZanNum, "field 'tvArticleZanNum'", TextView.class);
    target.tvArticleEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tvArticleEvaluateNum, "field 'tvArticleEvaluateNum'", TextView.class);
    target.llArticleEvaluate = Utils.findRequiredViewAsType(source, R.id.llArticleEvaluate, "field 'llArticleEvaluate'", LinearLayout.class);
    target.llArticleZan = Utils.findRequiredViewAsType(source, R.id.llArticleZan, "field 'llArticleZan'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvArticleTopTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTopTitle, "field 'tvArticleTopTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tvSale, "field 'tvSale'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.llStore, "field 'llStore'", LinearLayout.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    // clStore is looked up as a ConstraintLayout, so the layout's clStore element must be that
    // class or a subclass, or binding fails.
    target.clStore = Utils.findRequiredViewAsType(source, R.id.clStore, "field 'clStore'", ConstraintLayout.class);
    target.tvStoreName2 = Utils.findRequiredViewAsType(source, R.id.tvStoreName2, "field 'tvStoreName2'", TextView.class);
    target.ivStoreCovert = Utils.findRequiredViewAsType(source, R.id.ivStoreCovert, "field 'ivStoreCovert'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the views are cleared.
    ArticleDetailActivity target = this.target;
    // A second unbind on the same binding lands here because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first means a repeated call fails fast instead of clearing an activity again.
    this.target = null;

    // Drops the activity's references to the bound views; any access to these fields after unbind
    // sees null.
    target.bannerView = null;
    target.ivPageBack = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvArticleTitle = null;
    target.tvArticleContent = null;
    target.tvSendTime = null;
    target.tvCount = null;
    target.tvTag = null;
    target.tvCategoryName = null;
    target.recyclerViewEvaluate = null;
    target.llBottom = null;
    target.nestedScrollView = null;
    target.rlEdit = null;
    target.llInput = null;
    target.tvEvaluateNum = null;
    target.ivMyPortrait = null;
    target.tvArticleZanNum = null;
    target.tvArticleEvaluateNum = null;
    target.llArticleEvaluate = null;
    target.llArticleZan = null;
    target.ivShare = null;
    target.tvArticleTopTitle = null;
    target.tvDistance = null;
    target.tvScore = null;
    target.tvSale = null;
    target.tvFollow = null;
    target.llStore = null;
    target.tvStoreName = null;
    target.clStore = null;
    target.tvStoreName2 = null;
    target.ivStoreCovert = null;
    target.ivLike = null;
  }
}
