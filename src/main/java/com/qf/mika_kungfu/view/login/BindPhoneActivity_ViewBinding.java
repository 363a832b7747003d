/*
 * Binds the seven views of BindPhoneActivity into its fields and sends clicks on tvBind, llArea
 * and tvGetCode to its onClick, which switches on the view id. The three clickable views are also
 * kept in this object so unbind can detach their listeners after clearing the activity's fields.
 * As with the activity's other bindings, unbind may run only once.
 */
package com.qf.mika_kungfu.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.PhoneNumEditText;
import com.qf.mika_kungfu.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields are nulled
   * before that happens.
   */
  private View tvBindClickView;
  private View llAreaClickView;
  private View tvGetCodeClickView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast afterwards so the same instance gets both the field and the
    // listener; the message names the field and the method, to point at both on failure.
    view = Utils.findRequiredView(source, R.id.tvBind, "field 'tvBind' and method 'onClick'");
    target.tvBind = Utils.castView(view, R.id.tvBind, "field 'tvBind'", TextView.class);
    tvBindClickView = view;
    // The debouncing listener drops clicks that come in rapid succession, so a double tap on bind
    // or get-code reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode, "field 'tvAreaCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llArea, "field 'llArea' and method 'onClick'");
    target.llArea = Utils.castView(view, R.id.llArea, "field 'llArea'", LinearLayout.class);
    llAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", PhoneNumEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBind = null;
    target.tvTop = null;
    target.tvAreaCode = null;
    target.llArea = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    // This runs only after the target check at the top, so a repeated unbind throws there before
    // reaching these already-cleared fields.
    tvBindClickView.setOnClickListener(null);
    tvBindClickView = null;
    llAreaClickView.setOnClickListener(null);
    llAreaClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
  }
}
