/*
 * Connects the layout views of IntroductionDetailActivity to its fields. The constructor finds
 * each of twenty-four views by resource id under a root view and casts it to the field's type.
 * unbind clears the same twenty-four fields. Binding stops at the first missing or mistyped view,
 * which throws and leaves the later fields unassigned. The one-argument constructor searches from
 * the activity window's decor view, so the content layout must already be set.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.BannerViewPager;

public class IntroductionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity is held from construction until unbind and is null afterwards, which is how a
   * repeated unbind is detected.
   */
  private IntroductionDetailActivity target;

  public IntroductionDetailActivity_ViewBinding(IntroductionDetailActivity target) {
    // The decor view is the top of the window's view hierarchy, so every view in the content
    // layout lies under it.
    this(target, target.getWindow().getDecorView());
  }

  public IntroductionDetailActivity_ViewBinding(IntroductionDetailActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which is used in the exception message when the id
    // is absent under source or the view has the wrong class.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.ivPageBack = Utils.findRequiredViewAsType(source, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    target.ivTopLocation = Utils.findRequiredViewAsType(source, R.id.ivTopLocation, "field 'ivTopLocation'", ImageView.class);
    // Both portrait fields request RoundImageView, so the layout views with these ids must be that
    // class or a subclass.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTitle, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleContent = Utils.findRequiredViewAsType(source, R.id.tvArticleContent, "field 'tvArticleContent'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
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
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled, so a second unbind finds null and throws
    // IllegalStateException.
    IntroductionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views. Code that reads these
    // fields after unbind gets null.
    target.bannerView = null;
    target.ivPageBack = null;
    target.ivTopLocation = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvArticleTitle = null;
    target.tvArticleContent = null;
    target.tvSendTime = null;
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
    target.ivLike = null;
  }
}
