/*
 * Base screen for the app's activities. onCreate locks portrait mode, applies the status-bar style
 * chosen by setUi and installs the base layout (a header bar plus the rlRoot container). It also
 * subscribes to EventBus and wires the header buttons. When a subclass then calls setContentView,
 * its layout, a loading overlay with a skeleton placeholder and a hidden network-error panel are
 * stacked under the header, views are bound and initData runs. Subclasses report progress through
 * hideLoadingLayout and showNetException, and onDestroy undoes the EventBus and AppManager
 * registration.
 */
package com.eb.baselibrary.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BaseLanguageActivity{
    public void logoutput(String tag, String input) {
        Log.e(tag, input);
    }

    /**
     * Overwritten by each onCreate, so getInstance returns the most recently created instance,
     * which stays referenced here even after it is destroyed.
     */
    private static BaseActivity instance;
 


    public static BaseActivity getInstance() {
        return instance;
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 刷新网络
     */
    protected abstract void refreshNet();

    //头部是否隐藏
    public abstract boolean titleBarIsGone();

    /**
     * Codes for setUi and setStateBarUi; that switch matches on the literal values 0 to 4, so
     * these numbers must stay in step with it.
     */
    protected final int TRANSPARENCYBAR = 0;//透明状态栏
    protected final int SETSTATUSBARCOLOR = 1;//设置状态栏颜色
    protected final int STATUSBARLIGHTMODE = 2;//状态栏变亮，字和icon变暗黑色
    protected final int STATUSBARDARKMODE = 3;//状态栏变暗，字和icon变亮白色
    protected final int TRANSPARENCYBARLIGHT = 4;//透明但状态栏黑字效果

    /**
     * Hidden in initBaseView when titleBarIsGone returns true; setTitleBarView can replace all of
     * its children.
     */
    public RelativeLayout rl_header;

    public TextView tvNetExceptionText;
    private ImageView ivBaseBack;
    private TextView tvLeft;
    private TextView tvTitle;


    private TextView tvRight;
    /**
     * Root of the subclass layout; null until setContentView runs.
     */
    public View childView;
    /**
     * Container inside the loading overlay that the skeleton placeholder is bound to, through
     * getSkeletonParentView.
     */
    FrameLayout fm;
    public TextView tvRefresh;


    /**
     * Shown in setContentView and hidden by hideLoadingLayout; null before setContentView.
     */
    private SkeletonScreen skeletonScreen;
    private View loadingLayout;
    private View netExceptionLayout;
    private RelativeLayout rlRoot;
    public void setLineViwGone() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Paired with finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs before any layout is set. With the default setUi value of 4 this takes the
        // transparencyBarLight branch.
        setStateBarUi(setUi());
        // The base class's setContentView is called directly because this class overrides it; the
        // override adds views to rlRoot, which is still null at this point.
        super.setContentView(R.layout.activity_base_noscroll_main);
        rl_header = (RelativeLayout) findViewById(R.id.ll_header);
        ivBaseBack = findViewById(R.id.ivBaseBack);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        // Paired with unregister in onDestroy; Event is the @Subscribe method EventBus needs to
        // find on this class.
        EventBus.getDefault().register(this);
        // Needs the header views looked up just above.
        initBaseView();
        // Cached here for hideSoftKeyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    /**
     * Runs from onCreate, before the subclass has called setContentView, so overrides of
     * titleBarIsGone and setTitleText must not rely on views bound by ButterKnife.
     */
    private void initBaseView() {
        if (titleBarIsGone()) {
            rl_header.setVisibility(View.GONE);

        } else {
            rl_header.setVisibility(View.VISIBLE);
        }
        // The back icon and the left text both route to onBackClick, which finishes the activity
        // unless overridden.
        ivBaseBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });
        tvLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });
        // setTitleText is evaluated twice; a null title is shown as an empty string.
        tvTitle.setText(setTitleText() == null ? "" : setTitleText());
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onRightClick();
            }
        });
    }

    /**
     * Needs the header views found in onCreate; it gives the header the main colour with a white
     * back icon and white text.
     */
    public void setMainColorHeader() {
        rl_header.setBackgroundColor(getResources().getColor(R.color.main_color));
        ivBaseBack.setImageResource(R.drawable.icon_back_ff);
        tvTitle.setTextColor(Color.WHITE);
        tvLeft.setTextColor(Color.WHITE);
        tvRight.setTextColor(Color.WHITE);
    }

    /**
     * 左边部分的点击事件
     */
    public void onBackClick() {
        finish();
    }

    /**
     * 右边部分的点击事件
     */
    public void onRightClick() {
    }

    @Override
    public void setContentView(int layoutResID) {

        // Inflated with a null parent, so the layout's root attributes are not applied; lp
        // supplies full size below the header instead.
        childView = getLayoutInflater().inflate(layoutResID, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(childView, lp);

        //以下是加载动画
        loadingLayout = getLayoutInflater().inflate(R.layout.layout_loading, null);
        fm = loadingLayout.findViewById(R.id.fm);
        netExceptionLayout = getLayoutInflater().inflate(R.layout.layout_net_exception, null);
        tvRefresh = netExceptionLayout.findViewById(R.id.tvRefresh);
        tvNetExceptionText = netExceptionLayout.findViewById(R.id.tvNetExceptionText);

        RelativeLayout.LayoutParams dataLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dataLayoutLp.addRule(RelativeLayout.BELOW, R.id.ll_header);
        // Added after childView, so it draws over the content until hideLoadingLayout hides it.
        rlRoot.addView(loadingLayout, dataLayoutLp);
        // Bound to getSkeletonParentView with getSkeletonLayout; a subclass can override either to
        // show a different placeholder.
        skeletonScreen = Skeleton.bind(getSkeletonParentView())
                .load(getSkeletonLayout())//加载骨架屏布局文件
                .duration(800)
                .angle(30)
                .color(R.color.shimmer_color_for_image)
                .show();


        // Added last with the same params, so it draws above both the content and the loading
        // overlay; it starts hidden.
        rlRoot.addView(netExceptionLayout, dataLayoutLp);

        tvRefresh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The subclass reload starts first, then the loading overlay is made visible again
                // while it runs.
                refreshNet();
                showLoadingLayout();
            }
        });
        netExceptionLayout.setVisibility(View.GONE);
        // Binding waits until every view is in place, so ButterKnife can find both subclass and
        // base views; initData runs last.
        ButterKnife.bind(this);
        initData();
    }

    public View getSkeletonParentView() {
        return fm;
    }

    public int getSkeletonLayout() {
        return R.layout.layout_logo_skeleton;
    }

    public void showLoadingLayout() {
        // loadingLayout is assigned in setContentView, so this must not be called before it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay and skeleton (each null-checked) and also the error panel, leaving the
     * content visible. netExceptionLayout is dereferenced unchecked, so setContentView must have
     * run.
     */
    public void hideLoadingLayout() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
        if (skeletonScreen != null)
            skeletonScreen.hide();

        netExceptionLayout.setVisibility(View.GONE);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }
    public void setLeftText(String text) {
        // Replaces the back icon with text; both still call onBackClick.
        ivBaseBack.setVisibility(View.GONE);
        tvLeft.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void movingSetTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleBarView(View view) {
        // Removes the back, title and side views too; later setters such as setRightText still
        // change those detached views, which are no longer shown.
        rl_header.removeAllViews();
        RelativeLayout.LayoutParams dataLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rl_header.addView(view, dataLayoutLp);
    }

    public void showNetException() {
        // hideLoadingLayout also hides the panel, so it is shown again right after; the overlay
        // and skeleton end up hidden.
        hideLoadingLayout();
        netExceptionLayout.setVisibility(View.VISIBLE);
    }

    public void showNetException(String text) {
        hideLoadingLayout();
        // Custom message for the panel; the text stays until changed again.
        tvNetExceptionText.setText(text);
        netExceptionLayout.setVisibility(View.VISIBLE);
    }

    // 设置标题
    protected abstract String setTitleText();
 
    /**
     * Overload that sets the title directly, unlike the abstract setTitleText(), which is only
     * read once in initBaseView.
     */
    protected void setTitleText(String title)
    {
        tvTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBackImgDrawable(Drawable res) {
        ivBaseBack.setImageDrawable(res);
    }

    public void setBarBackgroundColor(int color) {
        rl_header.setBackgroundColor(color);
    }
  



//===================================状态栏工具类代码：

    //设置状态栏样式
    public void setStateBarUi(int sta) {

        // Example: setUi returns 4 by default, so transparencyBarLight runs. Case 1 reads
        // setStateBarColor; case 2 and case 3 pass StatusBarUtil.androidSystem's result to the
        // light and dark modes. Values outside 0 to 4 leave the status bar unchanged.
        switch (sta) {
            case 1:
                StatusBarUtil.setStatusBarColor(this, setStateBarColor());
                break;
            case 2:
                StatusBarUtil.statusBarLightMode(this, StatusBarUtil.androidSystem(this));
                break;
            case 3:
                StatusBarUtil.statusBarDarkMode(this, StatusBarUtil.androidSystem(this));
                break;
            case 0:
                StatusBarUtil.transparencyBar(this);
                break;
            case 4:
                StatusBarUtil.transparencyBarLight(this);
                break;
            default:
                new RuntimeException("The status bar does not change.");
                break;
        }
    }

    //用以重写设置界面的状态栏颜色
    protected int setStateBarColor() {
        // A colour resource id, not a colour value; only case 1 of setStateBarUi uses it.
        return R.color.color;
    }

    //用以重写状态栏处理形式
    protected int setUi() {
        // Default style code: the transparent bar with dark text.
        return 4;
    }


    //===================================状态栏工具类代码结束

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Delivered on the main thread; it forwards to handlerEventMessage so subclasses can change
     * handling without redeclaring the subscription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        handlerEventMessage(messageEvent);
    }

    /**
     * Handles two message strings: finish_all_activity finishes the activity when
     * getCanFinishAllActivity allows it, and login_timeout finishes it unless isMainActivity
     * returns true. Other messages are ignored. equals is called on getMessage's result, so it
     * must not be null.
     */
    public void handlerEventMessage(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("finish_all_activity")) {
            if (getCanFinishAllActivity()) {
                finish();
            }
        } else {
            if (messageEvent.getMessage().equals("login_timeout")) {
                if (!isMainActivity())//如果首页不是这个，就需要退出
                    finish();
            }
        }
    }

    /**
     * Override to return true on the home screen so that a login_timeout message keeps it open.
     */
    protected boolean isMainActivity() {
        return false;
    }

    /**
     * Override to return false to keep this screen open when a finish_all_activity message
     * arrives.
     */
    protected boolean getCanFinishAllActivity() {
        return true;
    }

    protected InputMethodManager inputMethodManager;

    /**
     * 隐藏软件盘
     */
    protected void hideSoftKeyboard() {
        // Skips when the window's soft-input mode is the hidden state or nothing has focus; the
        // focused view's window token is needed to hide the keyboard.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

}
