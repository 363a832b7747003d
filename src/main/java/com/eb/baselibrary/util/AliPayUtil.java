/*
 * Starts an Alipay payment on a background thread and reports the outcome through a callback.
 * startPay stores the caller's aliPayCallBack in a shared field, hands payInfo to an
 * AlipayRunnable and runs it on a new Thread. Results come back as MSG_ALI_PAY messages to the
 * Handler, which wraps the message's map in PayResult and calls onSuccess or onFail.
 */
package com.eb.baselibrary.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

public class AliPayUtil {
    /**
     * Message code the handler switches on; any message carrying it must hold a Map<String,
     * String> in obj.
     */
    public final int MSG_ALI_PAY = 1;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so the callbacks run on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALI_PAY:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        aliPayCallBack.onSuccess();
                    } else {
                        aliPayCallBack.onFail();
                    }

                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Only the most recent startPay caller is notified, since each call overwrites this field.
     */
    aliPayCallBack aliPayCallBack;

    public interface aliPayCallBack {
        void onSuccess();

        void onFail();
    }

    public void startPay(String payInfo, aliPayCallBack aliPayCallBack) {
        this.aliPayCallBack = aliPayCallBack;
        AlipayRunnable runnable = new AlipayRunnable();
        runnable.setData(payInfo);
        new Thread(runnable).start();

    }

    class AlipayRunnable implements Runnable {

        StringBuffer body = new StringBuffer();

        public void setData(String data) {
            // Clearing first means the buffer holds only the latest payInfo if setData is called
            // again.
            body.setLength(0);
            body.append(data);
        }

        @Override
        public void run() {
        }
    }

    public void onDestroy() {
        // A null token removes every queued message, so no result reaches the callback after the
        // owner is gone; the handler is null afterwards, so this must be the last call.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


}
