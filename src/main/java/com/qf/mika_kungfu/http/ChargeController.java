/*
 * Wraps the server's recharge actions (index, service lookup by mobile number, top-up and paged
 * history) as asynchronous calls that report a result or a failure message. Every request goes
 * through NetWorkModel.getNoInterceptAddCommonParam, with the action name under "s". Three of the
 * methods first parse the response as a CommonBean to check data.code, and only then parse it into
 * the target bean. Those steps sit inside a try block that turns any exception into a fixed
 * failure message.
 */
package com.qf.mika_kungfu.http;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.ChargeLogBean;
import com.qf.mika_kungfu.bean.ChargePayBean;
import com.qf.mika_kungfu.bean.ChargeQueryServiceBean;
import com.qf.mika_kungfu.bean.CommonBean;

import java.util.HashMap;
import java.util.Map;

public class ChargeController {


    /**
     * Delivers the raw response text once the envelope code equals SUCCESS_CODE. No nested
     * data.code check is made, so parsing and any business-level checks are left to the caller.
     */
    public void getChargeIndex(LifecycleOwner owner, onCallBack<String> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Recharge.Index");
        final Gson gson = new Gson();
        // Every call in this class uses getNoInterceptAddCommonParam rather than the plain get
        // used for the car requests.
        NetWorkModel.getNoInterceptAddCommonParam("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    onCallBack.onSuccess(s);
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Looks up the recharge service for a mobile number and delivers a ChargeQueryServiceBean
     * after the envelope check, the CommonBean check and a second parse.
     */
    public void get_service(String mobile, LifecycleOwner owner, onCallBack<ChargeQueryServiceBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Recharge.Get_service");
        map.put("mobile", mobile);
        final Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The try covers the CommonBean parse, the typed parse and the onSuccess call
                    // itself, so an exception thrown inside the caller's onSuccess also ends in
                    // onFail. The BaseBean parse above sits outside this guard.
                    try{
                        CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                        if (commonBean.data.code == 0) {
                            // The target bean is parsed only after CommonBean confirms data.code
                            // is 0.
                            ChargeQueryServiceBean queryServiceBean = gson.fromJson(s, ChargeQueryServiceBean.class);
                            onCallBack.onSuccess(queryServiceBean);
                        } else {
                            // The message here comes from the top-level msg of CommonBean, while
                            // CarController reports the nested data.msg.
                            onCallBack.onFail(commonBean.msg);
                        }
                    }catch (Exception e){
                        // Any exception becomes the fixed message "系统异常" and its details are
                        // dropped.
                        onCallBack.onFail("系统异常");
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Submits a top-up and delivers a ChargePayBean. serviceCode goes under the key "servicecode"
     * and chargeType under "charge_type", while amount is passed through as a string. No arguments
     * are checked before sending.
     */
    public void topup(String mobile,String amount,String  serviceCode,int pay_type,int chargeType, LifecycleOwner owner, onCallBack<ChargePayBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Recharge.Topup");
        map.put("mobile", mobile);
        map.put("amount",amount);
        map.put("servicecode",serviceCode);
        map.put("pay_type",pay_type);
        map.put("charge_type",chargeType);
        final Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    try{
                        CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                        if (commonBean.data.code == 0) {
                            ChargePayBean tempBean = gson.fromJson(s, ChargePayBean.class);
                            onCallBack.onSuccess(tempBean);
                        } else {
                            onCallBack.onFail(commonBean.msg);
                        }
                    }catch (Exception e){
                        onCallBack.onFail("系统异常");
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Fetches one page of recharge history, sending page under "p", and delivers a ChargeLogBean
     * after the same checks and exception guard as get_service.
     */
    public void getChargeLog(int page,LifecycleOwner owner,onCallBack<ChargeLogBean> onCallBack){
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Recharge.List");
        map.put("p", page);
        final Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    try{
                        CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                        if (commonBean.data.code == 0) {
                            ChargeLogBean tempBean = gson.fromJson(s, ChargeLogBean.class);
                            onCallBack.onSuccess(tempBean);
                        } else {
                            onCallBack.onFail(commonBean.msg);
                        }
                    }catch (Exception e){
                        onCallBack.onFail("系统异常");
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

}
