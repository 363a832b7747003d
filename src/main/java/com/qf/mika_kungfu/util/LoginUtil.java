/*
 * Gates features behind login and drives WeChat sign-in through ShareSDK. interceptLogin checks
 * the stored token and opens LoginActivity when it is missing. wxLogin clears any cached WeChat
 * authorization, attaches a listener, then starts authorization, so results arrive asynchronously
 * on LoginCallback. mobInit reports privacy consent to MobSDK.
 */
package com.qf.mika_kungfu.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.eb.baselibrary.util.UserUtil;
import com.mob.MobSDK;
import com.qf.mika_kungfu.view.login.LoginActivity;

import java.util.HashMap;

public class LoginUtil {

    /**
     * 拦截登录
     */
    public static boolean interceptLogin(Activity activity) {
        // Returns true after launching the login screen when the token is null or empty, so
        // callers should stop the guarded action; false means a token exists.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            LoginActivity.launch(activity);
            return  true;
        }
        return false;
    }

    //微信登录
    public static void wxLogin(LoginCallback loginCallback) {
        // Clearing the SDK cache and removing the stored account forces a fresh authorization on
        // each call instead of reusing an earlier WeChat session.
        ShareSDK.deleteCache();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            // Only completion reaches loginCallback; errors and cancellations are just logged, so
            // the caller hears nothing in those cases.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("xing", "---------onComplete----------------i = " + i);
                loginCallback.onComplete(i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("xing", "--------onError-----------------i = " + i + "，throwable = " + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("xing", "-------onCancel------------------i = " + i);
            }
        });
        // The listener has to be attached before this call, because this call starts authorization
        // and its result is delivered to that listener.
        wechat.showUser(null);
    }

    /**
     * 在线客服
     */
    public static void openWechatService(Context context) {
        IMUtil.connectServer(context);
    }

    public static void googleLogin(LoginCallback callback){

    }

    public interface LoginCallback {
        void onComplete(int i, HashMap<String, Object> hashMap);
    }

    public static void mobInit() {
        MobSDK.submitPolicyGrantResult(true, null);
    }
}
