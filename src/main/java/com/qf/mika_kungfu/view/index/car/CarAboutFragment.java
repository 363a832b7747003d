/*
 * Shows one car's name and its pictures inside an AutoHeightViewPager page. onCreateView inflates
 * the layout only once, keeps it as the root view and registers it with the pager at position id.
 * initData takes the car from the arguments, sets the name and loads an HTML page with one img tag
 * per picture into the web view.
 */
package com.qf.mika_kungfu.view.index.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.AutoHeightViewPager;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarDetailBean;
import com.qf.mika_kungfu.util.XUtil;

/**
 * "Introduction" tab of the car detail: the car name, then the car's pictures in a web view.
 * The car comes in the "info" argument.
 */
public class CarAboutFragment extends BaseFragment {

    WebView webView;
    TextView tvDesc;

    AutoHeightViewPager viewPager;

    int id;

    CarDetailBean.DataBean.InfoBean info;

    /**
     * With this constructor no pager is given: onCreateView takes it from the container when that
     * is an AutoHeightViewPager, and id stays 0.
     */
    public CarAboutFragment() {
    }

    /**
     * Keeps the pager and this page's position so the inflated view can be registered with the
     * pager.
     */
    public CarAboutFragment(AutoHeightViewPager viewPager, int id) {
        this.viewPager = viewPager;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is made once; later calls return it as it is.
        View rootView = getRootView();
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutId(), container, false);
            setRootView(rootView);
            isInit = true;
            isCanLoadData();
            if (viewPager == null && container instanceof AutoHeightViewPager) {
                viewPager = (AutoHeightViewPager) container;
            }
            if (viewPager != null) {
                viewPager.setObjectForPosition(rootView, id);
            }
        }
        return rootView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_car_about;
    }

    @Override
    protected void initData() {
        // No arguments or no info leaves the views as inflated, without any error.
        if (getArguments() == null) return;
        info = (CarDetailBean.DataBean.InfoBean) getArguments().getSerializable("info");
        if (info == null) return;
        XUtil.setText(tvDesc, info.name);
        // The markup is passed as data with a null base URL, so each img src is used exactly as it
        // appears in info.images.
        webView.loadDataWithBaseURL(null, getImagesHtml(), "text/html", "utf-8", null);
    }

    /**
     * One full-width picture per image of the car.
     */
    private String getImagesHtml() {
        // margin:0 on the body lets the images span the full width of the web view.
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
        if (info.images != null) {
            for (String url : info.images) {
                // Null and empty entries are skipped rather than producing a broken image.
                if (TextUtils.isEmpty(url)) continue;
                // htmlEncode escapes quotes and ampersands, so a URL cannot end the src attribute
                // early; e.g. a&b becomes a&amp;b.
                html.append("<img style=\"width:100%;display:block;margin-bottom:8px\" src=\"")
                        .append(TextUtils.htmlEncode(url))
                        .append("\"/>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
