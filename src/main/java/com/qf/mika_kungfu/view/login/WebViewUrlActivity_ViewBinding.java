/*
 * Binds WebViewUrlActivity's webView field to the view with that id. By default it looks in the
 * window's decor view and fails if the view is missing. unbind sets the field back to null.
 */
package com.qf.mika_kungfu.view.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class WebViewUrlActivity_ViewBinding implements Unbinder {
    private WebViewUrlActivity target;

    public WebViewUrlActivity_ViewBinding(WebViewUrlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebViewUrlActivity_ViewBinding(WebViewUrlActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewUrlActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
    }
}
