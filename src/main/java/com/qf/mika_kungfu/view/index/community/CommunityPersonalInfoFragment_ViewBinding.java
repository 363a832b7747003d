/*
 * Connects CommunityPersonalInfoFragment's view fields to views in its inflated layout and
 * releases them again. The constructor looks up each required view by id and casts it to the
 * field's type. unbind nulls the same thirteen fields and the stored target, so it works only
 * once; binding must happen before the fragment touches any of these fields.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityPersonalInfoFragment_ViewBinding implements Unbinder {
  private CommunityPersonalInfoFragment target;

  /**
   * Each lookup fails at once if the id is absent or the view has another type; the quoted field
   * name is used in that error message.
   */
  public CommunityPersonalInfoFragment_ViewBinding(CommunityPersonalInfoFragment target,
      View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    target.tvFollowBtn = Utils.findRequiredViewAsType(source, R.id.tvFollowBtn, "field 'tvFollowBtn'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tvGood, "field 'tvGood'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.clInfo = Utils.findRequiredViewAsType(source, R.id.clInfo, "field 'clInfo'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.llFollow, "field 'llFollow'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.llChat, "field 'llChat'", LinearLayout.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommunityPersonalInfoFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping references to a view hierarchy it no
    // longer uses.
    target.ivPortrait = null;
    target.tvFollowBtn = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.tvGood = null;
    target.tvDesc = null;
    target.clInfo = null;
    target.recyclerView = null;
    target.llFollow = null;
    target.llChat = null;
    target.ivEdit = null;
    target.ivFollow = null;
    target.smartRefreshLayout = null;
  }
}
