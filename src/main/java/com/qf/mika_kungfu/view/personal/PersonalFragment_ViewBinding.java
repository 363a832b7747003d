/*
 * Connects PersonalFragment to its layout: the constructor looks up each view in source by id,
 * casts it and stores it in the fragment's field, and gives the portrait, personal-info and
 * favourites views click listeners that forward to the fragment's onClick. unbind must run once
 * after the views are gone; it nulls the fragment fields, detaches the three listeners and clears
 * the stored view references.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View ivPortraitView;
  private View clPersonalInfoView;
  private View clLikeView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent from the layout or the
    // view has a different type, so the layout must contain every id used here.
    target.recyclerViewLike = Utils.findRequiredViewAsType(source, R.id.recyclerViewLike, "field 'recyclerViewLike'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onClick'");
    target.ivPortrait = Utils.castView(view, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    ivPortraitView = view;
    // DebouncingOnClickListener ignores clicks arriving in rapid succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clPersonalInfo, "field 'clPersonalInfo' and method 'onClick'");
    target.clPersonalInfo = Utils.castView(view, R.id.clPersonalInfo, "field 'clPersonalInfo'", ConstraintLayout.class);
    clPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewFunction = Utils.findRequiredViewAsType(source, R.id.recyclerViewFunction, "field 'recyclerViewFunction'", RecyclerView.class);
    target.recyclerViewService = Utils.findRequiredViewAsType(source, R.id.recyclerViewService, "field 'recyclerViewService'", RecyclerView.class);
    target.recyclerViewCooperate = Utils.findRequiredViewAsType(source, R.id.recyclerViewCooperate, "field 'recyclerViewCooperate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clLike, "field 'clLike' and method 'onClick'");
    target.clLike = Utils.castView(view, R.id.clLike, "field 'clLike'", ConstraintLayout.class);
    clLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // target doubles as the bound flag; a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewLike = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvDesc = null;
    target.clPersonalInfo = null;
    target.recyclerViewFunction = null;
    target.recyclerViewService = null;
    target.recyclerViewCooperate = null;
    target.clLike = null;
    target.ivEdit = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    clPersonalInfoView.setOnClickListener(null);
    clPersonalInfoView = null;
    clLikeView.setOnClickListener(null);
    clLikeView = null;
  }
}
