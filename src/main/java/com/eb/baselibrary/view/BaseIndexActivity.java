/*
 * Base screen like BaseActivity but without the loading overlay or skeleton. onCreate locks
 * portrait mode, styles the status bar, installs the header layout, registers with EventBus and
 * wires the header buttons. setContentView then stacks the subclass layout and a hidden
 * network-error panel under the header, binds views and calls initData. The refresh button only
 * calls refreshNet, and hideLoadingLayout only hides the error panel. onDestroy unregisters from
 * EventBus and removes the activity from AppManager.
 */
package com.eb.baselibrary.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseIndexActivity extends BaseLanguageActivity {
    public void logoutput(String tag, String input) {
        Log.e(tag, input);
    }

    /**
     * Overwritten by each onCreate, so it refers to the most recently created instance.
     */
    private static BaseIndexActivity instance;
 
    public static BaseIndexActivity getInstance() {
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
     * Style codes for setUi; setStateBarUi switches on these literal values, 0 to 4.
     */
    protected final int TRANSPARENCYBAR = 0;//透明状态栏
    protected final int SETSTATUSBARCOLOR = 1;//设置状态栏颜色
    protected final int STATUSBARLIGHTMODE = 2;//状态栏变亮，字和icon变暗黑色
    protected final int STATUSBARDARKMODE = 3;//状态栏变暗，字和icon变亮白色
    protected final int TRANSPARENCYBARLIGHT = 4;//透明但状态栏黑字效果

    public RelativeLayout rl_header;

    public TextView tvNetExceptionText;
    private ImageView ivBaseBack;
    private TextView tvLeft;
    private TextView tvTitle;


    private TextView tvRight;
    public View childView;
    FrameLayout fm;
    public TextView tvRefresh;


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
        // Applied before any layout is set; the default setUi value of 4 selects
        // transparencyBarLight.
        setStateBarUi(setUi());
        // Calls the base setContentView directly, since this class's override needs rlRoot, which
        // is found only on the next lines.
        super.setContentView(R.layout.activity_base_noscroll_main);
        rl_header = (RelativeLayout) findViewById(R.id.ll_header);
        ivBaseBack = findViewById(R.id.ivBaseBack);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
 
        initBaseView();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    /**
     * Called from onCreate before the subclass layout exists, so titleBarIsGone and setTitleText
     * must not depend on bound views.
     */
    private void initBaseView() {
        if (titleBarIsGone()) {
            rl_header.setVisibility(View.GONE);

        } else {
            rl_header.setVisibility(View.VISIBLE);
        }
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
        // setTitleText is evaluated twice; null is shown as an empty string.
        tvTitle.setText(setTitleText() == null ? "" : setTitleText());
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onRightClick();
            }
        });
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

        // Inflated without a parent, so lp gives it full size below the header.
        childView = getLayoutInflater().inflate(layoutResID, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(childView, lp);

        netExceptionLayout = getLayoutInflater().inflate(R.layout.layout_net_exception, null);
        tvRefresh = netExceptionLayout.findViewById(R.id.tvRefresh);
        tvNetExceptionText = netExceptionLayout.findViewById(R.id.tvNetExceptionText);

        RelativeLayout.LayoutParams dataLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dataLayoutLp.addRule(RelativeLayout.BELOW, R.id.ll_header);


        // Added after the content so it covers it when shown; it starts hidden.
        rlRoot.addView(netExceptionLayout, dataLayoutLp);

        tvRefresh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only asks the subclass to reload; no loading view is shown here.
                refreshNet();
            }
        });
        netExceptionLayout.setVisibility(View.GONE);
        // Bound after the base views are added so ButterKnife sees them all; initData runs last.
        ButterKnife.bind(this);
        initData();
    }

    public View getSkeletonParentView() {
        return fm;
    }

    public int getSkeletonLayout() {
        return R.layout.layout_logo_skeleton;
    }

    public void hideLoadingLayout() {
        // Only hides the error panel and needs setContentView to have run, since the panel is
        // created there.
        netExceptionLayout.setVisibility(View.GONE);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }
    public void setLeftText(String text) {
        // Hides the back icon; the text still calls onBackClick.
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
        // Clears the default header children; the fields still point to those detached views.
        rl_header.removeAllViews();
        RelativeLayout.LayoutParams dataLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rl_header.addView(view, dataLayoutLp);
    }

    public void showNetException() {
        // hideLoadingLayout hides the panel first, then it is shown.
        hideLoadingLayout();
        netExceptionLayout.setVisibility(View.VISIBLE);
    }

    public void showNetException(String text) {
        hideLoadingLayout();
        netExceptionLayout.setVisibility(View.VISIBLE);
    }

    // 设置标题
    protected abstract String setTitleText();
 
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

        // Example: the default 4 runs transparencyBarLight; case 1 uses setStateBarColor's
        // resource id. Codes outside 0 to 4 leave the status bar as it is.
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
        // Colour resource id used only by case 1.
        return R.color.color;
    }

    //用以重写状态栏处理形式
    protected int setUi() {
        return 4;
    }


    //===================================状态栏工具类代码结束

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Main-thread delivery that forwards to the overridable handlerEventMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        handlerEventMessage(messageEvent);
    }

    /**
     * finish_all_activity closes the screen when getCanFinishAllActivity allows it, and
     * login_timeout closes it unless isMainActivity is true. getMessage must not be null.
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

    protected boolean isMainActivity() {
        return false;
    }

    protected boolean getCanFinishAllActivity() {
        return true;
    }

    protected InputMethodManager inputMethodManager;

    /**
     * 隐藏软件盘
     */
    protected void hideSoftKeyboard() {
        // Hides the keyboard only when the window is not set to the hidden soft-input state and a
        // view holds focus, whose window token the call needs.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public BaseIndexActivity getActivity() {
        return this;
    }

}
