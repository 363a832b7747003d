/*
 * Wraps trip-related server actions for screens that hold a LifecycleOwner. Each public method
 * builds a fresh parameter map whose "s" entry names the server action, sends it through
 * NetWorkModel, then parses the string reply with Gson and reports to the caller's onCallBack.
 * Most replies pass two checks: an outer BaseBean code compared with NetWorkLink.SUCCESS_CODE,
 * then an inner data.code that must be 0. An outer failure reports the BaseBean message or error
 * text, an inner failure reports data.msg, and a transport failure forwards only the listener's
 * msg. Calls share no state, since each method creates its own map and Gson instance.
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
import com.qf.mika_kungfu.bean.AwardListBean;
import com.qf.mika_kungfu.bean.CheckOrderSubmitBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PriceCalendarBean;
import com.qf.mika_kungfu.bean.TripCheckOrderBean;
import com.qf.mika_kungfu.bean.TripHomeDataBean;
import com.qf.mika_kungfu.bean.TripLikeBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitContactBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitPassengerBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitResourceBean;
import com.qf.mika_kungfu.bean.TripPlaceDetailBean;
import com.qf.mika_kungfu.bean.TripPlaceEvaluateBean;
import com.qf.mika_kungfu.bean.TripProductDetailBean;
import com.qf.mika_kungfu.bean.TripRankBean;
import com.qf.mika_kungfu.bean.TripTypeSearchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so one instance can issue any number of overlapping requests; every result
 * arrives only through the callback passed to that call.
 */
public class TripController {

    /**
     * 获取首页数据
     * @param page
     * @param owner
     * @param callBack
     */
    public void getHomeData(int page, LifecycleOwner owner, onCallBack<TripHomeDataBean> callBack){
        // The path argument below is empty, so which server action runs depends on the "s" entry;
        // "p" carries the page number the caller passes through unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Ctrip.Home");
        map.put("p",page);
        // This Gson instance is captured by the anonymous listener and reused for both parse
        // passes of the reply.
        Gson gson = new Gson();
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                // The first pass reads only the shared envelope; the reply is parsed a second time
                // into the typed bean only when the envelope code equals SUCCESS_CODE, so a failed
                // envelope never reaches the typed parse.
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripHomeDataBean dataBean = gson.fromJson(jsonResult,TripHomeDataBean.class);
                    // The inner code is a second, separate success flag: with a matching envelope
                    // but data.code 1, the caller gets onFail with data.msg and onSuccess is never
                    // called.
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    // Envelope failures in the NetWorkModel.get methods report getMessage(); the
                    // later methods report getError() instead.
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Transport failures drop the numeric code, so callers can only distinguish errors
                // by message text.
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 获取详情
     * @param id
     * @param owner
     * @param callBack
     */
    public void getDetailData(String id,LifecycleOwner owner, onCallBack<TripPlaceDetailBean> callBack){
        Map<String, Object> map = new HashMap<>();
        // The place id is sent under the key "id", together with the detail action name.
        map.put("id", id);
        map.put("s", "App.Ctrip.GetTripDetail");
        Gson gson = new Gson();
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripPlaceDetailBean dataBean = gson.fromJson(jsonResult,TripPlaceDetailBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 获取评价
     * @param poi_id
     * @param keywords
     * @param p
     * @param owner
     * @param callBack
     */
    public void getEvaluateList(String poi_id,String keywords,int p,LifecycleOwner owner, onCallBack<TripPlaceEvaluateBean> callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("poi_id", poi_id);
        // TextUtils.isEmpty is true for null and for "", so in either case the request carries no
        // keywords key at all rather than an empty one.
        if(!TextUtils.isEmpty(keywords)){
            map.put("keywords",keywords);
        }
        // The page index is always sent, even when the keyword filter is left out.
        map.put("p",p);
        map.put("s", "App.Ctrip.ReplyList");
        Gson gson = new Gson();
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripPlaceEvaluateBean dataBean = gson.fromJson(jsonResult,TripPlaceEvaluateBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 发表见解
     * @param banner
     * @param product_id
     * @param title
     * @param keywords
     * @param owner
     * @param callBack
     */
    public void sendPhoto(String banner,String product_id,String title,String keywords,LifecycleOwner owner, onCallBack<TripPlaceEvaluateBean> callBack){
        // Publishes a photo post; the reply is parsed as TripPlaceEvaluateBean and goes through
        // the same two checks as the reads.
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("banner", banner);
        // Title is optional and left out when null or empty.
        if(!TextUtils.isEmpty(title)){
            map.put("title",title);
        }
        if(!TextUtils.isEmpty(keywords)){
            // The keywords argument is sent under the key "comment", not "keywords".
            map.put("comment",keywords);
        }
        map.put("s", "App.Trip.SendPhoto");
        Gson gson = new Gson();
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripPlaceEvaluateBean dataBean = gson.fromJson(jsonResult,TripPlaceEvaluateBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 获取中奖名单
     * @param owner
     * @param callBack
     */
    public void getAwardList(LifecycleOwner owner, onCallBack<AwardListBean> callBack){
        Map<String, Object> map = new HashMap<>();
        // The action name is the only parameter; the award list takes no paging or filter.
        map.put("s", "App.Trip.AwardList");
        Gson gson = new Gson();
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    AwardListBean dataBean = gson.fromJson(jsonResult,AwardListBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 搜索
     * @param type_id
     * @param p
     * @param distance
     * @param keywords
     * @param owner
     * @param callBack
     */
    public void search(String type_id,int p,String distance,String keywords,LifecycleOwner owner, onCallBack<TripTypeSearchBean> callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Ctrip.Search");
        // Each filter is added only when non-empty, so a search with no type, keywords or distance
        // sends just the action and page.
        if(!TextUtils.isEmpty(type_id)){
            map.put("type_id", type_id);
        }
        if(!TextUtils.isEmpty(keywords)){
            map.put("keywords",keywords);
        }
        if(!TextUtils.isEmpty(distance)){
            // String.replace removes every exact, case-sensitive "KM": "5KM" is sent as "5", while
            // "5km" would pass unchanged.
            String distanceStr = distance.replace("KM","");
            map.put("distance",distanceStr);
        }
        map.put("p",p);
        Gson gson = new Gson();
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripTypeSearchBean dataBean = gson.fromJson(jsonResult,TripTypeSearchBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 获取
     * @param trip_type
     * @param city_id
     * @param p
     * @param owner
     * @param callBack
     */
    public void getRank(int trip_type,String city_id, int p, LifecycleOwner owner, onCallBack<TripRankBean> callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Trip.RankingList");
        // A trip_type of 0 means no type filter, so the key is left out instead of sending 0.
        if(trip_type!=0){
            map.put("trip_type", trip_type);
        }
        if(!TextUtils.isEmpty(city_id)){
            map.put("city_id", city_id);
        }
        map.put("p", p);
        Gson gson = new Gson();
        // Uses the getNoInterceptAddCommonParam variant and checks the reply in a single pass: it
        // is parsed straight into TripRankBean, its ret is compared with SUCCESS_CODE, and no
        // inner data.code is checked.
        NetWorkModel.getNoInterceptAddCommonParam("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                    TripRankBean webDataBean = gson.fromJson(jsonResult,TripRankBean.class);
                    if(webDataBean.ret == NetWorkLink.SUCCESS_CODE){
                        callBack.onSuccess(webDataBean);
                    }else{
                        // On failure the message comes from the rank bean's own msg field, not
                        // from BaseBean.
                        callBack.onFail(webDataBean.msg);
                    }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Loads one product; the product id is sent under the key "id", and envelope failures report
     * getError().
     */
    public void getProductDetail(String product_id,LifecycleOwner owner, onCallBack<TripProductDetailBean> callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Ctrip.GetProductDetail");
        map.put("id", product_id);
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripProductDetailBean dataBean = gson.fromJson(jsonResult,TripProductDetailBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getError());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Fetches the price calendar for a product, sending the id under "product_id" rather than
     * "id".
     */
    public void getPriceCalendar(String product_id,LifecycleOwner owner, onCallBack<PriceCalendarBean> callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Ctrip.PriceCalendar");
        map.put("product_id", product_id);
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    PriceCalendarBean dataBean = gson.fromJson(jsonResult,PriceCalendarBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getError());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Sends both the product and the chosen package so the server can check the order before
     * submission; the typed reply is TripCheckOrderBean.
     */
    public void orderCheck(String product_id,String package_id,LifecycleOwner owner, onCallBack<TripCheckOrderBean> callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Ctrip.OrderCheck");
        map.put("product_id", product_id);
        map.put("package_id", package_id);
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("",map,owner,new onNetWorkListener<String>(){
            @Override
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripCheckOrderBean dataBean = gson.fromJson(jsonResult,TripCheckOrderBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getError());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Posts the order draft as a JSON body instead of query parameters; the action name appears
     * both in the URL query and inside the map.
     */
    public void checkOrderSubmit(int amount, String product_id, String packageId,
                                 TripOrderSubmitContactBean contact, List<TripOrderSubmitResourceBean> order_resource_list,
                                 List<TripOrderSubmitPassengerBean> passenger_list,int payType,LifecycleOwner owner, onCallBack<CheckOrderSubmitBean> callBack){
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Ctrip.CheckOrderSubmit");
        map.put("amount",amount);
        map.put("product_id", product_id);
        map.put("package_id", packageId);
        // Contact and both lists are turned into JSON strings before being stored, so the outer
        // serialization embeds them as quoted, escaped text (for example
        // "contact":"{\"name\":...}") rather than as nested objects.
        map.put("contact",gson.toJson(contact));
        map.put("order_resource_list",gson.toJson(order_resource_list));
        map.put("passenger_list",gson.toJson(passenger_list));
        map.put("pay_type",payType);
        // The map first goes through NetWorkModel.addCommonParam, and the value it returns is
        // serialized as the request body.
        NetWorkModel.postJson("?s=App.Ctrip.CheckOrderSubmit",gson.toJson(NetWorkModel.addCommonParam(map)),owner,new onNetWorkListener<String>(){
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    CheckOrderSubmitBean dataBean = gson.fromJson(jsonResult,CheckOrderSubmitBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getError());
                }
            }
            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Builds exactly the same body as checkOrderSubmit under the CreateOrder action; the reply is
     * parsed into PayBean and then has its QR data filled in by hand.
     */
    public void createOrder(int amount, String product_id, String packageId,
                                 TripOrderSubmitContactBean contact, List<TripOrderSubmitResourceBean> order_resource_list,
                                 List<TripOrderSubmitPassengerBean> passenger_list,int payType,LifecycleOwner owner, onCallBack<PayBean> callBack){
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Ctrip.CreateOrder");
        map.put("amount",amount);
        map.put("product_id", product_id);
        map.put("package_id", packageId);
        map.put("contact",gson.toJson(contact));
        map.put("order_resource_list",gson.toJson(order_resource_list));
        map.put("passenger_list",gson.toJson(passenger_list));
        map.put("pay_type",payType);
        NetWorkModel.postJson("?s=App.Ctrip.CreateOrder",gson.toJson(NetWorkModel.addCommonParam(map)),owner,new onNetWorkListener<String>(){
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    PayBean dataBean = gson.fromJson(jsonResult,PayBean.class);
                    if(dataBean.data.code == 0){
                        //合并对象
                        Map<String,Object> reMap = JsonToMap.toMap(jsonResult);
                        Map<String,Object> map = (Map<String, Object>) reMap.get("data");
                        // Entries in this list are matched to dataBean.data.info by index, so this
                        // relies on both parses of the same reply giving lists of equal length and
                        // order.
                        List<Map<String,Object>> infoList = (List<Map<String, Object>>) map.get("info");
                        for(int i = 0 ;i < infoList.size();i++){
                            if(infoList.get(i) instanceof  Map<?,?>){
                                Map<String,Object> infoMap = (Map<String, Object>) infoList.get(i);
                                // Only a "qr" value that is a JSON object is converted; if it is a
                                // string, a number or null, that entry's qrBean keeps its default.
                                if(infoMap.get("qr") instanceof  Map<?,?>){
                                    // The generic map is serialized back to JSON and parsed as
                                    // QRBean, turning the loose map into the typed nested bean.
                                    String qrDataStr = gson.toJson(infoMap.get("qr"));
                                    PayBean.DataBean.InfoBean.QRBean qrBean = gson.fromJson(qrDataStr, PayBean.DataBean.InfoBean.QRBean.class);
                                    dataBean.data.info.get(i).qrBean = qrBean;
                                }

                            }
                        }
                        // onSuccess is called once, after every info entry has been checked, so
                        // the caller sees the QR beans already attached.
                        callBack.onSuccess(dataBean);


                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getError());
                }
            }
            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * type is always sent; id and product_id are each added only when non-empty, so a call may
     * carry either, both or neither.
     */
    public void addLike(int type,String id,String product_id,LifecycleOwner owner, onCallBack<TripLikeBean> callBack){
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Ctrip.TripPoiLike");
        map.put("type",type);
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
        if(!TextUtils.isEmpty(product_id)){
            map.put("product_id", product_id);
        }
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripLikeBean dataBean = gson.fromJson(jsonResult,TripLikeBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    callBack.onFail(baseBean.getError());
                }
            }
            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }

    public void cancelOrder(String id,String reason,LifecycleOwner owner, onCallBack<TripLikeBean> callBack){
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // Uses the MerchantStoreOrder action namespace rather than Ctrip, but the reply goes
        // through the same two checks and is parsed into TripLikeBean.
        map.put("s", "App.MerchantStoreOrder.CancelOrder");
        map.put("id",id);
        // The cancel reason is optional and left out when null or empty; the order id is always
        // sent.
        if(!TextUtils.isEmpty(reason)){
            map.put("reason", reason);
        }
        NetWorkModel.get("",map,owner,new onNetWorkListener<String>(){
            public void onSuccess(String jsonResult) {
                BaseBean baseBean = gson.fromJson(jsonResult,BaseBean.class);
                if(baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    TripLikeBean dataBean = gson.fromJson(jsonResult,TripLikeBean.class);
                    if(dataBean.data.code == 0){
                        callBack.onSuccess(dataBean);
                    }else{
                        callBack.onFail(dataBean.data.msg);
                    }
                }else{
                    // Envelope failures here report getError(), as in the other methods after
                    // search.
                    callBack.onFail(baseBean.getError());
                }
            }
            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
