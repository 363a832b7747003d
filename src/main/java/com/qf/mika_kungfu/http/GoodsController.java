/*
 * Sends the shop, cart, coupon, order and payment requests for a store and returns each reply to
 * the caller through an onCallBack. Each public method builds a fresh parameter map. The map's "s"
 * entry names the server action, and most methods also add XUtil.test_city_id. The map then goes
 * to NetWorkModel together with the caller's LifecycleOwner. Most replies are checked in two
 * stages: the JSON string is first read as a BaseBean envelope, then read again as the typed bean,
 * whose nested data.code must be 0. The class holds no fields, so the methods share no state. The
 * order steps are linked only by values such as order_key that the caller passes from one call to
 * the next.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.TimeUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.CommentZanBean;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.CouponDataBean;
import com.qf.mika_kungfu.bean.CouponListBean;
import com.qf.mika_kungfu.bean.CouponNumDataBean;
import com.qf.mika_kungfu.bean.GoodsCarRecommendGoodsBean;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.GoodsCartPresetTimeBean;
import com.qf.mika_kungfu.bean.GoodsCommentBean;
import com.qf.mika_kungfu.bean.GoodsCommentNumBean;
import com.qf.mika_kungfu.bean.GoodsDetailBean;
import com.qf.mika_kungfu.bean.HotSearchBean;
import com.qf.mika_kungfu.bean.OnePayBean;
import com.qf.mika_kungfu.bean.OrderComputeBean;
import com.qf.mika_kungfu.bean.OrderConfirmBean;
import com.qf.mika_kungfu.bean.OrderPayBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayListBean;
import com.qf.mika_kungfu.bean.PickUpListBean;
import com.qf.mika_kungfu.bean.SearchFoodBean;
import com.qf.mika_kungfu.bean.StoreServeListBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state, so one instance can serve any number of requests in any order; each
 * call owns its own map, Gson and listener.
 */
public class GoodsController {
    /**
     * 获取商品详情
     * @param id
     * @param onCallBack
     */
    public void getGoodsDetail(String id,String goodsId, LifecycleOwner lifecycleOwner, onCallBack<GoodsDetailBean> onCallBack){

        // Here the action name is not fixed: the caller's id goes into "s" and goodsId goes under
        // "id", so passing the arguments in the other order sends the goods id as the action name.
        Map map = new HashMap();
        map.put("s",id);
        map.put("id",goodsId);
        // The static value is read when the map is built, so a later change to XUtil.test_city_id
        // affects only requests made after it.
        map.put("city_id", XUtil.test_city_id);
        // One Gson per call; the anonymous listener below captures it, which Java permits because
        // the local is never reassigned.
        Gson gson = new Gson();
        // The first argument is an empty string, so everything that defines this request travels
        // in the map; the listener receives the raw reply text.
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                // The envelope is parsed first, so the typed parse below runs only for replies
                // whose code equals NetWorkLink.SUCCESS_CODE.
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Second parse of the same string into the typed bean; its nested data block
                    // carries its own code and msg, so a reply can pass the envelope check and
                    // still be refused.
                    GoodsDetailBean data = gson.fromJson(msg, GoodsDetailBean.class);
                    // Worked cases: envelope code equal to SUCCESS_CODE and data.code 0 goes to
                    // onSuccess; the same envelope with data.code 1 goes to onFail with
                    // data.data.msg; any other envelope code goes to onFail with the envelope
                    // message and no typed bean is built.
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Transport failure: errorCode is dropped and only errorMsg reaches the caller, so
                // from the callback alone this looks the same as a refusal by the server.
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取评论数量
     * @param id
     * @param onCallBack
     */
    public void getGoodsCommentNum(String storeId,String id, LifecycleOwner lifecycleOwner, onCallBack<GoodsCommentNumBean> onCallBack){

        // Counts comments for one product in one store; unlike getGoodsDetail, the action name is
        // fixed in the code.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreOrderEvaluate.GetProductNumber");
        map.put("store_id",storeId);
        map.put("product_id",id);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The typed parse happens only after the envelope passes, following the same
                    // two-stage rule as getGoodsDetail.
                    GoodsCommentNumBean data = gson.fromJson(msg, GoodsCommentNumBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // As in every listener here, only the message text is forwarded on transport
                // failure.
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取评论
     * @param id
     * @param onCallBack
     */
    public void getGoodsComment(String storeId,String id,int type,int page, LifecycleOwner lifecycleOwner, onCallBack<GoodsCommentBean> onCallBack){

        // Paged comment list. type and page go in as Integer objects next to String values, which
        // is why the map is left as a raw, untyped Map.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreOrderEvaluate.Index");
        map.put("store_id",storeId);
        map.put("product_id",id);
        // The filter type is sent unchanged as an int; this method does not check its range.
        map.put("type",type);
        // The page number travels under key "p", the same key getCouponList uses.
        map.put("p",page);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // One bean type covers every page; the caller merges pages if it needs a
                    // single list.
                    GoodsCommentBean data = gson.fromJson(msg, GoodsCommentBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 评论点赞 取消点赞接口
     * @param id
     * @param onCallBack
     */
    public void updataCommentZan(String id,int status, LifecycleOwner lifecycleOwner, onCallBack<CommentZanBean> onCallBack){

        // A single action both sets and clears a like; the int status decides which, and it is
        // passed through unchanged, so the meaning of each status value is left to the caller and
        // the server.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreOrderEvaluate.SetLike");
        map.put("id",id);
        map.put("status",status);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // A success here only confirms the server's answer; no local like count is
                    // changed by this class.
                    CommentZanBean data = gson.fromJson(msg, CommentZanBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }



    /**
     *
     * 商家购物车数据
     * @param onCallBack
     */
    public void getMerchantStoreCartData(String storeId, LifecycleOwner lifecycleOwner, onCallBack<GoodsCartDataBean> onCallBack){

        // Reads the cart of one store, keyed only by store_id and city_id.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.Index");
        map.put("store_id",storeId);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The whole cart bean is passed on without filtering or sorting.
                    GoodsCartDataBean data = gson.fromJson(msg, GoodsCartDataBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 门店额外加价列表
     * @param onCallBack
     */
    public void getStoreServeList(String storeId, LifecycleOwner lifecycleOwner, onCallBack<StoreServeListBean> onCallBack){

        // Lists the store's extra-charge services; the ids from this list are the kind later sent
        // as serve_id in getOrderConfirm and getOrderConfirm2.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.GetServeList");
        map.put("store_id",storeId);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The typed parse is reached only after the envelope code matches
                    // SUCCESS_CODE.
                    StoreServeListBean data = gson.fromJson(msg, StoreServeListBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 店铺自取点
     * @param onCallBack
     */
    public void getPickUpList(String storeId, LifecycleOwner lifecycleOwner, onCallBack<PickUpListBean> onCallBack){

        // Lists the store's pick-up points; an id chosen from it can be sent later as pickup_id to
        // the confirm and compute calls.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.GetPickUpList");
        map.put("store_id",storeId);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // An empty list still counts as success when both codes pass; only the codes
                    // decide between onSuccess and onFail.
                    PickUpListBean data = gson.fromJson(msg, PickUpListBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 购物车预计送达时间
     * @param onCallBack
     */
    public void getPresetTime(String storeId,String target_lng,String target_lat, LifecycleOwner lifecycleOwner, onCallBack<GoodsCartPresetTimeBean> onCallBack){

        // Delivery estimate to a target point. Longitude and latitude are passed through as
        // strings, with no format or range check in this method.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.GetPresetTime");
        map.put("store_id",storeId);
        map.put("target_lng",target_lng);
        map.put("target_lat",target_lat);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                // Logs on every transport success before any code check, so a log line here does
                // not mean the caller got onSuccess.
                Log.e("xing","http getPresetTime onSuccess");
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Reached only when the envelope code matches; data.code then decides the
                    // outcome.
                    GoodsCartPresetTimeBean data = gson.fromJson(msg, GoodsCartPresetTimeBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 外卖时间列表
     * @param onCallBack
     */
    public void getTakeOutTimes(String storeId,String presetTime, LifecycleOwner lifecycleOwner, onCallBack<TakeOutTimesBean> onCallBack){

        // Delivery time slots; the reply type TakeOutTimesBean is shared with getPickUpTimes.
        Map map = new HashMap();
        map.put("s","App.Helpsend.GetTakeOutTimes");
        map.put("store_id",storeId);
        // preset_time is left out when presetTime is null or the string "-1"; for example "-1"
        // gives a map with only s, store_id and city_id. The null test must come first, because
        // calling equals on null would throw.
        if (presetTime != null && !presetTime.equals("-1")) {
            map.put("preset_time",presetTime);
        }
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Same parsing path whether or not preset_time was sent.
                    TakeOutTimesBean data = gson.fromJson(msg, TakeOutTimesBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 取货时间列表
     * @param onCallBack
     */
    public void getPickUpTimes(String storeId, LifecycleOwner lifecycleOwner, onCallBack<TakeOutTimesBean> onCallBack){

        // Same reply type as getTakeOutTimes, but a different action and no optional time
        // parameter.
        Map map = new HashMap();
        map.put("s","App.Helpsend.GetPickUpTimes");
        map.put("store_id",storeId);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Reusing TakeOutTimesBean means both slot lists can be handled by the same
                    // caller code.
                    TakeOutTimesBean data = gson.fromJson(msg, TakeOutTimesBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }


    /**
     *
     * 优惠券数量
     * @param onCallBack
     */
    public void getCouponNumData(String money,String userType, LifecycleOwner lifecycleOwner, onCallBack<CouponNumDataBean> onCallBack){

        // Counts usable coupons for an amount. money is passed as a string, with no parsing or
        // check in this method.
        Map map = new HashMap();
        map.put("s","App.Couponuser.GetNums");
        map.put("money",money);
        // TextUtils.isEmpty is true for both null and "", so either value leaves "type" out of the
        // request.
        if (!TextUtils.isEmpty(userType)){
            map.put("type",userType);//优惠券类型
        }

        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Only the count bean is returned; the coupons themselves come from
                    // getCouponList.
                    CouponNumDataBean data = gson.fromJson(msg, CouponNumDataBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 优惠券列表
     * @param onCallBack
     */
    public void getCouponList(int usetype,String money,String userType,String storeId,int page, LifecycleOwner lifecycleOwner, onCallBack<CouponListBean> onCallBack){

        // Paged coupon list; usetype is always sent as an int, while the optional coupon type
        // string goes under "type" only when non-empty, so both keys can appear together.
        Map map = new HashMap();
        map.put("s","App.Couponuser.GetList");
        map.put("usetype",usetype);//用户优惠券状态
        map.put("money",money);
        map.put("store_id",storeId);
        // Page number under "p", as in getGoodsComment.
        map.put("p",page);
        if (!TextUtils.isEmpty(userType)) {
            map.put("type",userType);//优惠券类型
        }
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {

                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Each page is handed on as its own bean.
                    CouponListBean data = gson.fromJson(msg, CouponListBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 店铺优惠券
     * @param onCallBack
     */
    public void getCouponData(String storeId,String money,String userType, LifecycleOwner lifecycleOwner, onCallBack<CouponDataBean> onCallBack){

        // Here the optional userType string goes under "usetype", not "type" as in
        // getCouponNumData and getCouponList, so the same argument name maps to different server
        // keys across these methods.
        Map map = new HashMap();
        map.put("s","App.Couponuser.GetStoreCoupon");
        map.put("store_id",storeId);
        map.put("money",money);
        if (!TextUtils.isEmpty(userType)) {
            map.put("usetype",userType);
        }
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {

                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Parsed only after the envelope passes; the second check uses data.code as
                    // elsewhere.
                    CouponDataBean data = gson.fromJson(msg, CouponDataBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }



    /**
     *
     * 确认订单
     * @param onCallBack
     */
    public void getOrderConfirm(String storeId,
                                String cartId,
                                int type,
                                String addressId,
                                String scheduledTime,
                                String couponId,
                                String pickupId,
                                String pickupDate,
                                String pickupPhone,
                                String serveId,
                                long reserve_time,
                                String reserve_number,
                                String shipping_server_type,
                                int group_number,
                                String group_date,
                                String group_time_slot,
                                String contacts,
                                String group_phone,
                                LifecycleOwner lifecycleOwner, onCallBack<OrderConfirmBean> onCallBack){

        // Confirms an order for a cart. storeId, cartId and type are always sent; each optional
        // field is added only when it has a value, so unused options send no key at all instead of
        // an empty one.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.Confirm");
        map.put("store_id",storeId);
        map.put("cart_id",cartId);
        map.put("type",type);

        // 0 counts as unset and leaves group_number out.
        if (group_number != 0) {
            map.put("group_number",group_number);
        }

        // The group fields are checked one by one, so any subset of date, time slot, contact name
        // and phone can be sent.
        if (!TextUtils.isEmpty(group_date)) {
            map.put("group_date",group_date);
        }
        if (!TextUtils.isEmpty(group_time_slot)) {
            map.put("group_time_slot",group_time_slot);
        }
        if (!TextUtils.isEmpty(contacts)) {
            map.put("contacts",contacts);
        }
        if (!TextUtils.isEmpty(group_phone)) {
            map.put("group_phone",group_phone);
        }

        // reserve_time 0 counts as unset. Any other value is turned into text by
        // TimeUtil.timeToData with pattern yyyy-MM-dd HH:mm, so the server receives minute
        // precision.
        if (reserve_time != 0) {
            String time_str = TimeUtil.timeToData(reserve_time, "yyyy-MM-dd HH:mm");
            map.put("reserve_time",time_str);
        }
        // reserve_number is the party size as a string and is sent only when non-empty.
        if (!TextUtils.isEmpty(reserve_number)) {
            map.put("reserve_number",reserve_number);//预约人数
        }
        if (!TextUtils.isEmpty(shipping_server_type)) {
            map.put("shipping_server_type",shipping_server_type);//配送选择
        }
        // Logged before the emptiness check, so a null or empty scheduledTime is logged as well.
        Log.e("http","scheduled_time " + scheduledTime);
        if (!TextUtils.isEmpty(scheduledTime)) {

            map.put("scheduled_time",scheduledTime);
        }
        // The pick-up fields are checked on their own, not as a group, so a pick-up id can be sent
        // without a date or phone.
        if (!TextUtils.isEmpty(pickupId)) {
            map.put("pickup_id",pickupId);
        }
        if (!TextUtils.isEmpty(pickupDate)) {
            map.put("pickup_date",pickupDate);
        }
        if (!TextUtils.isEmpty(pickupPhone)) {
            map.put("pickup_phone",pickupPhone);
        }

        // address_id is optional here, so it is the caller's job to choose between delivery and
        // pick-up fields.
        if (!TextUtils.isEmpty(addressId)) {
            map.put("address_id",addressId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            map.put("coupon_id",couponId);
        }
        if (!TextUtils.isEmpty(serveId)) {
            map.put("serve_id",serveId);
        }

        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The typed confirm bean is built only when the envelope passes; the caller
                    // reads whatever it needs for the next step from it.
                    OrderConfirmBean data = gson.fromJson(msg, OrderConfirmBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 确认订单（带收货信息）
     * @param onCallBack
     */
    public void getOrderConfirm2(String storeId,
                                String cartId,
                                int type,
                                String scheduledTime,
                                String couponId,
                                String serveId,
                                 String shippingServerType,
                                 String targetPlace,
                                 String target_addr,
                                 String target_lng,
                                 String target_lat,
                                 String target_phone,
                                 String target_name,
                                 String delivery_tips,
                                 int placed_door,
                                LifecycleOwner lifecycleOwner, onCallBack<OrderConfirmBean> onCallBack){

        // Uses the same Confirm action as getOrderConfirm, but the destination is sent as separate
        // fields (place, address, coordinates, phone, name) instead of an address_id.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.Confirm");
        map.put("store_id",storeId);
        map.put("cart_id",cartId);
        map.put("type",type);

        if (!TextUtils.isEmpty(scheduledTime)) {

            map.put("scheduled_time",scheduledTime);
        }
        if (!TextUtils.isEmpty(couponId)) {
            map.put("coupon_id",couponId);
        }
        if (!TextUtils.isEmpty(serveId)) {
            map.put("serve_id",serveId);
        }

        // Each destination field is optional on its own; for example, coordinates can be sent
        // without a place name.
        if (!TextUtils.isEmpty(shippingServerType)) {
            map.put("shipping_server_type",shippingServerType);
        }
        if (!TextUtils.isEmpty(targetPlace)) {
            map.put("target_place",targetPlace);
        }
        if (!TextUtils.isEmpty(target_addr)) {
            map.put("target_addr",target_addr);
        }

        if (!TextUtils.isEmpty(target_lng)) {
            map.put("target_lng",target_lng);
        }
        if (!TextUtils.isEmpty(target_lat)) {
            map.put("target_lat",target_lat);
        }
        if (!TextUtils.isEmpty(target_phone)) {
            map.put("target_phone",target_phone);
        }

        if (!TextUtils.isEmpty(target_name)) {
            map.put("target_name",target_name);
        }
        if (!TextUtils.isEmpty(delivery_tips)) {
            map.put("delivery_tips",delivery_tips);
        }
        // placed_door is always sent, so 0 reaches the server as a value, unlike the zero checks
        // on group_number and reserve_time in getOrderConfirm.
        map.put("placed_door",placed_door);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The reply has the same shape as getOrderConfirm's, so both confirm paths
                    // feed the same caller handling.
                    OrderConfirmBean data = gson.fromJson(msg, OrderConfirmBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 计算费用信息
     * @param onCallBack
     */
    public void computed(String order_key,
                         int type,
                                String addressId,
                                String couponId,
                                String pickupId,
                                String pickupDate,
                                String pickupPhone,
                                String lalamoveServerType,
                         String grabServerType,

                                LifecycleOwner lifecycleOwner, onCallBack<OrderComputeBean> onCallBack){

        // Calculates fees for the order named by order_key. The branch below picks which group of
        // fields is sent.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.Computed");
        map.put("order_key",order_key);

        // The two courier service types are optional and independent; either, both or neither can
        // be sent.
        if (!TextUtils.isEmpty(lalamoveServerType)) {
            map.put("lalamove_server_type",lalamoveServerType);
        }
        if (!TextUtils.isEmpty(grabServerType)) {
            map.put("grab_server_type",grabServerType);
        }
        // type 0 is left out of the map, yet it still takes the address branch below.
        if (type != 0) {
            map.put("type",type);
        }
        // Worked cases: type 0 sends address_id and coupon_id with no type key; type 1 sends
        // type=1, address_id and coupon_id; type 2 sends type=2 with pickup_id, pickup_date and
        // pickup_phone and no coupon_id. These puts skip the emptiness checks, so null arguments
        // go into the map as null values, which HashMap accepts.
        if (type == 1 || type == 0) {
            map.put("address_id",addressId);
            map.put("coupon_id",couponId);
        }else {
            map.put("pickup_id",pickupId);
            map.put("pickup_date",pickupDate);
            map.put("pickup_phone",pickupPhone);
        }


        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Fee results come back in OrderComputeBean after both code checks pass.
                    OrderComputeBean data = gson.fromJson(msg, OrderComputeBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 计算费用信息
     * @param onCallBack
     */
    public void computed2(String order_key,
                         int type,
                          String couponId,
                          String lalamoveServerType,
                          String grabServerType,
                          String target_place,
                          String target_addr,
                          String target_lng,
                          String target_lat,
                          String target_phone,
                          String target_name,
                         LifecycleOwner lifecycleOwner, onCallBack<OrderComputeBean> onCallBack){

        // Fee calculation using destination fields instead of an address id. There is no branch on
        // type, so coupon_id and the target fields are sent for any type whenever they are
        // non-empty.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.Computed");
        map.put("order_key",order_key);

        // As in computed, type 0 leaves the key out.
        if (type != 0) {
            map.put("type",type);
        }

        if (!TextUtils.isEmpty(couponId)) {
            map.put("coupon_id",couponId);
        }

        if (!TextUtils.isEmpty(lalamoveServerType)) {
            map.put("lalamove_server_type",lalamoveServerType);
        }
        if (!TextUtils.isEmpty(grabServerType)) {
            map.put("grab_server_type",grabServerType);
        }
        // The target fields mirror those in getOrderConfirm2 but leave out delivery_tips and
        // placed_door.
        if (!TextUtils.isEmpty(target_place)) {
            map.put("target_place",target_place);
        }
        if (!TextUtils.isEmpty(target_addr)) {
            map.put("target_addr",target_addr);
        }

        if (!TextUtils.isEmpty(target_lng)) {
            map.put("target_lng",target_lng);
        }
        if (!TextUtils.isEmpty(target_lat)) {
            map.put("target_lat",target_lat);
        }
        if (!TextUtils.isEmpty(target_phone)) {
            map.put("target_phone",target_phone);
        }

        if (!TextUtils.isEmpty(target_name)) {
            map.put("target_name",target_name);
        }

        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Same reply type and checks as computed.
                    OrderComputeBean data = gson.fromJson(msg, OrderComputeBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 支付方式列表
     * @param onCallBack
     */
    public void getPaylist(int type, LifecycleOwner lifecycleOwner, onCallBack<PayListBean> onCallBack){

        // Payment methods for a type; type is always sent, including 0.
        Map map = new HashMap();
        map.put("s","App.Orders.GetPayList");
        map.put("type",type);

        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The list is passed on unchanged.
                    PayListBean data = gson.fromJson(msg, PayListBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 提交订单
     * @param onCallBack
     */
    public void createOrder(String order_key,
                                String pay_id,
                                String quotations_id,
                                LifecycleOwner lifecycleOwner, onCallBack<PayBean> onCallBack){

        // Saves the order for order_key with the chosen payment id under "pay_type", and reads the
        // reply as PayBean.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreOrder.Save");
        // quotations_id is sent only when it is non-empty and not the string "0": "" and "0" leave
        // it out, while "15" is sent. isEmpty runs first, so a null never reaches equals.
        if (!TextUtils.isEmpty(quotations_id)&& !quotations_id.equals("0")){
            map.put("quotations_id",quotations_id);
        }

        map.put("order_key",order_key);
        map.put("pay_type",pay_id);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Parsed only after the envelope code matches.
                    PayBean data = gson.fromJson(msg, PayBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 获取 OnePay 支付链接
     * @param onCallBack
     */
    public void getOnePayData(String order_id, LifecycleOwner lifecycleOwner, onCallBack<OnePayBean> onCallBack){

        // Uses NetWorkModel.getNoInterceptAddCommonParam instead of get, and puts no city_id into
        // the map.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreOrder.OnePayLink");
        map.put("id",order_id);
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                // One-stage check: the reply is parsed straight into OnePayBean and its top-level
                // ret is compared with NetWorkLink.SUCCESS_CODE. There is no nested data.code
                // test, and the failure text comes from the top-level msg.
                OnePayBean data = gson.fromJson(msg, OnePayBean.class);
                if (data.ret == NetWorkLink.SUCCESS_CODE){
                    onCallBack.onSuccess(data);
                }else {
                    onCallBack.onFail(data.msg);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     *
     * 提交订单
     * @param onCallBack
     */
    public void createOrder2(String order_key,
                            String pay_id,
                            LifecycleOwner lifecycleOwner, onCallBack<OrderPayBean> onCallBack){

        // Same Save action and keys as createOrder without quotations_id, but the reply is read as
        // OrderPayBean, so the caller picks the method by the reply shape it needs.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreOrder.Save");
        map.put("order_key",order_key);
        map.put("pay_type",pay_id);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The two-stage check is the same as in createOrder; only the target bean
                    // differs.
                    OrderPayBean data = gson.fromJson(msg, OrderPayBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 支付订单
     */
    public void paySuccess(String order_key,String pay_id, LifecycleOwner lifecycleOwner, onCallBack<PayBean> onCallBack){

        // Calls the Order action with the same order_key and pay_type keys as the Save calls; the
        // reply is read as PayBean, as in createOrder.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreOrder.Order");
        map.put("order_key",order_key);
        map.put("pay_type",pay_id);
        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // onSuccess here means both codes passed.
                    PayBean data = gson.fromJson(msg, PayBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取推荐商品
     */
    public void getRecommend(String store_id,String product_ids, LifecycleOwner lifecycleOwner, onCallBack<GoodsCarRecommendGoodsBean> onCallBack){
        // product_ids is sent as one string; joining several ids into it is up to the caller.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.Recommend");
        map.put("store_id",store_id);
        map.put("product_ids",product_ids);

        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Recommended items come back in one bean; no de-duplication against the cart
                    // happens here.
                    GoodsCarRecommendGoodsBean data = gson.fromJson(msg, GoodsCarRecommendGoodsBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }


    /**
     * 搜索商品
     */
    public void searchStoreGoods(String store_id,String keywords, LifecycleOwner lifecycleOwner, onCallBack<SearchFoodBean> onCallBack){
        // Keyword search within one store. keywords is sent unchanged, with no trim or empty
        // check, so an empty string is still sent.
        Map map = new HashMap();
        map.put("s","App.FineFood.Search");
        map.put("store_id",store_id);
        map.put("keywords",keywords);

        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Results are handed on as parsed.
                    SearchFoodBean data = gson.fromJson(msg, SearchFoodBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 热门搜索标签列表
     */
    public void getHotSearchTags( LifecycleOwner lifecycleOwner, onCallBack<HotSearchBean> onCallBack){
        // No request parameters besides the action and city_id.
        Map map = new HashMap();
        map.put("s","App.Site.HotSearchTags");

        map.put("city_id",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // The tag list is passed on unchanged once both codes pass.
                    HotSearchBean data = gson.fromJson(msg, HotSearchBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }




    //    清除购物车
    public void clearGoodsCar(String storeId,LifecycleOwner lifecycleOwner, onCallBack<CommonBean> onCallBack){

        // Clears the cart of one store; unlike most calls in this class, no city_id is added to
        // the map.
        Map map = new HashMap();
        map.put("s","App.MerchantStoreCart.Clear");
        map.put("store_id",storeId);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // CommonBean is still checked on its nested data.code before onSuccess.
                    CommonBean data = gson.fromJson(msg, CommonBean.class);
                    if (data.data.code == 0){
                        onCallBack.onSuccess(data);
                    }else {
                        onCallBack.onFail(data.data.msg);
                    }
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }
}
