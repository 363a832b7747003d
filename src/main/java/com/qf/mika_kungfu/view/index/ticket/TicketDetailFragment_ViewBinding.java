/*
 * Binds a fragment's webView and tvDesc fields to views found under the supplied root and nulls
 * them on unbind, throwing IllegalStateException if unbind runs twice.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

/**
 * @Package : com.qf.mika_kungfu.view.index.ticket
 * @Description : 演出详情
 */
public class TicketDetailFragment_ViewBinding implements Unbinder {
  private TicketDetailFragment target;

  /**
   * Has no one-argument form; the caller must pass the fragment's inflated root as source, since
   * the lookups search only under it.
   */
  public TicketDetailFragment_ViewBinding(TicketDetailFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvDesc = null;
  }
}
