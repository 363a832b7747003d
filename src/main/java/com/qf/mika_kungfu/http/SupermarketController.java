/*
 * Wraps the supermarket server calls behind one shared pattern. Each public method builds a
 * parameter map whose "s" entry names an App.Supermarket action. It adds that call's own arguments
 * plus a city_id read from XUtil.test_city_id, then issues a GET through NetWorkModel tied to the
 * caller's LifecycleOwner. The raw JSON body goes through a two-level check: the outer code must
 * equal NetWorkLink.SUCCESS_CODE, and the inner data.code must be 0. Only then does the typed bean
 * reach onCallBack.onSuccess; every other outcome hands a message to onCallBack.onFail. No fields
 * are kept, so calls may be made in any order.
 */
package com.qf.mika_kungfu.http;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.GoodsDetailBean;
import com.qf.mika_kungfu.bean.StoreGoodsTypeBean;
import com.qf.mika_kungfu.bean.StoreHotGoodsBean;
import com.qf.mika_kungfu.bean.SupermarketIndexBean;
import com.qf.mika_kungfu.bean.SupermarketStoreDetailBean;
import com.qf.mika_kungfu.bean.SupermarketStoreGoodsBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state. Every method creates its own map, Gson and listener, so one instance can serve
 * several screens and overlapping requests.
 */
public class SupermarketController {

    /**
     * 获取超市首页数据
     *
     * @param typeId       推荐分类id
     * @param owner        LifecycleOwner，用来
     *                     获取activity的生命周期
     * @param onCallBack   onCallBack类，用户
     *                     监听请求数据之后的成功或
     *                     失败
     *                     见详情可以看NetWorkModel
     */
    public void getSupermarketIndex(String typeId, LifecycleOwner owner,
                                    onCallBack<SupermarketIndexBean> onCallBack){
        // A fresh map is built per call. The path argument passed to NetWorkModel below is an
        // empty string, so the "s" entry is what tells these calls apart.
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Supermarket.Home");
        map.put("type_id", typeId);
        // Every supermarket request carries this same city_id value. Callers cannot choose a city
        // through these methods.
        map.put("city_id", XUtil.test_city_id);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        // Response handling happens in this listener. It receives the body as a String and uses
        // the gson created above, which the anonymous class captures.
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String response) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    SupermarketIndexBean supermarketIndexBean = gson.fromJson(response, SupermarketIndexBean.class);
                    // Worked case: if the outer code equals SUCCESS_CODE but data.code is 3, the
                    // caller gets onFail(data.msg). Only outer success together with data.code 0
                    // delivers the bean. The body must contain a data object here, since data.code
                    // is read directly.
                    if (supermarketIndexBean.data.code == 0){
                        //请求成功
                        onCallBack.onSuccess(supermarketIndexBean);
                    }else {
                        //请求失败
                        onCallBack.onFail(supermarketIndexBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            // Transport-level failure. The numeric code is dropped and only the text is forwarded,
            // so callers cannot tell it apart from a server-side rejection.
            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                onCallBack.onFail(string);
            }
        });

    }



    /**
     * 获取商品详情
     *
     * @param id 商品id
     * @param owner        LifecycleOwner，用来
     *                     获取activity的生命周期
     * @param onCallBack   onCallBack类，用户
     *                     监听请求数据之后的成功或
     *                     失败
     *                     见详情可以看NetWorkModel
     */
    public void getGoodsDetail(String id, LifecycleOwner owner,
                                    onCallBack<GoodsDetailBean> onCallBack){
        // Same flow as getSupermarketIndex, but with action App.Supermarket.GetProductDetail. The
        // product id string is sent unchanged under the key id.
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Supermarket.GetProductDetail");
        map.put("id", id);
        map.put("city_id", XUtil.test_city_id);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        // The parsing and two-level check below mirror the home-data call; only the bean type
        // changes to GoodsDetailBean.
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String response) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    GoodsDetailBean goodsDetailBean = gson.fromJson(response, GoodsDetailBean.class);
                    // The bean reaches onSuccess only when data.code is 0. Any other value reports
                    // data.msg instead.
                    if (goodsDetailBean.data.code == 0){
                        //请求成功
                        onCallBack.onSuccess(goodsDetailBean);
                    }else {
                        //请求失败
                        onCallBack.onFail(goodsDetailBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                onCallBack.onFail(string);
            }
        });

    }


    /**
     * 获取店铺详情
     *
     * @param id 店铺id
     * @param owner        LifecycleOwner，用来
     *                     获取activity的生命周期
     * @param onCallBack   onCallBack类，用户
     *                     监听请求数据之后的成功或
     *                     失败
     *                     见详情可以看NetWorkModel
     */
    public void getStoreDetail(String id, LifecycleOwner owner,
                               onCallBack<SupermarketStoreDetailBean> onCallBack){
        // Uses the same id key as the product detail call. The action name alone decides whether
        // the server reads id as a store or a product.
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Supermarket.GetStoreDetail");
        map.put("id", id);
        map.put("city_id", XUtil.test_city_id);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        // The response is parsed into a SupermarketStoreDetailBean after the outer code check
        // passes.
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String response) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    SupermarketStoreDetailBean storeDetailBean = gson.fromJson(response, SupermarketStoreDetailBean.class);
                    // Inner check. A non-zero data.code turns an otherwise successful response
                    // into onFail with data.msg.
                    if (storeDetailBean.data.code == 0){
                        //请求成功
                        onCallBack.onSuccess(storeDetailBean);
                    }else {
                        //请求失败
                        onCallBack.onFail(storeDetailBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                onCallBack.onFail(string);
            }
        });

    }

    /**
     * 获取店铺商品分类
     *
     * @param store_id 店铺id
     * @param owner        LifecycleOwner，用来
     *                     获取activity的生命周期
     * @param onCallBack   onCallBack类，用户
     *                     监听请求数据之后的成功或
     *                     失败
     *                     见详情可以看NetWorkModel
     */
    public void getStoreType(String store_id, int level, int isTree, String id, LifecycleOwner owner,
                               onCallBack<StoreGoodsTypeBean> onCallBack){

        // Logs store_id and id at error level on every call. A null argument is printed as the
        // text null by string concatenation.
        Log.e("SupermarketController", "getStoreType store_id = " + store_id + "    id = " + id);

        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Supermarket.GetStoreType");
        map.put("store_id", store_id);
        // level and is_tree are put as Integer values, while store_id and id stay strings. The map
        // passed to NetWorkModel therefore mixes value types.
        map.put("level", level);
        map.put("is_tree", isTree);
        map.put("id", id);
        // City scoping is added last here, the same as in the other supermarket calls.
        map.put("city_id", XUtil.test_city_id);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String response) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    StoreGoodsTypeBean storeTypeBean = gson.fromJson(response, StoreGoodsTypeBean.class);
                    // A StoreGoodsTypeBean is delivered only when both the outer code and
                    // data.code pass.
                    if (storeTypeBean.data.code == 0){
                        //请求成功
                        onCallBack.onSuccess(storeTypeBean);
                    }else {
                        //请求失败
                        onCallBack.onFail(storeTypeBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                onCallBack.onFail(string);
            }
        });

    }

    /**
     * 获取店铺首页商品数据
     *
     * @param id 店铺id
     * @param owner        LifecycleOwner，用来
     *                     获取activity的生命周期
     * @param onCallBack   onCallBack类，用户
     *                     监听请求数据之后的成功或
     *                     失败
     *                     见详情可以看NetWorkModel
     */
    public void getStoreGoods(String id, LifecycleOwner owner,
                               onCallBack<SupermarketStoreGoodsBean> onCallBack){
        Map<String, Object> map = new HashMap<>();
        // The StoreHome action is called with just the store id and city_id, with no paging or
        // category arguments.
        map.put("s","App.Supermarket.StoreHome");
        map.put("id", id);
        map.put("city_id", XUtil.test_city_id);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        // Parsed into SupermarketStoreGoodsBean using the same two-level check as the other
        // methods.
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String response) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    SupermarketStoreGoodsBean storeGoodsBean = gson.fromJson(response, SupermarketStoreGoodsBean.class);
                    // data.code 0 delivers the bean. Otherwise data.msg is reported through
                    // onFail.
                    if (storeGoodsBean.data.code == 0){
                        //请求成功
                        onCallBack.onSuccess(storeGoodsBean);
                    }else {
                        //请求失败
                        onCallBack.onFail(storeGoodsBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                onCallBack.onFail(string);
            }
        });

    }

    /**
     * 按分类分页搜索店铺商品
     *
     * @param id 店铺id
     * @param owner        LifecycleOwner，用来
     *                     获取activity的生命周期
     * @param onCallBack   onCallBack类，用户
     *                     监听请求数据之后的成功或
     *                     失败
     *                     见详情可以看NetWorkModel
     */
    public void getStoreHotGoods(String id, int store_type_id, int p, LifecycleOwner owner,
                              onCallBack<StoreHotGoodsBean> onCallBack){
        // This is the only supermarket call with a page argument. To page through one category,
        // keep id and store_type_id fixed and change p between calls.
        Map<String, Object> map = new HashMap<>();
        map.put("s","App.Supermarket.StoreSearchProduct");
        map.put("id", id);
        // store_type_id and p are sent as Integer values, unlike the string id.
        map.put("store_type_id", store_type_id);
        map.put("p", p);
        map.put("city_id", XUtil.test_city_id);
        //创建Gson对象，用来解析json数据
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String response) {
                //创建一个BaseBean，用来获取错误码和错误信息
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                //获取错误代码
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    //获取data中的错误代码
                    StoreHotGoodsBean storeHotGoodsBean = gson.fromJson(response, StoreHotGoodsBean.class);
                    // When data.code is non-zero, data.msg goes to onFail; otherwise the whole
                    // StoreHotGoodsBean goes to onSuccess.
                    if (storeHotGoodsBean.data.code == 0){
                        //请求成功
                        onCallBack.onSuccess(storeHotGoodsBean);
                    }else {
                        //请求失败
                        onCallBack.onFail(storeHotGoodsBean.data.msg);
                    }
                }else {
                    //说明请求失败
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            // Network failures pass only the message text on to the caller.
            @Override
            public void onFail(int code, String string) {
                //返回请求数据失败的回调，并且显示错误信息
                onCallBack.onFail(string);
            }
        });

    }



}
