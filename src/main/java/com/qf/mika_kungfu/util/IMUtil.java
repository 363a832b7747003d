/*
 * Static helpers around the Tencent IM SDK. They log in and out through TUILogin and report to an
 * optional IMloginCallBack, update the signed-in user's avatar or nickname, and open the C2C chat
 * screen through TUICore.startActivity with a Bundle of chat settings. connectStoreIM and
 * connectRiderIM also record the peer uid in currentIMSendToUid. A successful login saves the user
 * id and sig in UserUtil and posts an EventBus message. connectPhone asks for phone permission on
 * the current activity and then dials.
 */
package com.qf.mika_kungfu.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMUtil {
    /**
     * Starts empty and is overwritten each time connectStoreIM or connectRiderIM opens a chat.
     */
    public static String currentIMSendToUid = "";

    /**
     * The callback may be null. Each outcome checks for it before reporting.
     */
    public static void loginIM(Context context, String userID, String userSig, IMloginCallBack iMloginCallBack) {
        Log.e("xing", "loginIM userID " + userID);
        // The integer literal is passed as the SDK application id argument of TUILogin.login.
        TUILogin.login(context, 1400752948, userID, userSig, new TUICallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("xing", "loginIM onError " + errorMsg);
                if (iMloginCallBack != null) {
                    iMloginCallBack.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                Log.e("xing", "loginIM onSuccess ");
                // The id and sig are saved only after the SDK accepts them, so UserUtil never
                // holds credentials from a failed login.
                UserUtil.getInstanse().setIMuserId(userID);
                UserUtil.getInstanse().setIMuserSig(userSig);
                if (iMloginCallBack != null) {
                    iMloginCallBack.onSuccess();
                }
                // Posted after the caller's callback, so EventBus subscribers to this tag run once
                // the IM session exists.
                EventBus.getDefault().post(new MessageEvent("onRecvNewMessage"));
            }
        });
    }

    /**
     * Only the face URL is filled in, so setSelfInfo changes just the avatar of the signed-in
     * account. Success and failure are only logged.
     */
    public static void notifyMyPortroit(String userID, String faceUrl) {
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setFaceUrl(faceUrl);
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("xing", "设置个人资料成功");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("xing", "设置个人资料失败 " + desc);
            }
        });
    }

    //设置用户在IM中的昵称
    public static void notifyMyNickName(String userID, String nick_name) {
        // Same pattern as notifyMyPortroit, but only the nickname field is set.
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setNickname(nick_name);
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("xing", "设置个人资料成功");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("xing", "设置个人资料失败 " + desc);
            }
        });
    }

    /**
     * Reuses IMloginCallBack for the logout result. A null callback is allowed.
     */
    public static void logoutIM(IMloginCallBack iMloginCallBack) {
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                if (iMloginCallBack != null) {
                    iMloginCallBack.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (iMloginCallBack != null) {
                    iMloginCallBack.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Looks up the profile of one fixed account id, then opens a chat with it, using that
     * profile's nickname as the title. Nothing opens if the lookup fails or returns nothing.
     */
    public static void connectServer(Context mContext) {
        List<String> userList = new ArrayList<>();
        userList.add("iaNeIV0ey1t5YxWvr7f7KtCzE8QGpsul");
        V2TIMManager.getInstance().getUsersInfo(userList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infoResultList) {
                // The check guards get(0) below; an empty list would otherwise throw
                // IndexOutOfBoundsException.
                if (infoResultList.isEmpty()) {
                    Log.e("xing", "get logined userInfo failed. list is empty");
                    return;
                }
               V2TIMUserFullInfo info = infoResultList.get(0);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putString("chatId", "iaNeIV0ey1t5YxWvr7f7KtCzE8QGpsul");
                bundle.putString("chatName", info.getNickName());
                bundle.putBoolean("isTopChat", false);
                // Unlike the store and rider chats, this Bundle sets is_platform_server and sends
                // no faceUrl or order number.
                bundle.putBoolean("is_platform_server",true);
                TUICore.startActivity("TUIC2CChatActivity", bundle);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("xing", "get logined userInfo failed. code : " + code
                        + " desc : " + ErrorMessageConverter.convertIMError(code, desc));
            }
        });
    }

    /**
     * Opens the chat straight away from values the caller supplies, with no profile lookup. The
     * uid is recorded first, so it is set even before the screen opens.
     */
    public static void connectStoreIM(String uid, String userName, String faceUrl, String orderNO, boolean isPending) {
        currentIMSendToUid = uid;
        Log.e("xing", "connectStoreIM uid = " + uid);
        Log.e("xing", "connectStoreIM name = " + userName);
        Log.e("xing", "connectStoreIM portrait = " + faceUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType",1);
        bundle.putString("chatId",uid);
        bundle.putString("chatName",userName);
        bundle.putBoolean("isTopChat",false);
        bundle.putString("faceUrl",faceUrl);
        bundle.putString("mika_orderNUm", orderNO);
        // Inverted from isPending: a pending order (true) sends isOrderDone=false, and a finished
        // one sends true.
        bundle.putBoolean("isOrderDone",!isPending);
        TUICore.startActivity("TUIC2CChatActivity",bundle);
    }

    /**
     * Builds exactly the same Bundle as connectStoreIM, and its log lines reuse the connectStoreIM
     * text.
     */
    public static void connectRiderIM(String uid, String userName, String faceUrl, String orderNO, boolean isPending) {
        currentIMSendToUid = uid;
        Log.e("xing", "connectStoreIM uid = " + uid);
        Log.e("xing", "connectStoreIM name = " + userName);
        Log.e("xing", "connectStoreIM portrait = " + faceUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType",1);
        bundle.putString("chatId",uid);
        bundle.putString("chatName",userName);
        bundle.putBoolean("isTopChat",false);
        bundle.putString("faceUrl",faceUrl);
        bundle.putString("mika_orderNUm", orderNO);
        bundle.putBoolean("isOrderDone",!isPending);
        TUICore.startActivity("TUIC2CChatActivity",bundle);
    }

    /**
     * Casts the current activity to FragmentActivity, so a different activity type throws
     * ClassCastException. A refused permission does nothing.
     */
    public static void connectPhone(String phone) {
        //申请打电话权限
        PermissionUtil.getPhonePermission((FragmentActivity) (AppManager.getAppManager().currentActivity()), new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                // The current activity is read again when the grant arrives, rather than reusing
                // the one held when the request was made.
                Util.call((FragmentActivity) (AppManager.getAppManager().currentActivity()), phone);
            }

            @Override
            public void refuse() {

            }
        });
    }

    public interface IMloginCallBack {
        void onSuccess();

        void onError(String message);
    }
}
