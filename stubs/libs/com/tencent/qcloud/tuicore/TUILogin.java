// Stand-in for TUIKit (TUICore / TUIChat / TUIConversation, com.tencent.qcloud), which no registry
// here serves: login kept in memory, a plain chat screen and conversation list built in code.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/** Logs in to the in-memory IM (V2TIMManager): a non-empty userId and userSig succeed; sdkAppId is not checked. */
public class TUILogin {
    private static Context appContext;
    private static String loginUser;

    /** Also keeps the application context TUICore starts screens with. */
    public static void login(Context context, int sdkAppId, final String userId, String userSig, final TUICallback callback) {
        appContext = context.getApplicationContext();
        TUICore.init(appContext);
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loginUser = userId;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static void logout(final TUICallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loginUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /** The logged-in user id, or null. */
    public static String getLoginUser() {
        return loginUser;
    }

    /** The application context kept by the first login, or null before it. */
    public static Context getAppContext() {
        return appContext;
    }
}
