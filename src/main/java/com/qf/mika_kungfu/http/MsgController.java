package com.qf.mika_kungfu.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.MsgDetailBean;
import com.qf.mika_kungfu.bean.MsgListBean;
import com.qf.mika_kungfu.bean.UnMsgBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.HashMap;
import java.util.Map;

public class MsgController {
    /**
     * Fetches page `page` of the message list; onCallBack gets the typed bean only if both the
     * outer and inner codes succeed.
     */
    public void getMsgIndex(int page, LifecycleOwner mLifecycleOwner, onCallBack<MsgListBean> onCallBack) {
        // With no token this returns before any request, so neither onSuccess nor onFail is ever
        // called.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) return;
        Map<String, Object> map = new HashMap<>();
        // "s" names the server method; the empty URL string sends the request to the base address
        // with only these parameters.
        map.put("s", "App.Message.Index");
        map.put("cityid", XUtil.test_city_id);
        map.put("p", page);
        Gson gson = new Gson();
        NetWorkModel.get("", map, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing", "onSuccess " + s);
                // First pass reads only the outer envelope so its code can be checked before the
                // typed body is trusted.
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    MsgListBean msgBean = gson.fromJson(s, MsgListBean.class);
                    // The outer code alone is not enough: the inner data.code must also be 0,
                    // otherwise the inner message is reported.
                    if (msgBean.data.code == 0) {
                        onCallBack.onSuccess(msgBean);
                    } else {
                        onCallBack.onFail(msgBean.data.msg);
                    }
                } else {
                    // On an outer failure the envelope message is reported and the typed body is
                    // never parsed.
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Reads one message by id using the same two-level code check as getMsgIndex, but without the
     * token guard.
     */
    public void getMsgDetail(String msgId, LifecycleOwner mLifecycleOwner, onCallBack<MsgDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Message.Read");
        map.put("cityid", XUtil.test_city_id);
        map.put("id", msgId);
        Gson gson = new Gson();
        NetWorkModel.get("", map, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing", "onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    MsgDetailBean msgBean = gson.fromJson(s, MsgDetailBean.class);
                    if (msgBean.data.code == 0) {
                        onCallBack.onSuccess(msgBean);
                    } else {
                        onCallBack.onFail(msgBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * 删除信息
     */
    public void deleteMsg(String msgId, LifecycleOwner mLifecycleOwner, onCallBack<MsgDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Message.Delete");
        map.put("cityid", XUtil.test_city_id);
        map.put("id", msgId);
        Gson gson = new Gson();
        NetWorkModel.get("", map, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing", "onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    MsgDetailBean msgBean = gson.fromJson(s, MsgDetailBean.class);
                    if (msgBean.data.code == 0) {
                        onCallBack.onSuccess(msgBean);
                    } else {
                        onCallBack.onFail(msgBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Fetches the unread-message data for the city in XUtil.test_city_id, with no page parameter.
     */
    public void getUnreadMessage(LifecycleOwner mLifecycleOwner, onCallBack<UnMsgBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Message.GetUnreadMessage");
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing", "onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    UnMsgBean msgBean = gson.fromJson(s, UnMsgBean.class);
                    if (msgBean.data.code == 0) {
                        onCallBack.onSuccess(msgBean);
                    } else {
                        onCallBack.onFail(msgBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }
}
