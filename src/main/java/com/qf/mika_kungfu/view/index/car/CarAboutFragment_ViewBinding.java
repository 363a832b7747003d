/*
 * Butter Knife binding that assigns webView and tvDesc on a CarAboutFragment from its root view
 * and nulls them again on unbind.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class CarAboutFragment_ViewBinding implements Unbinder {
  private CarAboutFragment target;

  public CarAboutFragment_ViewBinding(CarAboutFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CarAboutFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvDesc = null;
  }
}
