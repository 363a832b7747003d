/*
 * Runs map lookups and hands the parsed beans to onCallBack. Most methods take a complete request
 * URL built by the caller and send it through NetWorkModel.getNoInterceptNoCommonParam with null
 * parameters. Each parses the body into its matching bean and counts it a success only when its
 * status string equals OK; otherwise that status goes to onFail. getAddressByGPS instead calls the
 * app server with an action name and coordinates, using the same envelope-code and data.code
 * checks as LoginController. getRoad skips the status check entirely.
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
import com.qf.mika_kungfu.bean.AddressByGPSBean;
import com.qf.mika_kungfu.bean.GetAddressDetailByIdBean;
import com.qf.mika_kungfu.bean.GetAddressDetailByLatlngBean;
import com.qf.mika_kungfu.bean.GoogleAddressNearBySearchBean;
import com.qf.mika_kungfu.bean.GoogleAddressTxtSearchBean;
import com.qf.mika_kungfu.bean.GoogleQueryAddressBean;
import com.qf.mika_kungfu.bean.GoogleRoadBean;
import com.qf.mika_kungfu.bean.MapPlaceIdAddressDetailBean;
import com.qf.mika_kungfu.bean.QueryAddressByPaceId;

import java.util.HashMap;
import java.util.Map;

public class MapController {

    /**
     * 根据地址获取推荐的地址列表
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void getGoogleAddress(String url, LifecycleOwner owner, onCallBack<GoogleQueryAddressBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                GoogleQueryAddressBean addressBean = gson.fromJson(s, GoogleQueryAddressBean.class);
                // The comparison is exact and case-sensitive: only the string OK counts as
                // success.
                if (addressBean.status.equals("OK")) {
                    onCallBack.onSuccess(addressBean);
                } else {
                    onCallBack.onFail(addressBean.status);
                }
            }

            @Override
            public void onFail(int i, String s) {
                // Transport failures are logged, then forwarded with only the message; the int
                // argument is dropped.
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * 根据paceid获取详细地址
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void getDetailByPaceId(String url, LifecycleOwner owner, onCallBack<QueryAddressByPaceId> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                QueryAddressByPaceId addressBean = gson.fromJson(s, QueryAddressByPaceId.class);
                if (addressBean.status.equals("OK")) {
                    onCallBack.onSuccess(addressBean);
                } else {
                    onCallBack.onFail(addressBean.status);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * 根据GPS信息反查地址
     *
     * @param lat
     * @param lng
     * @param owner
     * @param onCallBack
     */
    public void getAddressByGPS(double lat, double lng, LifecycleOwner owner, onCallBack<AddressByGPSBean> onCallBack) {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("s", "App.Map.GetAddressByGPS");
        NetWorkModel.getNoInterceptAddCommonParam("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                // Two-level check: the envelope code must equal NetWorkLink.SUCCESS_CODE, then
                // data.code must be 0; whichever check fails first supplies the message for
                // onFail.
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    AddressByGPSBean addressBean = gson.fromJson(s, AddressByGPSBean.class);
                    if (addressBean.data.code == 0) {
                        onCallBack.onSuccess(addressBean);
                    } else {
                        onCallBack.onFail(addressBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * google查位置搜索接口
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void getGoogleNearBySearch(String url, LifecycleOwner owner, onCallBack<GoogleAddressNearBySearchBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                GoogleAddressNearBySearchBean addressBean = gson.fromJson(s, GoogleAddressNearBySearchBean.class);
                if (addressBean.status.equals("OK")) {
                    onCallBack.onSuccess(addressBean);
                } else {
                    onCallBack.onFail(addressBean.status);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * 根据GoogleAddressNearBySearch接口获取到的地址位置获取详细信息
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void getAddressDetailById(String url, LifecycleOwner owner, onCallBack<GetAddressDetailByIdBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                GetAddressDetailByIdBean addressBean = gson.fromJson(s, GetAddressDetailByIdBean.class);
                if (addressBean.status.equals("OK")) {
                    onCallBack.onSuccess(addressBean);
                } else {
                    onCallBack.onFail(addressBean.status);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * 根据经纬度获取详细地址
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void getAddressByLatlng(String url, LifecycleOwner owner, onCallBack<GetAddressDetailByLatlngBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                GetAddressDetailByLatlngBean addressBean = gson.fromJson(s, GetAddressDetailByLatlngBean.class);
                if (addressBean.status.equals("OK")) {
                    onCallBack.onSuccess(addressBean);
                } else {
                    onCallBack.onFail(addressBean.status);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * 根据paceid获取详细地址
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void getAddressByPaceId(String url, LifecycleOwner owner, onCallBack<MapPlaceIdAddressDetailBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                MapPlaceIdAddressDetailBean addressBean = gson.fromJson(s, MapPlaceIdAddressDetailBean.class);
                if (addressBean.status.equals("OK")) {
                    onCallBack.onSuccess(addressBean);
                } else {
                    onCallBack.onFail(addressBean.status);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * 根据关键字获取可能的地址列表
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void searchAddress(String url, LifecycleOwner owner, onCallBack<GoogleAddressTxtSearchBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                GoogleAddressTxtSearchBean addressBean = gson.fromJson(s, GoogleAddressTxtSearchBean.class);
                if (addressBean.status.equals("OK")) {
                    onCallBack.onSuccess(addressBean);
                } else {
                    onCallBack.onFail(addressBean.status);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * 纠偏
     *
     * @param url
     * @param owner
     * @param onCallBack
     */
    public void getRoad(String url, LifecycleOwner owner, onCallBack<GoogleRoadBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam(url, null, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                GoogleRoadBean addressBean = gson.fromJson(s, GoogleRoadBean.class);
                onCallBack.onSuccess(addressBean);
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("http", "onFail msg = " + s);
                onCallBack.onFail(s);
            }
        });
    }
}
