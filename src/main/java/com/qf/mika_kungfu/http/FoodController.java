/*
 * Wraps the food, home and weather endpoints as asynchronous calls: each method fills a parameter
 * map whose "s" entry names the service, hands it with the LifecycleOwner to NetWorkModel, and
 * reports through the caller's onCallBack. Every response goes through the same two checks: the
 * JSON is first read as BaseBean and its code compared with NetWorkLink.SUCCESS_CODE, then read
 * again as the method's own bean, whose data.code must be 0. A failed check, like a transport
 * failure, ends in onFail with a message string. The methods share no state; most also send
 * XUtil.test_city_id as cityid, and only searchTypeFood changes the parsed bean before delivering
 * it.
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
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.CateCircleBean;
import com.qf.mika_kungfu.bean.FirstBrandStoreBean;
import com.qf.mika_kungfu.bean.FoodHomeDataBean;
import com.qf.mika_kungfu.bean.FoodTypeBean;
import com.qf.mika_kungfu.bean.FoodTypeSearchBean;
import com.qf.mika_kungfu.bean.IndexDataBean;
import com.qf.mika_kungfu.bean.RecommendArticleListBean;
import com.qf.mika_kungfu.bean.RecommendCircleBean;
import com.qf.mika_kungfu.bean.RecorderStoreListBean;
import com.qf.mika_kungfu.bean.SearchFoodBean;
import com.qf.mika_kungfu.bean.WeatherBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.HashMap;
import java.util.Map;

public class FoodController {
    
    //获取天气信息
    public void getWeatherInfo(LifecycleOwner owner, onCallBack<WeatherBean> onCallBack){
        // Sends only the "s" service name and, unlike the rest of this class, goes through
        // NetWorkModel.getNoInterceptAddCommonParam instead of NetWorkModel.get.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s","App.Weather.Read");
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptAddCommonParam("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                // Parses the same string twice: BaseBean for the outer code and message, then
                // WeatherBean only when that code equals NetWorkLink.SUCCESS_CODE.
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    WeatherBean bean = gson.fromJson(json,WeatherBean.class);
                    // A second status sits inside data: 0 means success, and any other value sends
                    // data.msg to onFail instead of the bean.
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }

                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                // The listener's numeric tag is dropped; the caller receives only the message.
                onCallBack.onFail(msg);
            }
        });
       
    }

    
    /**
     * typeId and order are optional: null or empty values are left out of the request rather than
     * sent blank. No cityid is sent here, unlike most other requests in this class.
     */
    public void getHomeData(String typeId,String order,LifecycleOwner owner,onCallBack<FoodHomeDataBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s","App.FineFood.Home");
        if(!TextUtils.isEmpty(typeId)) {
            map.put("type_id", typeId);
        }
        if(!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    FoodHomeDataBean bean = gson.fromJson(json,FoodHomeDataBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                   
                }else {
                    // An envelope failure reports BaseBean's message, while an inner failure
                    // reports data.msg, so the two failure texts come from different fields.
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }
    
    /**
     * type_id must not be null, because equals is called on it before the request is sent.
     */
    public void getFoodTypeRank(String type_id,String level,LifecycleOwner owner, onCallBack<FoodTypeBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s","App.FineFood.FoodType");
        map.put("cityid",XUtil.test_city_id);
        // A type_id of "0" is sent as "1"; any other value, for example "7", goes through
        // unchanged.
        map.put("type_id",type_id.equals("0")?"1":type_id);
        map.put("level",level);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                // Logs the whole raw response under the tag "xing" before any parsing.
                Log.e("xing","onSuccess "+json);
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    FoodTypeBean bean = gson.fromJson(json,FoodTypeBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }
    
  
    /**
     * Same request, "0" to "1" mapping and parsing as getFoodTypeRank, but the caller chooses the
     * service through serverTag instead of the fixed App.FineFood.FoodType.
     */
    public void getFoodType(String serverTag, String type_id, String level, LifecycleOwner owner, onCallBack<FoodTypeBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s",serverTag);
        map.put("cityid",XUtil.test_city_id);
        map.put("type_id",type_id.equals("0")?"1":type_id);
        map.put("level",level);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                Log.e("xing","onSuccess "+json);
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    FoodTypeBean bean = gson.fromJson(json,FoodTypeBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }
    
    /**
     * Sends only the caller's serverTag and cityid, and delivers the result as IndexDataBean after
     * the same two status checks.
     */
    public void getIndexData(String serverTag, LifecycleOwner owner, onCallBack<IndexDataBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s",serverTag);
        map.put("cityid",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                Log.e("xing","onSuccess "+json);
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    IndexDataBean bean = gson.fromJson(json,IndexDataBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                      
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }
    
    
    /**
     * typeid is sent as given, without the "0" to "1" mapping of getFoodType, and is put even when
     * null or empty.
     */
    public void getCateCircle(String typeid, LifecycleOwner owner,onCallBack<CateCircleBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s","App.FineFood.GetCateCircle");
        map.put("cityid",XUtil.test_city_id);
        map.put("type_id",typeid);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    CateCircleBean bean = gson.fromJson(json,CateCircleBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }
    
    
    
    /**
     * sort_type is used as the parameter name and type as its value, so the caller decides which
     * sort field is sent; for example sort_type "a" with type "1" adds a=1 to the request.
     */
    public void searchFood(String serverTag,String typeid,String word,String sort_type,String type,int p,String star,LifecycleOwner owner,onCallBack<SearchFoodBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s",serverTag);
        map.put("cityid",XUtil.test_city_id);
        map.put(sort_type,type);
        // keywords is always sent, even when word is null or empty, while typeid and star are
        // added only when non-empty.
        map.put("keywords",word);
        if(!TextUtils.isEmpty(typeid)){
            map.put("type_id",typeid);
        }
        if(!TextUtils.isEmpty(star)){
            // star is sent under the key "id", not under its own name.
            map.put("id",star);
        }
        // p is put as an Integer rather than a String.
        map.put("p",p);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    SearchFoodBean bean = gson.fromJson(json,SearchFoodBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Every filter is optional: typeid and word are skipped when empty, and the extra key/value
     * pair is added only when both are non-empty, so a key with a blank value adds nothing. The
     * page number p and cityid are always sent.
     */
    public void searchTypeFood(String serverTag,String typeid,String word,int p,String key,String value,LifecycleOwner owner,
                               onCallBack<FoodTypeSearchBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s",serverTag);
        map.put("cityid",XUtil.test_city_id);
        if(!TextUtils.isEmpty(typeid)) {
            map.put("type_id", typeid);
        }
        if(!TextUtils.isEmpty(word)) {
            map.put("keywords", word);
        }
        if(!TextUtils.isEmpty(key)&& !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }

        map.put("p",p);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    FoodTypeSearchBean bean = gson.fromJson(json,FoodTypeSearchBean.class);
                    if(bean.data.code==0){
                        // info is read as a list of lists and only its first inner list is walked;
                        // size stays 0 when info is null or empty, so the loop is skipped and the
                        // bean is delivered as parsed.
                        int size = (bean.data.info == null || bean.data.info.isEmpty()) ? 0 : bean.data.info.get(0).size();
                        // next_open_time may arrive as a number; keep it as a long as well
                        for(int i=0;i<size;i++){
                                    // Logs the runtime class of each entry's next_open_time, or
                                    // "null", showing how Gson typed the value.
                                    Log.e("xing","http next_open_time "+(bean.data.info.get(0).get(i).next_open_time == null ? "null" : String.valueOf(bean.data.info.get(0).get(i).next_open_time.getClass())));
                                        // Only a Number is converted, and longValue drops any
                                        // fraction, so 1234.0 becomes 1234; a string or null
                                        // leaves next_open_time_long as parsed.
                                        if(bean.data.info.get(0).get(i).next_open_time instanceof Number) {
                                           
                                            bean.data.info.get(0).get(i).next_open_time_long = ((Number)bean.data.info.get(0).get(i).next_open_time).longValue();
                                        }
                        }
                        
                        // The converted values are written into the same bean objects before the
                        // bean is handed to the caller.
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }

    /**
     * Takes no filter; only the service name and cityid are sent.
     */
    public void getRecommendCircle(LifecycleOwner owner, onCallBack<RecommendCircleBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s","App.FineFood.RecommendCircle");
        map.put("cityid",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    RecommendCircleBean bean = gson.fromJson(json,RecommendCircleBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }

    /**
     * Same request shape as getRecommendCircle, but calls an App.Home service and parses into
     * RecommendArticleListBean.
     */
    public void getRecommendArticle(LifecycleOwner owner, onCallBack<RecommendArticleListBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s","App.Home.GetHomeRecommendArticle");
        map.put("cityid",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    RecommendArticleListBean bean = gson.fromJson(json,RecommendArticleListBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }
    
    
    /**
     * Sends only the service name and cityid, and delivers FirstBrandStoreBean after the usual
     * envelope and data.code checks.
     */
    public void getFirstBrand( LifecycleOwner owner, onCallBack<FirstBrandStoreBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("s","App.Home.GetHomeRecommendBrandStore");
        map.put("cityid",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    FirstBrandStoreBean bean = gson.fromJson(json,FirstBrandStoreBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
                    onCallBack.onFail(aa.getMessage());
                }
            }

            @Override
            public void onFail(int tag, String msg) {
                onCallBack.onFail(msg);
            }
        });
        
    }
    
    /**
     * When the stored token is empty the method returns before any request, and neither onSuccess
     * nor onFail is called, so a caller waiting on the callback gets no answer.
     */
    public void getReorderStoreList( LifecycleOwner owner, onCallBack<RecorderStoreListBean> onCallBack){
        Map<String,Object> map = new HashMap<String,Object>();
        // The map built just above is simply discarded in that case.
        if(TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            return;
        }
        map.put("s","App.Home.ReorderStoreList");
        map.put("cityid",XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("",map, owner,new onNetWorkListener<String>(){

            @Override
            public void onSuccess(String json) {
                BaseBean aa = gson.fromJson(json,BaseBean.class);
                if(aa.getCode()== NetWorkLink.SUCCESS_CODE){
                    RecorderStoreListBean bean = gson.fromJson(json,RecorderStoreListBean.class);
                    if(bean.data.code==0){
                        onCallBack.onSuccess(bean);
                    }else{
                        onCallBack.onFail(bean.data.msg);
                    }
                       
                }else {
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
