/*
 * Runs the launch screen: it reads an optional deep link, makes start-up wait on the privacy
 * agreement, then fetches an advert and shows its first banner with a countdown before it opens
 * the main screen. All timing goes through one Handler whose message codes act as a small state
 * machine: 0 starts, 1 leaves, 2 ticks the countdown and 3 retries the start. Each step that
 * schedules a message first clears the queued ones, so only the latest scheduled step runs.
 * onDestroy sets the handler to null, and the image callbacks check for that, so a load that
 * finishes after teardown does nothing.
 */
package com.qf.mika_kungfu.view.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.util.UserUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mob.MobSDK;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AdvBean;
import com.qf.mika_kungfu.http.LoginController;
import com.qf.mika_kungfu.view.index.community.ArticleDetailActivity;

import java.util.Set;

/**
 * Class: 启动页
 */
public class SplashActivity extends AppCompatActivity {
    ImageView iv;
    ConstraintLayout clAdv;
    LinearLayout llSkip;
    LinearLayout llBottom;
    TextView tvTime;
    TextView tvIniting;

    /**
     * Seconds left on the advert countdown. The screen shows 3s first, and message 2 lowers the
     * value once a second.
     */
    int time = 3;
    /**
     * Set by message 0, so a later message 3 does not start the flow a second time.
     */
    boolean hasCountry = false;

    /**
     * Stops showYsDialog from stacking a second dialog. Only a decline resets it; it stays true
     * after the user agrees.
     */
    boolean isShowDialog;
    /**
     * Path and article id come from the launch Intent's data. Both stay null when there is no deep
     * link, and then message 1 opens only the main screen.
     */
    String path;
    String articleId;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen and consumes the key, so this activity is not
        // finished and its pending messages keep running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        if (handler != null) {
            // Clears any delayed message 1 or 2, so a destroyed splash cannot launch screens.
            // Setting the field to null then signals the Glide callbacks to do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppManager.getAppManager().addActivity(this);

        iv = findViewById(R.id.iv);
        clAdv = findViewById(R.id.clAdv);
        llSkip = findViewById(R.id.llSkip);
        llBottom = findViewById(R.id.llBottom);
        tvTime = findViewById(R.id.tvTime);
        tvIniting = findViewById(R.id.tvIniting);

        // 全面屏适配，触控自由
        getWindow().getDecorView().setSystemUiVisibility(
                // 如果不加这个标识，操作屏幕底部虚拟按键的时候状态栏和 NavigationBar 还是会显示在页面上
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        // 布局延伸到 NavigationBar 区域
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        // 隐藏 NavigationBar ，即下面的虚拟按键
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        // 隐藏状态栏
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        // 沉浸式模式
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
        StatusBarUtil.transparencyBar(this);

        llSkip.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toMainPage();
            }
        });

        UserUtil.getInstanse().setAppVersion(getAppVersion(this));

        Uri data = getIntent().getData();
        if (data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            path = data.getPath();
            Set<String> paramKeySet = data.getQueryParameterNames();
            // Reads the "id" query parameter. For example, a link whose path contains "article"
            // with id=42 opens that article on top of the main screen.
            articleId = data.getQueryParameter("id");

            Log.e("xing", "scheme " + scheme);
            Log.e("xing", "host " + host);
            Log.e("xing", "path " + path);
            Log.e("xing", "path " + path);
            Log.e("xing", "paramKeySet " + paramKeySet);
            Log.e("xing", "articleId " + articleId);
        }

        tvIniting.setVisibility(View.INVISIBLE);
        // Starts the flow on the next loop pass through message 0.
        handler.sendEmptyMessage(0);
    }

    public String getAppVersion(Activity context) {
        // Stays empty when the package lookup throws.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void getAdv() {
        handler.removeCallbacksAndMessages(null);
        // Fallback: if the advert request has not answered within 3 s, message 1 moves on to the
        // main screen.
        handler.sendEmptyMessageDelayed(1, 3000);
        new LoginController().getAdv(this, new onCallBack<AdvBean>() {
            @Override
            public void onSuccess(AdvBean bean) {
                tvIniting.setVisibility(View.INVISIBLE);
                // Ignores a late reply once the activity is finishing.
                if (isFinishing()) return;
                setAdv(bean.data.info);
            }

            @Override
            public void onFail(String msg) {
                if (isFinishing()) return;
                toMainPage();
            }
        });
    }

    private void setAdv(AdvBean.DataBean.InfoBean info) {
        // Cancels getAdv's 3 s fallback. From here on, only the image load callbacks decide the
        // next step.
        handler.removeCallbacksAndMessages(null);
        if (info.banner == null || info.banner.size() == 0) {
            toMainPage();
            return;
        }
        String url = info.banner.get(0).image;
        // The load uses the application context, so it is not tied to this activity's lifecycle.
        // That is why each callback checks whether the handler is null.
        Glide.with(getApplicationContext()).asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (handler == null) return;
                        clAdv.setVisibility(View.VISIBLE);
                        int sh = DisplayUtil.getScreenHeight(getApplicationContext());
                        int sw = DisplayUtil.getScreenWidth(getApplicationContext());
                        int ih = resource.getHeight();
                        int iw = resource.getWidth();
                        // Advert height when scaled to the full screen width, in integer pixels.
                        // Example: screen 1080x2340 and image 720x1280 give ah = 1080*1280/720 =
                        // 1920, which leaves 420 px below the image.
                        int ah = sw * ih / iw;

                        // 底部区域至少 135dp，否则占满图片下方剩余高度
                        int lh = DisplayUtil.dip2px(getApplicationContext(), 135);
                        // lh becomes the larger of 135dp and the space left under the image. If
                        // the image is taller than the screen, sh - ah is negative and the minimum
                        // is kept.
                        if (lh <= (sh - ah)) {
                            lh = sh - ah;
                        }

                        // The cast requires that llBottom's parent is a ConstraintLayout.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llBottom.getLayoutParams();
                        layoutParams.width = sw;
                        layoutParams.height = lh;
                        llBottom.setLayoutParams(layoutParams);

                        iv.setImageBitmap(resource);
                        tvTime.setText(getResources().getString(R.string.adv) + time + "s");
                        handler.removeCallbacksAndMessages(null);
                        // Starts the countdown: a message 2 every second until time reaches 0.
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (handler == null) return;
                        handler.removeCallbacksAndMessages(null);
                        // When the image fails, the app leaves at once instead of showing an empty
                        // advert.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void toMainPage() {
        // Drops any pending fallback or countdown tick, then posts a single exit 10 ms later.
        // Repeated skip taps therefore end in one exit.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 10);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hasCountry = true;
                // Sets the base URL for the network layer before any request. getAdv depends on
                // this.
                NetWorkLink.baseUrl = "https://vn.app-server.example/api/";
                if (!UserUtil.getInstanse().getIsAgreeYS()) {
                    showYsDialog();
                } else {
                    getAdv();
                }
            } else if (msg.what == 1) {
                // The static flag stops a second main screen from opening when one is already
                // running.
                if (!MainActivity.isLaunch) {
                    MainActivity.launch(SplashActivity.this);
                }
                // A deep-linked article opens after the main screen, so back from the article
                // returns to it.
                if (!TextUtils.isEmpty(path) && path.contains("article") && !TextUtils.isEmpty(articleId)) {
                    ArticleDetailActivity.launch(SplashActivity.this, articleId);
                }
                finish();
            } else if (msg.what == 2) {
                // Example: 3 becomes 2, 1, then 0 across three ticks. At 0 the screen shows 0s and
                // the app leaves, about 3 s after the image appeared.
                time--;
                tvTime.setText(getResources().getString(R.string.adv) + time + "s");
                if (time <= 0) {
                    toMainPage();
                } else {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 3) {
                // Message 3 restarts the flow only when message 0 has not run yet.
                if (hasCountry) return;
                handler.sendEmptyMessage(0);
            }
        }
    };

    private void showNoInstallGoogleDialog() {
        DialogUtil.showDefaultDialog(this, getResources().getString(R.string.tip),
                "未安装google地图或服务",
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private boolean isGoogleMapsInstalled() {
        boolean installed = false;
        try {
            // Succeeds only when that package is installed, which makes installed true.
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private boolean onCheckGooglePlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int checkResult = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS counts as unavailable, for example services that are
        // missing or out of date.
        if (checkResult == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    private void showYsDialog() {
        if (isShowDialog) return;
        isShowDialog = true;
        DialogUtil.showPrivacyPolicyDialog(this, new DialogUtil.DialogClickLisenterYS() {
            @Override
            public void confirm(Dialog dialog) {
                // Reports the user's consent to the SDK first, then saves the agreement so later
                // launches skip this dialog and go straight to getAdv.
                MobSDK.submitPolicyGrantResult(true);
                dialog.dismiss();
                UserUtil.getInstanse().setIsAgreeYS(true);
                getAdv();
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.dismiss();
                // Reset here so the refusal dialog's confirm can reopen this dialog.
                isShowDialog = false;
                showNotPrivacyPolicyDialog();
            }

            @Override
            public void openRule1(Dialog dialog) {
                // Both rule links open the same page.
                WebViewUrlActivity.launch(SplashActivity.this, "https://www.app-site.example/privacy/");
            }

            @Override
            public void openRule2(Dialog dialog) {
                WebViewUrlActivity.launch(SplashActivity.this, "https://www.app-site.example/privacy/");
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    // 拒绝隐私
    private void showNotPrivacyPolicyDialog() {
        DialogUtil.showNotPrivacyPolicyDialog(this, new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                // Reopening the agreement dialog lets the user change their mind. The screen loops
                // between the two dialogs until the user agrees or quits.
                showYsDialog();
            }

            @Override
            public void cancel() {
                // Ends the whole process, not just this activity.
                System.exit(0);
            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
