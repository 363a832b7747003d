/*
 * Wires LoginActivity's annotated fields and its click handler. The constructor finds each view by
 * id under a root view, assigns it to the activity field and sends taps on the WeChat, Google and
 * agreement rows to LoginActivity.onClick through debouncing listeners. unbind clears those fields
 * and listeners and may run only once.
 */
package com.qf.mika_kungfu.view.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.qf.mika_kungfu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees the null and throws.
   */
  private LoginActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0904fe;

  private View view7f0904e0;

  private View view7f0902de;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.rlWechat, "field 'rlWechat' and method 'onClick'");
    target.rlWechat = Utils.castView(view, R.id.rlWechat, "field 'rlWechat'", RelativeLayout.class);
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGoogle, "field 'rlGoogle' and method 'onClick'");
    target.rlGoogle = Utils.castView(view, R.id.rlGoogle, "field 'rlGoogle'", RelativeLayout.class);
    view7f0904e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAgree, "field 'llAgree' and method 'onClick'");
    target.llAgree = Utils.castView(view, R.id.llAgree, "field 'llAgree'", LinearLayout.class);
    view7f0902de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Throws when the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWechat = null;
    target.rlGoogle = null;
    target.ivCheck = null;
    target.tvPrivate = null;
    target.llAgree = null;
    target.viewPager = null;

    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
    view7f0904e0.setOnClickListener(null);
    view7f0904e0 = null;
    view7f0902de.setOnClickListener(null);
    view7f0902de = null;
  }
}
