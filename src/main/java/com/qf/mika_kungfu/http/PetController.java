/*
 * Wraps a set of remote actions behind one pattern: each public method fills a query map whose "s"
 * entry names the server action, adds its own arguments plus XUtil.test_city_id, and hands the map
 * to NetWorkModel.get together with the caller's LifecycleOwner. The raw response string arrives
 * in an onNetWorkListener and is checked twice. It is first parsed with Gson as a BaseBean, whose
 * code must equal NetWorkLink.SUCCESS_CODE. It is then parsed as the method's own bean, whose
 * data.code must be 0. Only after both checks does the caller's onCallBack get onSuccess; each
 * failure path ends in onFail with a message string. No fields are kept, so calls share no state
 * and need no order.
 */
package com.qf.mika_kungfu.http;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.AllServerListBean;
import com.qf.mika_kungfu.bean.GoodsCommentBean;
import com.qf.mika_kungfu.bean.GoodsCommentNumBean;
import com.qf.mika_kungfu.bean.ServerGoodsDetailBean;
import com.qf.mika_kungfu.bean.ServerIndexDataBean;
import com.qf.mika_kungfu.bean.ServerStoreCommentBean;
import com.qf.mika_kungfu.bean.ServerStoreDetailBean;
import com.qf.mika_kungfu.bean.ServerStoreSearchListBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state: every method builds its own map and Gson, so one instance can be reused for any
 * number of calls.
 */
public class PetController {

    public void getIndexData(LifecycleOwner lifecycleOwner, onCallBack<ServerIndexDataBean> callBack) {
        // Key "s" selects the server action; every method in this class also puts city_id from
        // XUtil.test_city_id.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Pet.Home");
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        // Each branch of the listener ends in exactly one call on callBack, so the caller gets a
        // single onSuccess or onFail per listener call.
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                // Parsed as BaseBean only to read the outer code and message; the same string is
                // parsed again below into the typed bean, so the body must fit both shapes.
                BaseBean bb = gson.fromJson(data, BaseBean.class);

                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    ServerIndexDataBean sib = gson.fromJson(data, ServerIndexDataBean.class);
                    // Second, inner check: the action itself succeeded only when data.code is 0.
                    // The response must carry a data object, because data.code is read with no
                    // null check.
                    if (sib.data.code == 0) {
                        callBack.onSuccess(sib);
                    } else {
                        callBack.onFail(sib.data.msg);
                    }

                } else {
                    // Outer code differs from NetWorkLink.SUCCESS_CODE, so the typed bean is never
                    // built and the BaseBean message goes to the caller.
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The numeric code is dropped and only msg is passed on, so callers cannot tell a
                // request failure from a server-side refusal by the callback alone.
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Paged store search. page goes out as "p", and type_id and keywords are put as given even
     * when null or empty, since HashMap accepts null values.
     */
    public void searchStore(String typeId, int page, String keywords, LifecycleOwner lifecycleOwner, onCallBack<ServerStoreSearchListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Serve.SearchStore");
        map.put("type_id", typeId);
        map.put("p", page);
        map.put("keywords", keywords);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Reached only after the outer code matched; the list bean is built from the
                    // same raw string as the BaseBean above.
                    ServerStoreSearchListBean sslb = gson.fromJson(data, ServerStoreSearchListBean.class);
                    if (sslb.data.code == 0) {
                        callBack.onSuccess(sslb);
                    } else {
                        callBack.onFail(sslb.data.msg);
                    }
                } else {
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Request failure: only the message reaches the caller, as in every other method
                // here.
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Always asks App.Serve.GetStoreDetail; ServerController.getStoreDetail picks between this
     * action and a pet one by its isPet flag.
     */
    public void getStoreDetail(String id, LifecycleOwner lifecycleOwner, onCallBack<ServerStoreDetailBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Serve.GetStoreDetail");
        map.put("id",id);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The typed bean is parsed from the same data string, and its data.code
                    // decides between onSuccess and onFail.
                    ServerStoreDetailBean sib = gson.fromJson(data, ServerStoreDetailBean.class);
                    if (sib.data.code == 0) {
                        callBack.onSuccess(sib);
                    } else {
                        callBack.onFail(sib.data.msg);
                    }
                } else {
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Lists the items of one store, sent as store_id; the result is parsed into AllServerListBean.
     */
    public void getAllServer(String storeId, LifecycleOwner lifecycleOwner, onCallBack<AllServerListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Serve.GetAllServe");
        map.put("store_id", storeId);
        map.put("city_id",XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // As in the other methods, data.code of 0 is the only value that counts as
                    // success.
                    AllServerListBean alb = gson.fromJson(data, AllServerListBean.class);
                    if (alb.data.code == 0) {
                        callBack.onSuccess(alb);
                    } else {
                        callBack.onFail(alb.data.msg);
                    }
                } else {
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }



    /**
     * Order comments for a store. type and pageIndex are ints sent as "type" and "p", for example
     * type 1 and pageIndex 2 put type=1 and p=2 into the map, and product_id is put even when
     * null.
     */
    public void getComment(String storeId, int type, int pageIndex, String productId, LifecycleOwner lifecycleOwner, onCallBack<ServerStoreCommentBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrderEvaluate.OrderIndex");
        map.put("store_id", storeId);
        map.put("type", type);
        map.put("p", pageIndex);
        map.put("product_id", productId);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map,  lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);

                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed into ServerStoreCommentBean; a non-zero data.code sends that bean's
                    // data.msg to onFail instead.
                    ServerStoreCommentBean sib = gson.fromJson(data, ServerStoreCommentBean.class);
                    if (sib.data.code == 0) {
                        callBack.onSuccess(sib);
                    } else {
                        callBack.onFail(sib.data.msg);
                    }

                } else {
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Detail of one product by id, fixed to the App.Serve.GetProductDetail action.
     */
    public void getGoodsDetail(String id, LifecycleOwner lifecycleOwner, onCallBack<ServerGoodsDetailBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Serve.GetProductDetail");
        map.put("id",id);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Same two-step check as the rest of the class: outer code first, then
                    // data.code.
                    ServerGoodsDetailBean sib = gson.fromJson(data, ServerGoodsDetailBean.class);
                    if (sib.data.code == 0) {
                        callBack.onSuccess(sib);
                    } else {
                        callBack.onFail(sib.data.msg);
                    }
                } else {
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * productId comes before storeId in this signature, the reverse of getGoodsComment, so callers
     * must keep the order straight.
     */
    public void getCommentNum(String productId, String storeId, LifecycleOwner lifecycleOwner, onCallBack<GoodsCommentNumBean> callBack) {
        Map<String,Object> map = new HashMap<>();
        map.put("s","App.MerchantStoreOrderEvaluate.GetProductNumber");
        map.put("store_id",storeId);
        map.put("product_id",productId);
        map.put("city_id",XUtil.test_city_id);

        Gson gson = new Gson();
        NetWorkModel.get("", map,lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data,BaseBean.class);

                if(bb.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Parsed into GoodsCommentNumBean only after the outer code matched.
                    GoodsCommentNumBean gcnb = gson.fromJson(data,GoodsCommentNumBean.class);
                    if(gcnb.data.code == 0){
                        callBack.onSuccess(gcnb);
                    }else {
                        callBack.onFail(gcnb.data.msg);
                    }
                }else {
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Takes the same inputs as getComment but calls App.MerchantStoreOrderEvaluate.Index, with
     * storeId and productId first; the result is parsed into GoodsCommentBean.
     */
    public void getGoodsComment(String storeId, String productId, int type, int pageIndex, LifecycleOwner lifecycleOwner, onCallBack<GoodsCommentBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrderEvaluate.Index");
        map.put("store_id", storeId);
        map.put("product_id", productId);
        map.put("type", type);
        map.put("p", pageIndex);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);

                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // A non-zero data.code here sends the server's data.msg to onFail rather than
                    // the outer message.
                    GoodsCommentBean cb = gson.fromJson(data, GoodsCommentBean.class);
                    if (cb.data.code == 0) {
                        callBack.onSuccess(cb);
                    } else {
                        callBack.onFail(cb.data.msg);
                    }
                } else {
                    callBack.onFail(bb.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Request failure: only msg goes on, and the int code is dropped.
                callBack.onFail(msg);
            }
        });
    }

}
