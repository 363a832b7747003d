/*
 * Wraps store-related backend actions (details, coupons, food classes, comments, likes, ranking,
 * search and cart edits) as asynchronous GET requests through NetWorkModel. Each method builds a
 * fresh parameter map whose s entry names the action and passes it, with the caller's
 * LifecycleOwner, to NetWorkModel. Its listener then parses the raw reply twice with Gson: first
 * as BaseBean to compare the outer code with NetWorkLink.SUCCESS_CODE, then as the typed bean to
 * check data.code. The class keeps no fields, so its methods share no state and need no call
 * order. Two methods also post EventBus messages, and one patches comment replies by hand.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.CommentNumBean;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.OrderReplyBean;
import com.qf.mika_kungfu.bean.SearchHomeStoreBean;
import com.qf.mika_kungfu.bean.StoreCommentListBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.StoreGoodsListBean;
import com.qf.mika_kungfu.bean.StoreRankBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields, so one instance can serve any number of overlapping requests; each method's
 * Gson and parameter map are local to that call.
 */
public class StoreController {

    /**
     * Results arrive only through onCallBack: onSuccess when both status levels pass, otherwise
     * onFail with the best available message.
     */
    public void getStoreDetail(String cityid, String id, LifecycleOwner lifecycleOwner,
                                   final onCallBack<StoreDetailBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        // The path given to NetWorkModel is always empty, so within this class the s entry is the
        // only parameter that names the action.
        params.put("s","App.FineFood.GetStoreDetail");
        params.put("cityid",cityid);
        params.put("id",id);
        // Declared final so the anonymous listener below can capture it; a new instance is built
        // on every call.
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is read as the shared BaseBean first, so the outer code can be checked
                // before committing to the endpoint-specific bean type.
                BaseBean response = gson.fromJson(result, BaseBean.class);
                // Two-level check: a matching outer code only means the request itself went
                // through. Example: outer code equal to SUCCESS_CODE with data.code 1 ends in
                // onFail(data.msg); a different outer code ends in onFail(getMessage()) without
                // building StoreDetailBean.
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    StoreDetailBean successResponse = gson.fromJson(result, StoreDetailBean.class);
                    // Only data.code 0 counts as success; any other value, negative included, goes
                    // to onFail with the server's data.msg.
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                // Transport-level failures forward only the message text; errorType is dropped, so
                // callers cannot tell failure kinds apart.
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * Same two-level check as getStoreDetail, filtered by store_id instead of id.
     */
    public void getStoreCoupon(String cityid, String store_id, LifecycleOwner lifecycleOwner,
                                   final onCallBack<StoreCouponBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.Couponuser.Index");
        params.put("cityid",cityid);
        params.put("store_id",store_id);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    StoreCouponBean successResponse = gson.fromJson(result, StoreCouponBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * Sends only the coupon id with no cityid; the reply is read as the generic CommonBean, whose
     * data.code and data.msg drive the outcome.
     */
    public void receiveCoupon(String id, LifecycleOwner lifecycleOwner,
                                   final onCallBack<CommonBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.Couponuser.ReceiveCoupon");
        params.put("id",id);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommonBean successResponse = gson.fromJson(result, CommonBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * Same request shape as getStoreDetail, same cityid and id keys, but the reply is read as
     * StoreGoodsListBean.
     */
    public void getFoodType(String cityid, String id, LifecycleOwner lifecycleOwner,
                                   final onCallBack<StoreGoodsListBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.FineFood.GetClassOfFood");
        params.put("cityid",cityid);
        params.put("id",id);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    StoreGoodsListBean successResponse = gson.fromJson(result, StoreGoodsListBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    public void getCommentNum(String storeId, LifecycleOwner lifecycleOwner,
                                   final onCallBack<CommentNumBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.MerchantStoreOrderEvaluate.GetProductNumber");
        // cityid comes from XUtil.test_city_id instead of a parameter, so every caller gets the
        // same city.
        params.put("cityid",XUtil.test_city_id);
        params.put("store_id",storeId);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommentNumBean successResponse = gson.fromJson(result, CommentNumBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * Beyond the usual two-level check, walks the raw JSON a second time to attach each comment's
     * reply object, which Gson's typed parse does not fill in.
     */
    public void getCommentList(String storeId, String type, int p, LifecycleOwner lifecycleOwner,
                                   final onCallBack<StoreCommentListBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.MerchantStoreOrderEvaluate.OrderIndex");
        params.put("cityid",XUtil.test_city_id);
        params.put("store_id",storeId);
        params.put("type",type);
        // p is sent as an Integer, not a String, since the map holds Object values; type is passed
        // through unchanged.
        params.put("p",p);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The typed parse supplies every field except orderReplyBean, which the loop
                    // below sets on matching entries.
                    StoreCommentListBean successResponse = gson.fromJson(result, StoreCommentListBean.class);
                    if (successResponse.data.code == 0) {
                        String jsonStr = result;
                        // The same result string is turned into a generic map by JsonToMap so that
                        // each reply value's runtime type can be inspected.
                        Map<String, Object> resultMap = JsonToMap.toMap(jsonStr);
                        Map<String, Object> data = (Map<String, Object>) resultMap.get("data");
                        // Assumes data and data.info are present and are a map and a list; the
                        // casts and size call rely on that shape.
                        List<Object> info = (List<Object>) data.get("info");
                        // Index i is used on both the generic list and successResponse.data.info,
                        // so both parses must keep entries in the same order and count.
                        for (int i = 0; i < info.size(); i++) {
                            // Entries that are single objects are left as the typed parse built
                            // them; only entries that are nested lists are walked.
                            if (info.get(i) instanceof Map) {
                            } else if (info.get(i) instanceof ArrayList) {
                                // reply may be an object or an empty array, so it is parsed by hand
                                List<Object> list = (List<Object>) info.get(i);
                                // Example: if info[1] is a list of two comments and only the
                                // second has a reply object, only
                                // successResponse.data.info.get(1).get(1) gets an orderReplyBean;
                                // the first keeps its default.
                                for (int j = 0; j < list.size(); j++) {
                                    Map<String, Object> listData = (Map<String, Object>) list.get(j);
                                    // Replies that are not maps, such as an empty array, fail this
                                    // test and leave orderReplyBean untouched.
                                    if (listData.get("reply") instanceof Map) {
                                        // The generic map is written back to JSON and parsed
                                        // again, so Gson can fill OrderReplyBean with its usual
                                        // field rules.
                                        String reply = gson.toJson(listData.get("reply"));
                                        OrderReplyBean orderReplyBean = gson.fromJson(reply, OrderReplyBean.class);
                                        successResponse.data.info.get(i).get(j).orderReplyBean = orderReplyBean;
                                    }
                                }
                            }
                        }
                        // Called once, after every entry has been visited, so the callback sees
                        // the fully patched bean.
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                } else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());

                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * On success it also posts a refresh_like MessageEvent before the callback, so EventBus
     * subscribers are told even if the caller ignores the result.
     */
    public void storeLikeAdd(String storeId, String productId, LifecycleOwner lifecycleOwner,
                                   final onCallBack<LikeIdBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.MerchantStoreLike.Save");
        params.put("store_id",storeId);
        // TextUtils.isEmpty is true for null and for "", so in both cases product_id is left out
        // and only store_id is sent.
        if (!TextUtils.isEmpty(productId)){
            params.put("product_id",productId);
        }
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    LikeIdBean successResponse = gson.fromJson(result, LikeIdBean.class);
                    if (successResponse.data.code==0) {
                        // Posted only when both status checks pass; failures send no event.
                        EventBus.getDefault().post(new MessageEvent("refresh_like"));
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * The action name comes from the caller as s, so this one method can serve any like-removal
     * action that takes a json_id.
     */
    public void storeLikeDelete(String s, String jsonId, LifecycleOwner lifecycleOwner,
                                    final onCallBack<StoreDetailBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s",s);
        params.put("json_id",jsonId);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Posted as soon as any reply arrives, before either status check, so subscribers
                // get delete_like even when the callback then receives onFail.
                EventBus.getDefault().post(new MessageEvent("delete_like"));
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is read as StoreDetailBean, so only its data.code and data.msg
                    // matter here.
                    StoreDetailBean successResponse = gson.fromJson(result, StoreDetailBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * The action name is supplied by the caller, and type is sent under the key type_id.
     */
    public void getStoreRank(String s, String type, String circle_id, int p, int merchant_tag, LifecycleOwner lifecycleOwner,
                                 final onCallBack<StoreRankBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s",s);
        params.put("type_id",type);
        params.put("circle_id",circle_id);
        params.put("p",p);
        // -1 means no tag: with merchant_tag -1 the key is omitted, with 3 the map gets
        // merchant_tag=3 as an Integer.
        if (merchant_tag!=-1){
            params.put("merchant_tag",merchant_tag);
        }
        // This method uses the key city_id, while the detail and comment calls above use cityid.
        params.put("city_id",XUtil.test_city_id);
        final Gson gson = new Gson();

        // The only call in this class that goes through getNoInterceptAddCommonParam rather than
        // get.
        NetWorkModel.getNoInterceptAddCommonParam("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Only the outer code is checked here; StoreRankBean is passed to onSuccess
                    // without looking at any inner data.code.
                    StoreRankBean successResponse = gson.fromJson(result, StoreRankBean.class);
                    onCallBack.onSuccess(successResponse);
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * cart_num is passed as a String exactly as given; the server reply, not this method, settles
     * the new count.
     */
    public void updataCartNum(String productId, String productAttrId, String cartNum, LifecycleOwner lifecycleOwner,
                                 final onCallBack<UpdataCartNumBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.MerchantStoreCart.Save");
        params.put("product_id",productId);
        // Without braces only the put is conditional; cart_num and city_id below are always added.
        if (!TextUtils.isEmpty(productAttrId))
            params.put("product_attr_id",productAttrId);
        params.put("cart_num",cartNum);
        params.put("city_id",XUtil.test_city_id);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    UpdataCartNumBean successResponse = gson.fromJson(result, UpdataCartNumBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * Paged search filtered by type_id; p and city_id are added on every call.
     */
    public void searchHomeStore(String type_id, int p, LifecycleOwner lifecycleOwner,
                                 final onCallBack<SearchHomeStoreBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.Home.SearchStore");
        params.put("type_id",type_id);
        params.put("p",p);
        params.put("city_id",XUtil.test_city_id);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    SearchHomeStoreBean successResponse = gson.fromJson(result, SearchHomeStoreBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * Sends store_id and city_id, with no product fields.
     */
    public void clearCart(String storeId, LifecycleOwner lifecycleOwner,
                                 final onCallBack<SearchHomeStoreBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.MerchantStoreCart.Clear");
        params.put("store_id",storeId);
        params.put("city_id",XUtil.test_city_id);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed as SearchHomeStoreBean, so the callback type matches searchHomeStore
                    // even though the action here is a cart clear.
                    SearchHomeStoreBean successResponse = gson.fromJson(result, SearchHomeStoreBean.class);
                    if (successResponse.data.code == 0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * Same action as updataCartNum, but it can also send an attributes payload; with null or empty
     * productAttrId and jsonStr it sends the same keys as updataCartNum.
     */
    public void updataCartNum2(String productId, String productAttrId, String cartNum, String jsonStr,
                                      LifecycleOwner lifecycleOwner, final onCallBack<UpdataCartNumBean> onCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("s","App.MerchantStoreCart.Save");
        params.put("product_id",productId);
        if (!TextUtils.isEmpty(productAttrId)){
            params.put("product_attr_id",productAttrId);
        }
        // jsonStr is forwarded as the attrs_list value without being parsed or checked; it is
        // skipped only when null or empty.
        if (!TextUtils.isEmpty(jsonStr)){
            params.put("attrs_list",jsonStr);
        }
        // cart_num and city_id are added unconditionally after the optional keys; HashMap order
        // has no effect on which keys are sent.
        params.put("cart_num",cartNum);
        params.put("city_id",XUtil.test_city_id);

        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean response = gson.fromJson(result, BaseBean.class);
                if (response.getCode() == NetWorkLink.SUCCESS_CODE) {
                    UpdataCartNumBean successResponse = gson.fromJson(result, UpdataCartNumBean.class);
                    if (successResponse.data.code==0) {
                        onCallBack.onSuccess(successResponse);
                    } else {
                        //服务器返回的友好的错误提示
                        onCallBack.onFail(successResponse.data.msg);
                    }
                }else {
                    //请求失败的提示
                    onCallBack.onFail(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                onCallBack.onFail(message);
            }
        });
    }

}
