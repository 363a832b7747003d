/*
 * Shows an event's description and notice, both read from the fragment arguments in initData. The
 * description, when present, goes through XUtil.getNewContent into the web view, and the notice is
 * passed to XUtil.setTextHtml for the text view.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.XUtil;

/**
 * @Package : com.qf.mika_kungfu.view.index.ticket
 * @Description : 演出详情
 * The "desc" argument is the event's rich-text description, shown in the web view; the "notice"
 * argument is the merchant's notice, shown as HTML text below it.
 */
public class TicketDetailFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ticket_detail;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is loaded, and both views keep whatever the layout gives them.
        if (getArguments() == null) {
            return;
        }
        String desc = getArguments().getString("desc");
        // Either key may be absent, and getString then returns null.
        String notice = getArguments().getString("notice");

        // With a WebViewClient set, links inside the description load in this web view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Images are scaled to the page width, as for the other rich-text pages.
        webView.loadDataWithBaseURL(null, desc == null ? "" : XUtil.getNewContent(desc), "text/html", "utf-8", null);
        XUtil.setTextHtml(tvDesc, notice);
    }
}
