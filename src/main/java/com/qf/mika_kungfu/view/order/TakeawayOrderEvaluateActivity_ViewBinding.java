/*
 * Binds the takeaway order evaluation screen's views to fields on the activity. These are the
 * store header, the star rating, the comment box, the image and goods lists, the rider good or bad
 * choice, and the submit and close controls. `unbind` later releases them. Nothing here attaches
 * listeners, so all input handling must be set up on the activity itself.
 */
package com.qf.mika_kungfu.view.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.MakeCommentStarView;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class TakeawayOrderEvaluateActivity_ViewBinding implements Unbinder {
  private TakeawayOrderEvaluateActivity target;

  public TakeawayOrderEvaluateActivity_ViewBinding(TakeawayOrderEvaluateActivity target) {
    // Looks views up under the window's decor view, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public TakeawayOrderEvaluateActivity_ViewBinding(TakeawayOrderEvaluateActivity target,
      View source) {
    // Each typed lookup fails if its ID is missing or its view has a different class, leaving the
    // fields assigned before it still set.
    this.target = target;

    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.ivMerchantPortrait = Utils.findRequiredViewAsType(source, R.id.ivMerchantPortrait, "field 'ivMerchantPortrait'", RoundImageView.class);
    target.totalStar = Utils.findRequiredViewAsType(source, R.id.totalStar, "field 'totalStar'", MakeCommentStarView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", BottomButtonView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", SignView.class);
    // The two rider choices are bound as separate radio buttons, and no checked-state wiring
    // happens here.
    target.rbRiderBad = Utils.findRequiredViewAsType(source, R.id.rbRiderBad, "field 'rbRiderBad'", RadioButton.class);
    target.rbRiderGood = Utils.findRequiredViewAsType(source, R.id.rbRiderGood, "field 'rbRiderGood'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TakeawayOrderEvaluateActivity target = this.target;
    // A null `target` means `unbind` already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views bound in the constructor.
    target.tvStoreName = null;
    target.tvTime = null;
    target.tvNum = null;
    target.ivMerchantPortrait = null;
    target.totalStar = null;
    target.etContent = null;
    target.recyclerViewImg = null;
    target.recyclerViewGoods = null;
    target.btnSubmit = null;
    target.close = null;
    target.rbRiderBad = null;
    target.rbRiderGood = null;
  }
}
