/*
 * Builds a WeChat Pay request from the order fields the server signed and sends it through a
 * WeChat API object created for the given app id. A failed send is reported at once through
 * weChatPayFail. The API object is kept in a field only so that onDestroy can detach it.
 */
package com.qf.mika_kungfu.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat Pay order signed by the server. When WeChat cannot take the request (for
 * example the app is not installed) the payment fails at once.
 */
public class WXPayUtil {

    private IWXAPI api;

    public void pay(Activity activity, String appid, String sign, String partnerid, String prepayid,
                    String noncestr, String timestamp, weChatPayRespond respond) {
        // The API is created and registered again on every call with the appid passed in, so the
        // app id that signs the request is also the one registered.
        api = WXAPIFactory.createWXAPI(activity, appid);
        api.registerApp(appid);

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        // The package value is always this fixed text; every other field comes unchanged from the
        // caller.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // Only a send that the API refuses is handled here; this method reports no other outcome.
        if (!api.sendReq(req)) {
            respond.weChatPayFail();
        }
    }

    /**
     * Called from the screen's onDestroy: releases the WeChat API.
     */
    public void onDestroy() {
        // api is still null if pay was never called, and it is set back to null afterwards, so a
        // second onDestroy call does nothing.
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    public interface weChatPayRespond {
        void weChatPaySuccess();

        void weChatPayFail();
    }
}
