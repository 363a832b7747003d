/*
 * Receives callbacks from the Tencent push SDK; only onTextMessage acts, while the other callbacks
 * log or do nothing. A text message's content is searched for an order ID and handed to
 * PushUtil.showNotification. A MessageEvent named "refresh_realTime_order" is then posted on the
 * default EventBus.
 */
package com.qf.mika_kungfu.push;

import android.content.Context;
import android.util.Log;

import com.eb.baselibrary.bean.MessageEvent;
import com.qf.mika_kungfu.http.JsonToMap;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        Log.e("xing", "TPush onRegisterResult "+i +"   "+xgPushRegisterResult.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Log.e("xing", "TPush onSetTagResult "+i +"   "+s);
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {

        Log.e("xing", "TPush onTextMessage "+xgPushTextMessage.toString());
        String content = xgPushTextMessage.getContent();
        // order_info is expected to be a JSON object. When present, it is cast to a map, and
        // double quotes are stripped from the string form of its id, so a value printed with
        // quotes around 15 becomes 15.
        Object objorder = JsonToMap.toMap(content).get("order_info");
        String orderid = null;
        if (objorder != null) {
            Map<String, Object> orderno = (Map<String, Object>) JsonToMap.toMap(content).get("order_info");
            if (orderno.get("id") != null) {
                orderid = orderno.get("id").toString().replace("\"", "");
            }
        }

        // orderid stays null when order_info or its id is missing. That sends showNotification
        // down the tip path, which parses the whole content as TipBean. The event below is posted
        // in every case, including when the order path has only started the service.
        PushUtil.showNotification(context, content, orderid);
        EventBus.getDefault().post(new MessageEvent("refresh_realTime_order"));


    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.e("xing", "TPush onNotificationShowedResult "+xgPushShowedResult.toString());
    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {
        Log.e("xing", "TPush onDeleteAttributeResult "+i +"   "+s+"   "+s);
    }

    @Override
    public void onQueryTagsResult(Context context, int i, String s, String s1) {
        Log.e("xing", "TPush onQueryTagsResult "+i +"   "+s+"   "+s1);
    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {

    }
}
