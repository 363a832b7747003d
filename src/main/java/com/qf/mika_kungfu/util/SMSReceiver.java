/*
 * Listens for incoming SMS broadcasts, decodes each PDU carried by the intent into an SmsMessage,
 * and pulls the first standalone six-digit code from each message body. onReceive first checks the
 * action, then calls getMessagesFromIntent, then runs patternCode on each message. It hands every
 * result, which may be null, to the CallBack given at construction.
 */
package com.qf.mika_kungfu.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    //6位验证码
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

    private Context context;

    private CallBack callBack;

    public SMSReceiver(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收到短信后发出消息通知
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            SmsMessage[] messages = getMessagesFromIntent(intent);
            // The callback fires once for each decoded part, so a message split into several PDUs
            // gives several calls, some of which may carry null.
            for (SmsMessage message : messages) {
                //发信人、发信人手机号、时间
                Log.e("xing",message.getOriginatingAddress() + " : " + message.getDisplayOriginatingAddress() + " : " + message.getTimestampMillis());
                String smsContent=message.getDisplayMessageBody();
                String code = patternCode(smsContent);
                if (callBack!=null){
                    callBack.callBack(code);
                }
            }
        }
    }


    //截取信息中的验证码
    private String patternCode(String insdMessage) {
        if (TextUtils.isEmpty(insdMessage)) {
            return null;
        }
        // The pattern is compiled on every call, and find stops at the first match, so "111111 or
        // 222222" yields "111111".
        Matcher matcher = Pattern.compile(patternCoder).matcher(insdMessage);
        if (matcher.find()) {//开始查找
            return matcher.group();//获取符合规则的结果
        }
        return null;
    }

    /**
     * 从Intent中获取短信相关信息
     *
     * @param intent Intent信息
     * @return SmsMessage[] 短信相关信息
     */
    public final SmsMessage[] getMessagesFromIntent(Intent intent) {
        // The "pdus" extra is read as an Object array whose elements must each be a byte array
        // holding one raw PDU.
        Object messages[] = (Object[]) intent.getSerializableExtra("pdus");
        byte[][] pduObjs = new byte[messages.length][];

        for (int i = 0; i < messages.length; i++) {
            pduObjs[i] = (byte[]) messages[i];
        }
        // Order is kept: msgs[i] is decoded from the i-th PDU of the extra.
        byte[][] pdus = new byte[pduObjs.length][];
        int pduCount = pdus.length;
        SmsMessage[] msgs = new SmsMessage[pduCount];
        for (int i = 0; i < pduCount; i++) {
            pdus[i] = pduObjs[i];
            msgs[i] = SmsMessage.createFromPdu(pdus[i]);
        }
        return msgs;
    }

    /**
     * Receives the six-digit code, or null when the body was empty or held no standalone six-digit
     * run.
     */
    public interface CallBack {
        void callBack(String s);
    }

}
