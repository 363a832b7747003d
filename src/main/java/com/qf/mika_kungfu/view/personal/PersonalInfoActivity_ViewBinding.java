/*
 * Connects PersonalInfoActivity's layout views to its fields and sends taps on the portrait,
 * nickname row, phone row and gender text to its onClick, then undoes all of this in unbind. The
 * one-argument constructor binds against the activity window's decor view, so the layout must
 * already be set. Each clickable view is also kept in its own field so that unbind can later
 * remove its listener.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and also used as its flag, so a second unbind call throws.
   */
  private PersonalInfoActivity target;

  /**
   * This field and the next three hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View view7f090278;

  private View view7f090319;

  private View view7f090327;

  private View view7f09068c;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onClick'");
    target.ivPortrait = Utils.castView(view, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    view7f090278 = view;
    // DebouncingOnClickListener calls doClick for a tap, which forwards the tapped view so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvNick and tvPhone take no clicks, so they are looked up and cast in a single call and are
    // not kept for unbind.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llNick, "field 'llNick' and method 'onClick'");
    target.llNick = Utils.castView(view, R.id.llNick, "field 'llNick'", LinearLayout.class);
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llPhone, "field 'llPhone' and method 'onClick'");
    target.llPhone = Utils.castView(view, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
    target.tvGender = Utils.castView(view, R.id.tvGender, "field 'tvGender'", TextView.class);
    view7f09068c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Fails loudly on a repeated call instead of dereferencing null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvNick = null;
    target.llNick = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvGender = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the view references.
    view7f090278.setOnClickListener(null);
    view7f090278 = null;
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f09068c.setOnClickListener(null);
    view7f09068c = null;
  }
}
