/*
 * Holds the per-screen flag and dialog for the expired-login prompt. showTokenInvalidDialog builds
 * a dialog that cannot be cancelled and whose confirm button runs logout. logout clears the token,
 * user id, name and portrait through UserUtil, posts a MessageEvent on the default EventBus and
 * starts the login screen by class name. onDestroy dismisses a dialog that is still showing, so
 * its window is not leaked.
 */
package com.eb.baselibrary.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Root of the base screens: shows the "login expired" dialog when NetWorkModel meets an invalid
 * token (reply code 700). Confirming signs the user out, posts "login_timeout" (which closes the
 * other screens) and opens the app's login screen.
 */
public class BaseTokenInvalidActivity extends AppCompatActivity {
    /**
     * The app's login screen, named here because this library does not depend on the app.
     */
    private static final String LOGIN_ACTIVITY = "com.qf.mika_kungfu.view.login.LoginActivity";

    /**
     * Defaults to false, so every subclass shows the dialog unless it opts out.
     */
    private boolean dontShowTokenInvalidDialog;
    private Dialog tokenInvalidDialog;

    /**
     * true keeps this screen from showing the dialog (the login screen itself sets it).
     */
    public void setDontShowTokenInvalidDialog(boolean dontShowTokenInvalidDialog) {
        this.dontShowTokenInvalidDialog = dontShowTokenInvalidDialog;
    }

    /**
     * Shows the dialog with msg (or a default text), unless it is already showing, this screen
     * opted out, or the screen is closing.
     */
    public void showTokenInvalidDialog(String msg) {
        if (dontShowTokenInvalidDialog || isFinishing()) {
            return;
        }
        // A second call while the dialog is up keeps the first dialog and its text.
        if (tokenInvalidDialog != null && tokenInvalidDialog.isShowing()) {
            return;
        }
        String text = TextUtils.isEmpty(msg) ? getString(R.string.base_login_timeout) : msg;
        tokenInvalidDialog = DialogUtil.showOKDialog(this, getString(R.string.base_tip), text, getString(R.string.base_relogin),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        logout();
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        // Not cancelable, so back presses and outside taps leave it showing.
        tokenInvalidDialog.setCancelable(false);
    }

    private void logout() {
        UserUtil.getInstanse().setToken(null);
        UserUtil.getInstanse().setUserId(null);
        UserUtil.getInstanse().setUserName(null);
        UserUtil.getInstanse().setUserPortrait(null);
        EventBus.getDefault().post(new MessageEvent("login_timeout"));
        Intent intent = new Intent();
        // setClassName with a string resolves the login screen at run time; if that class is not
        // in the app, startActivity throws ActivityNotFoundException.
        intent.setClassName(this, LOGIN_ACTIVITY);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (tokenInvalidDialog != null && tokenInvalidDialog.isShowing()) {
            tokenInvalidDialog.dismiss();
        }
        super.onDestroy();
    }
}
