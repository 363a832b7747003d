/*
 * Hosts a single WebView that loads the address passed in the "url" extra by launch(). initData
 * turns on JavaScript and DOM storage and hands each page title to the base activity's header
 * through movingSetTitleText. The header back button and the system back key both step through the
 * page history before they leave the screen, and onDestroy releases the WebView before the base
 * teardown.
 */
package com.qf.mika_kungfu.view.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

/**
 * Shows one web page (agreements, rules, payment links) given by the "url" extra. The header
 * title follows the page title; back goes through the page history first.
 */
public class WebViewUrlActivity extends BaseActivity {

    WebView webView;

    /**
     * Callable from any Context; the url becomes the extra that initData reads.
     */
    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, WebViewUrlActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_url);
    }

    @Override
    protected String setTitleText() {
        // Returns no fixed title, because the header text is set by onReceivedTitle once a page
        // reports its title.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every page loaded in the view, including later navigation, replaces the header
                // text with its own title.
                movingSetTitleText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty url loads nothing and leaves a blank page, but the loading overlay is
        // still hidden below.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // The page shows its own loading, so the base loading overlay is dropped at once.
        hideLoadingLayout();
    }

    @Override
    protected void refreshNet() {
        // reload repeats the page now shown, not the url from the intent, so after navigation it
        // refreshes the page the user is on.
        webView.reload();
        hideLoadingLayout();
    }

    @Override
    public void onBackClick() {
        // With no page history left, the screen closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is released here, before the base activity's own teardown runs.
            webView.destroy();
        }
        super.onDestroy();
    }
}
