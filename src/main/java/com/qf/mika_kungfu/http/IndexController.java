/*
 * Fetches three home-page lists, hot stores, recommended stores and recommended products, each
 * from its own App.Home service. The methods share no state and follow one pattern: build a map
 * holding only the "s" service name, send it with the LifecycleOwner through NetWorkModel.get, and
 * parse the reply twice, first as BaseBean for the envelope code and then as the result bean.
 * Success needs the envelope code to equal NetWorkLink.SUCCESS_CODE and data.code to be 0;
 * otherwise the matching message goes to onFail. Unlike most requests in FoodController, none of
 * these send a cityid.
 */
package com.qf.mika_kungfu.http;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.HomeHotStoreBean;
import com.qf.mika_kungfu.bean.IndexRecommendGoodsBean;
import com.qf.mika_kungfu.bean.IndexRecommendStoreBean;

import java.util.HashMap;
import java.util.Map;

public class IndexController {

    public void getHomeHotStore(LifecycleOwner owner, onCallBack<HomeHotStoreBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The request carries only the service name, with no city, paging or filter parameters.
        map.put("s", "App.Home.GetHomeHotStore");
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json, BaseBean.class);
                
                // The envelope is checked first, so a failing envelope is reported with BaseBean's
                // message before the result bean is parsed.
                if (aa.getCode() == NetWorkLink.SUCCESS_CODE) {
                    HomeHotStoreBean bean = gson.fromJson(json, HomeHotStoreBean.class);
                    // An envelope that succeeds can still carry a failing inner data.code; its
                    // data.msg is then reported instead of the bean.
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);
                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }

                } else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                // Transport failures keep only the message; the numeric tag is not passed on.
                onCallBack.onFail(msg);
            }
        });

    }
    
    public void getHomeRecommendStore(LifecycleOwner owner, onCallBack<IndexRecommendStoreBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("s", "App.Home.GetHomeRecommendStore");
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json, BaseBean.class);
                if (aa.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed a second time from the same string only after the envelope check
                    // passes.
                    IndexRecommendStoreBean bean = gson.fromJson(json, IndexRecommendStoreBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);
                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }

                } else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });

    }
    
    public void getHomeRecommendProduct(LifecycleOwner owner, onCallBack<IndexRecommendGoodsBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("s", "App.Home.GetHomeRecommendProduct");
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json, BaseBean.class);
                if (aa.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Same second parse as the other two methods, here into
                    // IndexRecommendGoodsBean.
                    IndexRecommendGoodsBean bean = gson.fromJson(json, IndexRecommendGoodsBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);
                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }

                } else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });

    }
}
