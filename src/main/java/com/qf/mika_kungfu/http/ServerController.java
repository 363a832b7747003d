/*
 * Follows the same request and response flow as PetController: each method fills a map with an "s"
 * action name, its arguments and XUtil.test_city_id, then calls NetWorkModel.get. The response is
 * accepted only when the BaseBean code equals NetWorkLink.SUCCESS_CODE and the typed bean's
 * data.code is 0; every other case ends in onCallBack.onFail with a message. Three methods take an
 * isPet flag that switches "s" between an App.Pet and an App.Serve action while keeping the
 * parameters and result bean. getServerIndexData leaves out type_id when it is empty. searchStore
 * adds one entry whose key is chosen by the caller.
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
 * Has no fields; each call builds its own map and Gson, so calls are independent and may run in
 * any order.
 */
public class ServerController {

    /**
     * Index data from App.Serve.Home, with typeId optional.
     */
    public void getServerIndexData(String typeId, LifecycleOwner lifecycleOwner, onCallBack<ServerIndexDataBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Serve.Home");

        // TextUtils.isEmpty is true for null and for "", so in both cases the type_id key is left
        // out and the map holds only s and city_id. A typeId of "3" adds type_id=3.
        if (!TextUtils.isEmpty(typeId)) {
            map.put("type_id",typeId);
        }
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                // First parse reads only the outer code and message; the typed parse below reads
                // the same string again.
                BaseBean bb = gson.fromJson(data, BaseBean.class);

                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    ServerIndexDataBean sib = gson.fromJson(data, ServerIndexDataBean.class);
                    // The request counts as successful only when data.code is 0; data must be
                    // present, since it is read without a null check.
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
                // Only msg is passed on; the int code from the listener is not forwarded.
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Unlike getServerIndexData, typeId is always put, so a null or empty value reaches
     * NetWorkModel as given. page is sent as "p". The sort goes as the filter name with its
     * direction, as in the food type search.
     */
    public void searchStore(String typeId, int page, String keywords, String filter, String sort, LifecycleOwner lifecycleOwner, onCallBack<ServerStoreSearchListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Serve.SearchStore");
        map.put("type_id", typeId);
        map.put("p", page);
        map.put("keywords", keywords);
        // filter becomes the key and sort its value, so filter "k" with sort "v" adds k=v. If
        // filter equals "s", "type_id", "p" or "keywords", that earlier entry is replaced. If it
        // equals "city_id", the put on the next line replaces sort.
        map.put(filter, sort);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed only after the outer code check, into the same list bean type as
                    // PetController.searchStore.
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
                callBack.onFail(msg);
            }
        });
    }

    /**
     * isPet only chooses the action name, App.Pet.GetStoreDetail or App.Serve.GetStoreDetail; the
     * id, city_id and the ServerStoreDetailBean parsing are the same either way.
     */
    public void getStoreDetail(boolean isPet, String id, LifecycleOwner lifecycleOwner, onCallBack<ServerStoreDetailBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        if (isPet) {
            map.put("s", "App.Pet.GetStoreDetail");
        } else {
            map.put("s", "App.Serve.GetStoreDetail");
        }
        map.put("id",id);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Both actions must return a body that fits ServerStoreDetailBean, because the
                    // same parse runs for either value of isPet.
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
     * isPet switches between App.Pet.GetAllPet and App.Serve.GetAllServe; both answers are parsed
     * as AllServerListBean keyed by store_id.
     */
    public void getAllServer(boolean isPet,String storeId, LifecycleOwner lifecycleOwner, onCallBack<AllServerListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        if (isPet) {
            map.put("s","App.Pet.GetAllPet");
        } else {
            map.put("s", "App.Serve.GetAllServe");
        }
        map.put("store_id", storeId);
        map.put("city_id",XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // data.code of 0 leads to onSuccess; any other value sends data.msg to onFail.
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
     * Same action and map as PetController.getComment: type and pageIndex go out as "type" and
     * "p", and product_id is always put.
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
                    // The typed parse runs only after the outer code has matched
                    // NetWorkLink.SUCCESS_CODE.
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
     * isPet picks App.Pet.GetProductDetail or App.Serve.GetProductDetail; the result is parsed as
     * ServerGoodsDetailBean in both cases.
     */
    public void getGoodsDetail(boolean isPet, String id, LifecycleOwner lifecycleOwner, onCallBack<ServerGoodsDetailBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        if (isPet) {
            map.put("s", "App.Pet.GetProductDetail");
        } else {
            map.put("s", "App.Serve.GetProductDetail");
        }
        map.put("id",id);
        map.put("city_id", XUtil.test_city_id);

        Gson gson = new Gson();

        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String data) {
                BaseBean bb = gson.fromJson(data, BaseBean.class);
                if (bb.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Same bean for both actions, so the pet and serve answers must share this
                    // shape.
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
     * productId comes before storeId in this signature, the reverse of getGoodsComment below.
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
                    // A non-zero data.code forwards data.msg instead of the outer BaseBean
                    // message.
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
     * Same action and parameters as PetController.getGoodsComment; pageIndex is sent as "p" and
     * type as "type".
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
                    // Parsed into GoodsCommentBean only after the outer code has matched.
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
                // Request failure ends here with only the message passed on, as in every method of
                // this class.
                callBack.onFail(msg);
            }
        });
    }

}
