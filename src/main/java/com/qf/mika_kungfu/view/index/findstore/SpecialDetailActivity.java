/*
 * Shows one article passed in the intent as a serialized item: its title and time go into text
 * views and its href is loaded into a WebView. The WebView sits inside a NestedScrollView, so a
 * touch listener decides for each event whether the outer scroll view may take the gesture. The
 * loading layout is hidden when the page reports full progress. getNewContent is a static helper
 * that parses HTML with Jsoup and makes each img 100% wide with automatic height. onDestroy
 * destroys the WebView before the activity goes away.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SpecialListBean;
import com.qf.mika_kungfu.util.XUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SpecialDetailActivity extends BaseActivity {

    @BindView(R.id.tvCOntentTitle)
    TextView tvCOntentTitle;
    @BindView(R.id.tvTIme)
    TextView tvTIme;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    SpecialListBean.DataBean.InfoBean infoBean;

    public static void launch(Context context, SpecialListBean.DataBean.InfoBean infoBean) {
        context.startActivity(new Intent(context, SpecialDetailActivity.class).putExtra("infoBean", infoBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        // No title text is given for the title bar.
        return null;
    }

    @Override
    protected void initData() {

        infoBean = (SpecialListBean.DataBean.InfoBean) getIntent().getSerializableExtra("infoBean");

        // Without an item extra nothing is filled in and no page is loaded.
        if (infoBean == null)
            return;

        XUtil.setText(tvCOntentTitle, infoBean.post_title);
        XUtil.setText(tvTIme, infoBean.update_time);

        setData(infoBean.href);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setData(String url) {
        // JavaScript, DOM storage and database are on and caching is off, so every visit fetches
        // the page again. Access from file URLs to other files or origins stays off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);    //设置可以访问文件
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so the loading layout is hidden only once the page
                // is fully loaded.
                if (newProgress == 100) {
                    hideLoadingLayout();
                }
            }
        });

        webView.loadUrl(url);
        //webView和ScrollView滑动事件冲突了，下面的处理方法
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the outer scroll view has not yet scrolled down to the WebView's top, the
                // parent may intercept, so the outer view scrolls first.
                if (scrollView.getScrollY() < webView.getTop()) {
                    ((WebView) v).requestDisallowInterceptTouchEvent(false);
                    return false;
                } else {
                    ((WebView) v).requestDisallowInterceptTouchEvent(true);
                }

                // At the top of the page, a downward move since lastY lets the parent take the
                // gesture, and an upward move keeps it in the WebView.
                if (webView.getScrollY() == 0) {
                    if ((int) (event.getY() - lastY) > 0) {//如果手指从上往下拉,到顶了
                        ((WebView) v).requestDisallowInterceptTouchEvent(false);
                    } else {//如果手指从下往上拉，设置父类事件不拦截
                        ((WebView) v).requestDisallowInterceptTouchEvent(true);
                    }
                    // lastY is updated only while the WebView's content is at its top.
                    lastY = (int) event.getY();
                }
                // Returning false lets the WebView handle the touch itself.
                return false;
            }
        });
    }

    /**
     * Last touch Y seen while the WebView was at its top. It starts at 100, so the first
     * comparison uses that value.
     */
    int lastY = 100;

    //按比例大小适应问题
    public static String getNewContent(String htmltext) {
        // Jsoup wraps the fragment in a full document, so the returned string includes html, head
        // and body tags.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, and the field is then cleared.
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

}
