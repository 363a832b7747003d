// Stand-in for Tencent push (TPNS / XG, com.tencent.android.tpush), which no registry here serves.
// No push server can reach this machine: a broadcast built with the constants of XGPushBaseReceiver
// (e.g. by a test) plays the part of a delivered push.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push broadcasts and hands each to the matching callback. The action says what
 * happened; EXTRA_ERROR_CODE (int, 0 = success) goes with the result actions, EXTRA_VALUE holds
 * the tag / account / attribute / queried tags, EXTRA_OPERATION the query's operation name, and
 * EXTRA_TITLE / EXTRA_CONTENT / EXTRA_CUSTOM_CONTENT make up messages and notifications.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";
    public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.action.REGISTER_RESULT";
    public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.tpush.action.UNREGISTER_RESULT";
    public static final String ACTION_SET_TAG_RESULT = "com.tencent.android.tpush.action.SET_TAG_RESULT";
    public static final String ACTION_DELETE_TAG_RESULT = "com.tencent.android.tpush.action.DELETE_TAG_RESULT";
    public static final String ACTION_SET_ACCOUNT_RESULT = "com.tencent.android.tpush.action.SET_ACCOUNT_RESULT";
    public static final String ACTION_DELETE_ACCOUNT_RESULT = "com.tencent.android.tpush.action.DELETE_ACCOUNT_RESULT";
    public static final String ACTION_SET_ATTRIBUTE_RESULT = "com.tencent.android.tpush.action.SET_ATTRIBUTE_RESULT";
    public static final String ACTION_DELETE_ATTRIBUTE_RESULT = "com.tencent.android.tpush.action.DELETE_ATTRIBUTE_RESULT";
    public static final String ACTION_QUERY_TAGS_RESULT = "com.tencent.android.tpush.action.QUERY_TAGS_RESULT";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";
    public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.tpush.action.NOTIFICATION_SHOWED";

    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_OPERATION = "operateName";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";

    /** Unknown actions are ignored. */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String value = intent.getStringExtra(EXTRA_VALUE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        switch (action) {
            case ACTION_TEXT_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
                break;
            case ACTION_REGISTER_RESULT:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case ACTION_UNREGISTER_RESULT:
                onUnregisterResult(context, errorCode);
                break;
            case ACTION_SET_TAG_RESULT:
                onSetTagResult(context, errorCode, value);
                break;
            case ACTION_DELETE_TAG_RESULT:
                onDeleteTagResult(context, errorCode, value);
                break;
            case ACTION_SET_ACCOUNT_RESULT:
                onSetAccountResult(context, errorCode, value);
                break;
            case ACTION_DELETE_ACCOUNT_RESULT:
                onDeleteAccountResult(context, errorCode, value);
                break;
            case ACTION_SET_ATTRIBUTE_RESULT:
                onSetAttributeResult(context, errorCode, value);
                break;
            case ACTION_DELETE_ATTRIBUTE_RESULT:
                onDeleteAttributeResult(context, errorCode, value);
                break;
            case ACTION_QUERY_TAGS_RESULT:
                onQueryTagsResult(context, errorCode, value, intent.getStringExtra(EXTRA_OPERATION));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationClickedResult(context, new XGPushClickedResult(title, content, customContent));
                break;
            case ACTION_NOTIFICATION_SHOWED:
                onNotificationShowedResult(context, new XGPushShowedResult(title, content, customContent));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
