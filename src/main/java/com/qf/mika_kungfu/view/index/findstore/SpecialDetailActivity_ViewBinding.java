/*
 * Wires SpecialDetailActivity's title text, time text, WebView and enclosing NestedScrollView to
 * their layout views, and releases them again. The constructor assigns all four fields from the
 * source view, and unbind sets them back to null. unbind may run only once, because a second call
 * finds target already cleared and throws.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class SpecialDetailActivity_ViewBinding implements Unbinder {
  private SpecialDetailActivity target;

  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or of another type, and the error message names the
    // field.
    target.tvCOntentTitle = Utils.findRequiredViewAsType(source, R.id.tvCOntentTitle, "field 'tvCOntentTitle'", TextView.class);
    target.tvTIme = Utils.findRequiredViewAsType(source, R.id.tvTIme, "field 'tvTIme'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SpecialDetailActivity target = this.target;
    // target is set to null first, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCOntentTitle = null;
    target.tvTIme = null;
    target.webView = null;
    target.scrollView = null;
  }
}
