/*
 * Wraps the ticket server calls with the same request-and-check pattern: a map whose "s" entry
 * names an App.Ticket action, a NetWorkModel request bound to the LifecycleOwner, and a check that
 * the outer code equals SUCCESS_CODE and data.code is 0. Unlike the supermarket calls, none of
 * these send a city_id. Home, search and detail use GET, while order placement uses POST. Search
 * adds only the filters that have text; the other methods send every argument as given.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.TicketDetailBean;
import com.qf.mika_kungfu.bean.TicketHomeDataBean;
import com.qf.mika_kungfu.bean.TicketSearchBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless. Each method owns its map, Gson and listener.
 */
public class TicketController {
    /**
     * 获取票务首页数据
     *
     * @param owner        LifecycleOwner，用来
     *                     获取activity的生命周期
     * @param onCallBack   onCallBack类，用户
     *                     监听请求数据之后的成功或
     *                     失败
     *                     见详情可以看NetWorkModel
     */
    public void getHomeData(LifecycleOwner owner, onCallBack<TicketHomeDataBean> onCallBack){
        // Home data needs nothing beyond the action name.
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Ticket.Home");
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    TicketHomeDataBean ticketHomeDataBean = gson.fromJson(string, TicketHomeDataBean.class);
                    // Both codes must pass before the TicketHomeDataBean is delivered. Otherwise
                    // the inner or outer message goes to onFail.
                    if (ticketHomeDataBean.data.code == 0){
                        //请求成功
                        onCallBack.onSuccess(ticketHomeDataBean);
                    }else {
                        //请求失败
                        onCallBack.onFail(ticketHomeDataBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            // The numeric failure code is discarded; only the text reaches the caller.
            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                onCallBack.onFail(string);
            }
        });

    }


    /**
     * Every filter, including the page number p, is an optional string.
     */
    public void search(String ticketType, String area_id, String day, String keywords, String p, LifecycleOwner owner, onCallBack<TicketSearchBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Ticket.Search");
        // TextUtils.isEmpty treats null and an empty string alike, so each filter is sent only
        // when it has text. Example: search(null, "3", "", "k", "1", ...) sends s, area_id,
        // keywords and p, and leaves out ticket_type and day.
        if(!TextUtils.isEmpty(ticketType)) {
            map.put("ticket_type", ticketType);
        }
        if(!TextUtils.isEmpty(area_id)) {
            map.put("area_id", area_id);
        }

        if(!TextUtils.isEmpty(day)) {
            map.put("day", day);
        }
        if(!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        if(!TextUtils.isEmpty(p)) {
            map.put("p", p);
        }

        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    TicketSearchBean ticketSearchBean = gson.fromJson(string, TicketSearchBean.class);
                    // Same two-level check as getHomeData, applied to a TicketSearchBean.
                    if (ticketSearchBean.data.code == 0){
                        //请求成功
                        callBack.onSuccess(ticketSearchBean);
                    }else {
                        //请求失败
                        callBack.onFail(ticketSearchBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    callBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                callBack.onFail(string);
            }
        });
    }

    /**
     * Unlike in search, id is put even when it is null or empty.
     */
    public void getDetail(String id, LifecycleOwner owner, onCallBack<TicketDetailBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Ticket.GetTicketDetail");
        map.put("id", id);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    TicketDetailBean ticketDetailBean = gson.fromJson(string, TicketDetailBean.class);
                    // A TicketDetailBean is delivered only when data.code is 0.
                    if (ticketDetailBean.data.code == 0){
                        //请求成功
                        callBack.onSuccess(ticketDetailBean);
                    }else {
                        //请求失败
                        callBack.onFail(ticketDetailBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    callBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                callBack.onFail(string);
            }
        });
    }

    /**
     * Builds the order request. Every argument is put into the map with no emptiness checks, and
     * number and pay_type go in as Integer values.
     */
    public void getPayData(String id, String session_id, String level_id, int number, String address_id, String name, String phone, int pay_type, LifecycleOwner owner, onCallBack<PayBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Ticket.Order");
        map.put("id", id);
        map.put("session_id", session_id);
        map.put("level_id", level_id);
        map.put("number", number);
        map.put("address_id", address_id);
        // The name argument is sent under the key contacts.
        map.put("contacts", name);
        map.put("phone", phone);
        map.put("pay_type", pay_type);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        // The only POST in these controllers. The same map carries the order fields.
        NetWorkModel.post("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    PayBean ticketDetailBean = gson.fromJson(string, PayBean.class);
                    // The local named ticketDetailBean holds a PayBean. It reaches onSuccess only
                    // when both codes pass.
                    if (ticketDetailBean.data.code == 0){
                        //请求成功
                        callBack.onSuccess(ticketDetailBean);
                    }else {
                        //请求失败
                        callBack.onFail(ticketDetailBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    callBack.onFail(baseBean.getMessage());
                }

            }

            // A transport failure ends the order attempt with only the message text.
            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                callBack.onFail(string);
            }
        });
    }
}
