/*
 * Wraps the Alibaba cloud push SDK and the app's notification helpers. init sets up the SDK and
 * registers the device. When registration succeeds and a user is logged in, that user's ID is
 * bound as an alias. bindAlias and unBindAlias add or clear the alias on demand, and each reports
 * through an optional callback. The show methods turn pushed text into notifications. They either
 * call CreateTipNotificationUtil or CreateImNotificationUtil directly, or start
 * NotificationService with the payload and order ID as extras.
 */
package com.qf.mika_kungfu.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.TipBean;

import java.util.List;

public class PushUtil {

    static Intent intent;

    /**
     * init cloudchannel sdk
     */
    public static void init(Application application) {
        Log.e("PushUtil", "init");
        // The factory is set up first because register, bindAlias and unBindAlias all fetch the
        // push service from it.
        PushServiceFactory.init(new PushInitConfig.Builder().application(application).build());

        register(application);

    }

    /**
     * 注册sdk
     */
    public static void register(Application application) {
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(application.getApplicationContext(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("PushUtil", "init cloudchannel success  " + pushService.getDeviceId());
                //已登录时绑定用户别名
                if (!TextUtils.isEmpty(UserUtil.getInstanse().getUserId())) {
                    // A null callback is fine here because bindAlias null-checks every callback
                    // call. Binding only happens when a user ID is stored.
                    bindAlias(null);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("PushUtil", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Makes sure the logged-in user's ID is an alias of this device. It lists the existing aliases
     * first and calls addAlias only when the ID is absent. Each path ends in one callback:
     * onSuccess, or onFailed with the SDK's message, since the error code is only logged.
     */
    public static void bindAlias(final BindTagCallBack bindTagCallBack) {
        Log.e("PushUtil", "bind tag  " + UserUtil.getInstanse().getUserId());
        final CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        mPushService.listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("PushUtil", "listTags " + s);

                // This is a substring test on the raw response. For a response of "7,42" and a
                // user ID of "42", the user counts as bound and addAlias is skipped.
                if (!TextUtils.isEmpty(s) && s.contains(UserUtil.getInstanse().getUserId())) {
                    Log.e("PushUtil", "已绑定过 bind tag success  ");
                    if (bindTagCallBack != null) {
                        bindTagCallBack.onSuccess();
                    }
                } else {
                    mPushService.addAlias(UserUtil.getInstanse().getUserId(), new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("PushUtil", "bind tag success  " + response);
                            if (bindTagCallBack != null) {
                                bindTagCallBack.onSuccess();
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            Log.e("PushUtil", "bind tag failed  " + errorCode + ", errorMsg:" + errorMessage + "\n");
                            if (bindTagCallBack != null) {
                                bindTagCallBack.onFailed(errorMessage);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("PushUtil", "listTags tag failed  " + s + ", errorMsg:" + s1 + "\n");
                if (bindTagCallBack != null) {
                    bindTagCallBack.onFailed(s1);
                }
            }
        });


    }

    /**
     * Result callback for bindAlias; onFailed receives the SDK error message, not the error code.
     */
    public interface BindTagCallBack {
        void onSuccess();

        void onFailed(String error);
    }

    /**
     * Result callback for unBindAlias, with the same shape and error-message rule as
     * BindTagCallBack.
     */
    public interface UnBindTagCallBack {
        void onSuccess();

        void onFailed(String error);
    }


    /**
     * Clears aliases by passing the whole listAliases response string to removeAlias. An empty
     * response counts as nothing to remove and reports success at once.
     */
    public static void unBindAlias(final UnBindTagCallBack unBindTagCallBack) {
        final CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        mPushService.listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("PushUtil", "listTags  " + s);

                if (TextUtils.isEmpty(s)) {
                    if (unBindTagCallBack != null) {
                        unBindTagCallBack.onSuccess();
                    }
                } else {
                    mPushService.removeAlias(s, new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("PushUtil", "unBindTag tag success  " + response);
                            if (unBindTagCallBack != null) {
                                unBindTagCallBack.onSuccess();
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            Log.e("PushUtil", "unBindTag tag failed  " + errorCode + ", errorMsg:" + errorMessage + "\n");
                            if (unBindTagCallBack != null) {
                                unBindTagCallBack.onFailed(errorMessage);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("PushUtil", "unBindTag tag failed  " + s + ", errorMsg:" + s1 + "\n");
                if (unBindTagCallBack != null) {
                    unBindTagCallBack.onFailed(s1);
                }
            }
        });


    }

    /**
     * Chooses the path by orderId; the background check in the log line only feeds the log.
     * Without an orderId, text must be JSON for TipBean and is shown as a tip, with the current
     * time passed as both the numeric and the string argument. With an orderId, the raw text goes
     * to NotificationService under "order_content". Empty text returns before either path.
     */
    public static void showNotification(Context context, String text, String orderId) {
        Log.e("PushUtil", "showNotification content = " + text + "   is Background " + isApplicationBroughtToBackground(context));

        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {

            TipBean tipBean = new Gson().fromJson(text, TipBean.class);

            CreateTipNotificationUtil createTipNotificationUtil = new CreateTipNotificationUtil();
            createTipNotificationUtil.create(context, System.currentTimeMillis(), "订单通知", tipBean.text, "" + System.currentTimeMillis(), true);

        } else {


            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("order_content", text);
            intent.putExtra("orderID", orderId);


            // From API 26 onward, a background app has to use startForegroundService, and the
            // started service is then expected to call startForeground; older versions use plain
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }


    }


    /**
     * Follows the same tip path as showNotification without an order, but with a title from the
     * caller and false instead of true as the last argument.
     */
    public static void showMsgNotification(Context context, String title, String text) {
        Log.e("PushUtil", "showNotification content = " + text + "   is Background " + isApplicationBroughtToBackground(context));

        if (TextUtils.isEmpty(text)) {
            return;
        }


        CreateTipNotificationUtil createTipNotificationUtil = new CreateTipNotificationUtil();
        createTipNotificationUtil.create(context, System.currentTimeMillis(), title, text, "" + System.currentTimeMillis(), false);


    }

    /**
     * Unlike showNotification, this does not check orderId. An empty or null ID still starts the
     * service, where the numeric parse fails and is only logged.
     */
    public static void showRiderNotification(Context context, String text, String orderId) {
        Log.e("PushUtil", "showRiderNotification content = " + text + "   is Background " + isApplicationBroughtToBackground(context));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("rider_content", text);
        intent.putExtra("orderID", orderId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    /**
     * chatId must be a decimal long. Otherwise Long.valueOf throws NumberFormatException to the
     * caller, because nothing here catches it.
     */
    public static void showImNotification(Context context, String chatId, String targetId, String name, String text, String platform) {
        CreateImNotificationUtil createImNotificationUtil = new CreateImNotificationUtil();
        createImNotificationUtil.create(context, Long.valueOf(chatId), targetId, name, text, platform);
    }

    /**
     * An instance method, unlike the rest of the class. It stops the service only when the shared
     * static intent has been set.
     */
    public void onDestroy(Activity activity) {
        if (intent != null) {
            activity.stopService(intent);
        }
    }

    /**
     * 判断是否在后台运行
     *
     * @param context
     * @return
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        // Looks only at the single most recent task. It returns true when that task's top activity
        // belongs to another package, and false when it belongs to this app or the list is empty.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


}
