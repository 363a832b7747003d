/*
 * Static wrappers over RxHttp that build GET, form, JSON and upload requests, tie each
 * subscription to a LifecycleOwner through RxLife on the main thread, and report back through
 * onNetWorkListener. Some methods first merge shared parameters into the caller's map via
 * addCommonParam; most pass the response through onDataBack, which on ret 200 with data.code 700
 * shows the token-invalid dialog on the current activity instead of calling onSuccess. The
 * NoIntercept and NotInterceptCode602 variants skip that check and hand the raw string to
 * onSuccess. Every subscribing method reports failures as onFail(-1, fixed message).
 */
package com.eb.baselibrary.http;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseTokenInvalidBean;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.LangHelper;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class NetWorkModel {
    private static int errorCount=0;
    /**
     * Each success body is parsed as BaseTokenInvalidBean only to test ret 200 with data.code 700;
     * in that case the listener is never called. Any other body, for example ret 200 with code 0,
     * reaches onSuccess as the raw unparsed string, so callers do their own parsing.
     */
    private static void onDataBack(String response, onNetWorkListener listener){
        Log.e("NetWorkModel --> post", " subscribe = " + response);
        BaseTokenInvalidBean bean = new Gson().fromJson(response, BaseTokenInvalidBean.class);
        if (bean.ret==200&&bean.data.code==700){
            interceptCode700(bean.data.msg);
        }else {
            listener.onSuccess(response);
        }
    }

    private static void interceptCode700(String msg) {
        // Requires the activity AppManager reports as current to be a BaseTokenInvalidActivity,
        // since it is cast directly to show the dialog.
        BaseTokenInvalidActivity baseTokenInvalidActivity=(BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity();
        baseTokenInvalidActivity.showTokenInvalidDialog(msg);
    }

    /**
     * Merges common parameters into the caller's map, appends all of them as a query string,
     * prefixes baseUrl unless the url contains "http", and sends the body through onDataBack. With
     * url "order/list" and {page=1}, the map gains source, version, lat, lng, lang and, when set,
     * token and uid, and the request goes to baseUrl + "order/list?page=1&source=1&..." in the
     * map's iteration order.
     */
    public static void get(String url, final Map<String, Object> parameter, LifecycleOwner owner, onNetWorkListener listener){
        // logged without the query string, which carries the token
        String path = url;
        if(parameter!=null&&(!parameter.isEmpty())){
            Map<String, Object> addCommonParameter = addCommonParam(parameter);
            url= url+"?";
            for (Map.Entry<String, Object> entry : addCommonParameter.entrySet()) {
                url +=  entry.getKey()+"="+ entry.getValue()+"&";
            }
            // The loop leaves a trailing '&', as in "a?x=1&y=2&", which this substring drops to
            // give "a?x=1&y=2".
            if(!parameter.isEmpty())url=url.substring(0,url.length()-1);
        }
        Log.e("xing", "get "+path);
        // The http test runs on path, the url before the query was appended, so a parameter value
        // containing "http" cannot suppress the prefix; RxLife.asOnMain ties the subscription to
        // owner and delivers callbacks on the main thread.
        RxHttp.get(path.contains("http")?url :NetWorkLink.baseUrl+url)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> onDataBack(response, listener), throwable -> {
                    Log.e("NetWorkModel --> post","http throwable = " + path +"  "+ throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * Same query building and baseUrl rule as get, but the body goes straight to onSuccess, so a
     * code-700 response reaches the caller instead of opening the token dialog.
     */
    public static void getNoInterceptAddCommonParam(String url, final Map<String, Object> parameter, LifecycleOwner owner, onNetWorkListener listener){
        // logged without the query string, which carries the token
        String path = url;
        if(parameter!=null&&(!parameter.isEmpty())){
            Map<String, Object> addCommonParameter = addCommonParam(parameter);
            url= url+"?";
            for (Map.Entry<String, Object> entry : addCommonParameter.entrySet()) {
                url +=  entry.getKey()+"="+ entry.getValue()+"&";
            }
            if(!parameter.isEmpty())url=url.substring(0,url.length()-1);
        }
        Log.e("xing", "get "+path);
        RxHttp.get(path.contains("http")?url :NetWorkLink.baseUrl+url)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> listener.onSuccess(response), throwable -> {
                    Log.e("NetWorkModel --> post","http throwable = " + path +"  "+ throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * Sends only the caller's parameters, with no source, location, language or token added, and
     * skips the code-700 check.
     */
    public static void getNoInterceptNoCommonParam(String url, final Map<String, Object> parameter, LifecycleOwner owner, onNetWorkListener listener){
        if(parameter!=null&&(!parameter.isEmpty())){
            Map<String, Object> addCommonParameter = parameter;
            url= url+"?";
            for (Map.Entry<String, Object> entry : addCommonParameter.entrySet()) {
                url +=  entry.getKey()+"="+ entry.getValue()+"&";
            }
            if(!parameter.isEmpty())url=url.substring(0,url.length()-1);
        }
        Log.e("xing", "get "+url);
        // Copied because url is reassigned above and the error lambda can only capture an
        // effectively final variable.
        String finalUrl = url;
        // Unlike get, the http test here runs on the url after the query was appended.
        RxHttp.get(url.contains("http")?url :NetWorkLink.baseUrl+url)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> listener.onSuccess(response), throwable -> {
                    Log.e("NetWorkModel --> post","http throwable = " + finalUrl +"  "+ throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * Mutates and returns the same map, so the caller's map keeps the added keys afterwards;
     * source, version, lang, token and uid overwrite any caller values, while lat and lng are
     * filled only when missing. The map must be non-null and mutable.
     */
    public static Map<String, Object> addCommonParam(Map<String, Object> params){
        params.put("source",1);
        params.put("version",UserUtil.getInstanse().getAppVersion());
        // lat and lng are checked separately, so a caller that supplies only lat still gets lng
        // filled from the same source.
        if (params.get("lat")==null){
            Log.e("xing", "http getSelectAddressId "+UserUtil.getInstanse().getSelectAddressId());
            Log.e("xing", "http getLastLocationLng "+UserUtil.getInstanse().getLastLocationLng());
            Log.e("xing", "http getLastLocationLat "+UserUtil.getInstanse().getLastLocationLat());
            Log.e("xing", "http getSelectAddressLng "+UserUtil.getInstanse().getSelectAddressLng());
            Log.e("xing", "http getSelectAddressLat "+UserUtil.getInstanse().getSelectAddressLat());

            // Address id 0 selects the last device location; any other id uses the chosen
            // address's coordinates.
            if (UserUtil.getInstanse().getSelectAddressId()==0){
                params.put("lat",UserUtil.getInstanse().getLastLocationLat());
            }else {
                params.put("lat",UserUtil.getInstanse().getSelectAddressLat());
            }

        }

        if (params.get("lng")==null){
            if (UserUtil.getInstanse().getSelectAddressId()==0){
                params.put("lng",UserUtil.getInstanse().getLastLocationLng());
            }else {
                params.put("lng",UserUtil.getInstanse().getSelectAddressLng());
            }
        }

        // Any system language string without "zh" sends lang=th, so an English locale also becomes
        // th, while a value containing "zh" is sent unchanged.
        if (!LangHelper.getSystemLang().contains("zh")){
            params.put("lang","th");
        }else {
            params.put("lang", LangHelper.getSystemLang());
        }
        // token and uid are added only when non-empty, so requests without a logged-in user omit
        // them rather than sending empty values.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken()))params.put("token", UserUtil.getInstanse().getToken());
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getUserId()))params.put("uid", UserUtil.getInstanse().getUserId());
        return params;
    }

    /**
     * Sends the token in the Authorization header instead of the query, appends only the caller's
     * parameters, uses the url as given with no baseUrl prefix, and passes the body straight to
     * onSuccess without the code-700 check.
     */
    public static void getDataAddTokenNotInterceptCode602(String url, final Map<String, Object> parameter, LifecycleOwner owner, onNetWorkListener listener){
        if(parameter!=null&&(!parameter.isEmpty())){
            url= url+"?";
            for (Map.Entry<String, Object> entry : parameter.entrySet()) {
                url +=  entry.getKey()+"="+ entry.getValue()+"&";
            }
            if(!parameter.isEmpty())url=url.substring(0,url.length()-1);
        }
        RxHttp.get(url)
                .addHeader("Authorization",UserUtil.getInstanse().getToken())
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> listener.onSuccess(response), throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * Same request as getDataAddTokenNotInterceptCode602, but the response passes through
     * onDataBack, so code 700 opens the token dialog.
     */
    public static void getDataAddToken(String url, final Map<String, Object> parameter, LifecycleOwner owner, onNetWorkListener listener){
        if(parameter!=null&&(!parameter.isEmpty())){
            url= url+"?";
            for (Map.Entry<String, Object> entry : parameter.entrySet()) {
                url +=  entry.getKey()+"="+ entry.getValue()+"&";
            }
            if(!parameter.isEmpty())url=url.substring(0,url.length()-1);
        }
        RxHttp.get(url)
                .addHeader("Authorization",UserUtil.getInstanse().getToken())
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> onDataBack(response, listener), throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * When offline, a toast is shown and the method returns without calling the listener.
     * Otherwise common parameters are merged into parameter, so it must be a non-null mutable map,
     * and the result is sent as a form body.
     */
    public static void post(String url, Map parameter, LifecycleOwner owner, onNetWorkListener listener){

        if (!NetWorkUtil.isOnline(AppManager.getAppManager().currentActivity())){
            Toast.makeText(AppManager.getAppManager().currentActivity(), "请连接网络", Toast.LENGTH_LONG).show();
            return;
        }

        Map map = addCommonParam(parameter);
        Log.e("xing", "NetWorkModel postForm "+url);

        RxHttp.postForm(url.contains("http")?url :NetWorkLink.baseUrl+url)
                .add(map)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    Log.e("NetWorkModel --> post","onDataBack " + response);
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("NetWorkModel --> post","throwable");
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }


    /**
     * Form post that carries the token in the Authorization header; no common parameters are
     * merged, so parameter is sent as given.
     */
    public static void postHeaderToken(String url, final Map parameter, LifecycleOwner owner, onNetWorkListener listener){
        RxHttp.postForm(url.contains("http")?url :NetWorkLink.baseUrl+url)
                .add(parameter)
                .addHeader("Authorization",UserUtil.getInstanse().getToken())
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * Overload with an empty form body, where only the Authorization header identifies the caller.
     */
    public static void postHeaderToken(String url, LifecycleOwner owner, onNetWorkListener listener){
        RxHttp.postForm(url.contains("http")?url :NetWorkLink.baseUrl+url)
                .addHeader("Authorization",UserUtil.getInstanse().getToken())
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }


    /**
     * Multipart form with the parameter fields plus file under fileKey. The url is used as given,
     * with no baseUrl prefix and no common parameters, and the response goes through onDataBack.
     */
    public static void uploadFile(String url, String fileKey, File file, final Map parameter, LifecycleOwner owner, onNetWorkListener listener){
        RxHttp.postForm(url)
                .add(parameter)
                .addFile(fileKey,file)  // 上传文件和其他参数不冲突，可同时添加，可添加多个文件，也可添加多个非文件参数
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * Same as uploadFile, but every file in files is sent under the same fileKey.
     */
    public static void uploadFileList(String url, String fileKey, List<File> files, final Map parameter, LifecycleOwner owner, onNetWorkListener listener){
        RxHttp.postForm(url)
                .add(parameter)
                .addFile(fileKey,files)  // 上传文件和其他参数不冲突，可同时添加，可添加多个文件，也可添加多个非文件参数
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }


    /**
     * Only builds the Observable: nothing is sent until the caller subscribes, and there is no
     * lifecycle binding, no code-700 check and no onFail mapping. The body is parsed into type.
     */
    public static Observable<?> getObservable(String url, final Map parameter, Class<?> type) {
        return RxHttp.get(url)
                .add(parameter)// 添加普通参数
                .asObject((type));// 返回对应的bean类对象
    }



    /**
     * When offline, the listener is never called. A relative URL is prefixed with baseUrl, as in get.
     */
    public static void postJson(String url, String josn, LifecycleOwner owner, onNetWorkListener listener){

        if (!NetWorkUtil.isOnline(AppManager.getAppManager().currentActivity())){
            Toast.makeText(AppManager.getAppManager().currentActivity(), "请连接网络", Toast.LENGTH_LONG).show();
            return;
        }
        // setJsonParams sends josn as the raw body, so the caller must supply a complete JSON
        // string; no common parameters or token are added.
        RxHttp.postJson(url.contains("http")?url :NetWorkLink.baseUrl+url)
                .setJsonParams(josn)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * The url is used as given, no common parameters or token are added, and the response still
     * passes through onDataBack.
     */
    public static void postJsonAddMap(String url, String josn, Map<String, Object> map, LifecycleOwner owner, onNetWorkListener listener){
        RxHttp.postJson(url)
                .add(map)
                .setJsonParams(josn)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }

    /**
     * No offline check is made and the url is used as given, with no baseUrl prefix.
     */
    public static void postJsonAddToken(String url, String josn, LifecycleOwner owner, onNetWorkListener listener){
        // token携带在请求头中
        RxHttp.postJson(url)
                .addHeader("Authorization",UserUtil.getInstanse().getToken())
                .setJsonParams(josn)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    Log.e("xing--> post"," subscribe = " + response);
                    onDataBack(response, listener);
                }, throwable -> {
                    Log.e("xing--> post"," throwable = " + throwable.getMessage());
                    listener.onFail(-1,getErrorMsg());
                });
    }


    /**
     * Every failure path reports this single fixed text with code -1, so the listener alone cannot
     * tell one transport error from another.
     */
    private static String getErrorMsg() {
        return "系统繁忙";
    }
}
