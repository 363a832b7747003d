/*
 * Shows one notification. It reads an id from the launching intent, fetches that message through
 * MsgController, and fills a header, a type label and a WebView with the message's HTML. The same
 * id is used for both fetching and deleting, and a successful fetch or delete is announced over
 * EventBus so other screens can refresh. Images in the HTML are resized with Jsoup before loading,
 * and a touch listener on the WebView decides whether the enclosing NestedScrollView or the
 * WebView receives vertical drags.
 */
package com.qf.mika_kungfu.view.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.MsgDetailBean;
import com.qf.mika_kungfu.http.MsgController;
import com.qf.mika_kungfu.util.XUtil;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NotificationDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.tvMsgTitle)
    TextView tvMsgTitle;
    @BindView(R.id.tvMsgTime)
    TextView tvMsgTime;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.tvTypeName)
    TextView tvTypeName;

    MsgController msgController;
    /**
     * Stays null if the intent carried no id extra, and is passed unchanged to both network calls.
     */
    String id;
    /**
     * Holds the touch Y of the previous event handled while the WebView sits at its own top. The
     * starting value only affects the first comparison.
     */
    int y = 100;

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * The id travels as the id extra that initData reads back.
     */
    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, NotificationDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        setStateBarUi(0);
        getDetail();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int i, int newY, int i2, int oldY) {
                Log.e("xing", "i = " + i + "   newY = " + newY + "    i2 = " + i2 + "   oldY = " + oldY);
            }
        });
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * The controller is created lazily and shared with deleteMsg, so whichever runs first creates
     * it.
     */
    private void getDetail() {
        if (msgController == null) {
            msgController = new MsgController();
        }
        msgController.getMsgDetail(id, this, new onCallBack<MsgDetailBean>() {
            @Override
            public void onSuccess(MsgDetailBean t) {
                hideLoadingLayout();
                // The refresh_unread_msg_num event is posted before drawing, and only the first
                // entry of info is shown, so info must hold at least one entry.
                EventBus.getDefault().post(new MessageEvent("refresh_unread_msg_num"));
                setData(t.data.info.get(0));//这里就传递一个bean
            }

            @Override
            public void onFail(String msg) {
                // On any failure the screen shows the message and closes, since there is nothing
                // to display.
                showErrorToast(msg);
                finish();
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.ivDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDelete:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        DialogUtil.showDefaultDialog(getActivity(), "请确认删除该消息", "确定", "取消",
                Color.parseColor("#007AFF"), Color.parseColor("#FC494A"), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        deleteMsg();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void deleteMsg() {
        showProgressDialog();
        if (msgController == null) {
            msgController = new MsgController();
        }
        // The progress dialog is dismissed only on the success path. On failure the activity shows
        // an error toast and finishes.
        msgController.deleteMsg(id, this, new onCallBack<MsgDetailBean>() {
            @Override
            public void onSuccess(MsgDetailBean t) {
                // The delete_msg event carries the deleted message id in its text so listeners can
                // remove that entry.
                MessageEvent event = new MessageEvent("delete_msg");
                event.setText(id);//message_id
                EventBus.getDefault().post(event);//削除完了
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.delete_success));
                finish();
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                finish();
            }
        });
    }

    private void setData(MsgDetailBean.DataBean.InfoBean inforBean) {
        ImageUtil.setImage(getActivity(), inforBean.thumb, ivType, R.drawable.bg_oval_f5f6f7);
        XUtil.setText(tvMsgTitle, inforBean.title);
        XUtil.setText(tvMsgTime, inforBean.addtime);
        // Types 0, 1 and 2 pick the notification, sell_discaount and act labels. Any other value
        // leaves tvTypeName as the layout set it.
        if (inforBean.type == 0) {
            XUtil.setText(tvTypeName, getResources().getString(R.string.notification));
        } else if (inforBean.type == 1) {
            XUtil.setText(tvTypeName, getResources().getString(R.string.sell_discaount));
        } else if (inforBean.type == 2) {
            XUtil.setText(tvTypeName, getResources().getString(R.string.act));
        }

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);//启用js脚本
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        webSetting.setAllowFileAccessFromFileURLs(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String html = inforBean.content;
        // Only non-null content goes through getNewContent and its Jsoup parse.
        if (html != null) {
            webView.loadDataWithBaseURL(null, getNewContent(html), "text/html", "utf-8", null);//获取富文本的内容
        } else {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//获取富文本的内容
        }


        //为WebView添加事件触摸屏监听器
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Once the scroll view has scrolled at least down to the WebView's top, the
                // WebView claims the gesture. Before that point, the scroll view keeps it.
                if (!(scrollView.getScrollY() < webView.getTop())) {
                    WebView webview = (WebView) view;
                    //请求该 WebView 的所有父类不要拦截 MotionEvent
                    webview.requestDisallowInterceptTouchEvent(true);
                    // At the WebView's own top, move compares the current Y with the stored y. For
                    // example, y = 300 and a touch at 340 give move = 40, so the parent may
                    // intercept and scroll back. A touch at 280 gives -20, so the WebView keeps
                    // the drag.
                    if (webView.getScrollY() == 0) {
                        int move = (int) (motionEvent.getY() - y);
                        if (move > 0) {
                            //下滑 scrollview
                            webview.requestDisallowInterceptTouchEvent(false);
                        } else {
                            //上滑展示更多内容
                            webview.requestDisallowInterceptTouchEvent(true);
                        }
                        // y is updated only while the WebView is at its top, so it always reflects
                        // the last touch seen there.
                        y = (int) motionEvent.getY();
                    }
                } else {
                    //scrollView尚未滚动到webview顶部,交给scrollview处理
                    ((WebView) view).requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the WebView's own touch handling.
                return false;//不阻断滑动操作，因为需要进行页面的整体滚动，否则不能滑动整个web界面 ，
            }
        });
    }

    /**
     * Each img gets width 100% and height auto so images scale to the WebView's width.
     * document.toString returns the whole reparsed page, including the html and body wrapper that
     * Jsoup adds.
     */
    public static String getNewContent(String htmltext) {

        Document document = Jsoup.parse(htmltext);
        Elements elements = document.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return document.toString();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is nulled so the activity
        // no longer holds it.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }
}
