/*
 * Base activity that adds centred short toasts, a single reusable loading dialog, and keyboard
 * dismissal when the user taps outside a focused EditText. The instance initializer builds the
 * dialog and toast configs before any method runs, and every toast variant ends in showToast with
 * the centred config. The loading dialog is created once, then shown or hidden on later calls, and
 * is dismissed again in onDestroy.
 */
package com.eb.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eb.baselibrary.dialog.DialogUtil;
import com.maning.mndialoglibrary.MToast;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.maning.mndialoglibrary.config.MToastConfig;
import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;

/**
 * Subclasses use the toast, progress and keyboard helpers; the token handling comes from the
 * parent class.
 */
public class BaseToastActivity extends BaseTokenInvalidActivity {

    /**
     * Created on the first showProgressDialog call and reused after that, so a screen has at most
     * one loading dialog through these methods.
     */
    FullTopScreenDialog loadingDialog;
    MDialogConfig mDialogConfig;
    MToastConfig config;

    {
        mDialogConfig = new MDialogConfig.Builder()
                //全局Widht
                .setMinWidthAndHeight(50, 50)
                .isWindowFullscreen(true)
                //是否可以取消
                .isCanceledOnTouchOutside(false)
                .isCancelable(true)
                //背景 灰色遮罩
                .setBackgroundWindowColor(Color.parseColor("#99000000"))
                //弹窗圆角弧度
                .setCornerRadius(5f)
                //描边的宽度
                .setStrokeWidth(2f)
                //dialog图标转动那个圈圈的宽度
                .setProgressWidth(2f)
                //dialog图标转动那个圈圈的宽度
                .setProgressRimWidth(4)
                .setTextSize(15f)
                .setPadding(40, 20, 40, 20)
                .setOnDialogDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .build();

        //弹窗样式配置
        config = new MToastConfig.Builder()
                //Toast的位置
                .setGravity(MToastConfig.MToastGravity.CENTRE)
                .build();
    }

    public void showLooperToast(final String content){
        // runOnUiThread lets background threads show a toast; on the UI thread the Runnable runs
        // at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(content);
            }
        });
    }

    public void showErrorToast(String content) {
        showToast(content);
    }

    public void showSuccessToast(String content) {
        showToast(content);
    }

    public void showTipToast(String content) {
        showToast(content);
    }

    public void showToast(String content) {
        MToast.makeTextShort(this, content, config);

    }

    public void showProgressDialog() {
        if (isActivityFinish()) {
            return;
        }
        showProgressDialog("");
    }

    public void showProgressDialog(String content) {
        if (isActivityFinish()) {
            return;
        }
        // An existing dialog is never recreated: if it is showing the call does nothing, and if it
        // was dismissed the same instance is shown again.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                return;
            } else {
                loadingDialog.show();
                return;
            }
        }
        loadingDialog = DialogUtil.showLoadingViewDialog(this);
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not stay attached to the window of a destroyed
        // activity.
        dismissProgressDialog();
    }

    public boolean isActivityFinish() {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return true;
            }
        } else {
            if (isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the keyboard is hidden once per tap and not on every
        // move event. The event is always passed on to super, so normal touch handling is not
        // blocked.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据 手势点击位置, 判断是否要关闭软键盘
     */
    private boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            // Example: an EditText at window position (100, 200) sized 300x50 gives the box x
            // 100–400, y 200–250. A tap at (50, 220) is outside, so the method returns true.
            // Because the comparisons are strict, a tap exactly on an edge also counts as outside.
            int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 关闭软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token means the view is not attached to a window, so there is nothing to hide the
        // keyboard from.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
