/*
 * Binds the settings screen's views into fields of a SysSettingActivity and routes clicks on four
 * rows to its onClick, using the ButterKnife library. Either constructor looks up every view at
 * once, so all of them must exist in the supplied view tree. The target and the four clickable
 * views are held until unbind runs, and unbind may only be called once.
 */
package com.qf.mika_kungfu.view.personal.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class SysSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value also marks the bindings as already released.
   */
  private SysSettingActivity target;

  /**
   * These four views are kept only so unbind can detach the click listeners it attached here.
   */
  private View rlBindView;
  private View rlDestroyView;
  private View rlUpdataView;
  private View rlLogoutView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * or the required lookups below will throw.
   */
  public SysSettingActivity_ViewBinding(SysSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysSettingActivity_ViewBinding(final SysSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. castView then checks the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlBind, "field 'rlBind' and method 'onClick'");
    target.rlBind = Utils.castView(view, R.id.rlBind, "field 'rlBind'", RelativeLayout.class);
    rlBindView = view;
    // Each of the four listeners forwards to the same target.onClick, so that method must tell the
    // rows apart by the clicked view's id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDestroy, "field 'rlDestroy' and method 'onClick'");
    target.rlDestroy = Utils.castView(view, R.id.rlDestroy, "field 'rlDestroy'", RelativeLayout.class);
    rlDestroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUpdata, "field 'rlUpdata' and method 'onClick'");
    target.rlUpdata = Utils.castView(view, R.id.rlUpdata, "field 'rlUpdata'", RelativeLayout.class);
    rlUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no listener; the typed lookup fails if the
    // view is missing or of another class.
    target.openLocation = Utils.findRequiredViewAsType(source, R.id.openLocation, "field 'openLocation'", RelativeLayout.class);
    target.swLocation = Utils.findRequiredViewAsType(source, R.id.swLocation, "field 'swLocation'", Switch.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvLang = Utils.findRequiredViewAsType(source, R.id.tvLang, "field 'tvLang'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", TextView.class);
    target.tvOpenId = Utils.findRequiredViewAsType(source, R.id.tvOpenId, "field 'tvOpenId'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rlLocation, "field 'rlLocation'", RelativeLayout.class);
    target.rlLanguage = Utils.findRequiredViewAsType(source, R.id.rlLanguage, "field 'rlLanguage'", RelativeLayout.class);
    target.rlId = Utils.findRequiredViewAsType(source, R.id.rlId, "field 'rlId'", RelativeLayout.class);
    target.rlToken = Utils.findRequiredViewAsType(source, R.id.rlToken, "field 'rlToken'", RelativeLayout.class);
    target.rlOpenId = Utils.findRequiredViewAsType(source, R.id.rlOpenId, "field 'rlOpenId'", RelativeLayout.class);
    // rlLogout gets a click listener but no field on the target, so it is only reachable through
    // rlLogoutView.
    view = Utils.findRequiredView(source, R.id.rlLogout, "method 'onClick'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SysSettingActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBind = null;
    target.rlDestroy = null;
    target.rlUpdata = null;
    target.openLocation = null;
    target.swLocation = null;
    target.tvVersion = null;
    target.tvLang = null;
    target.tvId = null;
    target.tvToken = null;
    target.tvOpenId = null;
    target.tvArea = null;
    target.tvLanguage = null;
    target.rlLocation = null;
    target.rlLanguage = null;
    target.rlId = null;
    target.rlToken = null;
    target.rlOpenId = null;

    // Removing the listeners drops their captured reference to the target along with the views'
    // references to them.
    rlBindView.setOnClickListener(null);
    rlBindView = null;
    rlDestroyView.setOnClickListener(null);
    rlDestroyView = null;
    rlUpdataView.setOnClickListener(null);
    rlUpdataView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
  }
}
