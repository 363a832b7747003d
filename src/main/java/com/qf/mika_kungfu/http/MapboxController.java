package com.qf.mika_kungfu.http;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.LangHelper;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.MapBoxRouteBean;
import com.qf.mika_kungfu.bean.MapboxAddressDetailBean;
import com.qf.mika_kungfu.bean.MapboxSearchBean;

public class MapboxController {

    /**
     * Reverse-geocodes one point; the query language follows LangHelper.getSystemLang() and the
     * parsed body goes to onCallBack.
     */
    public void getAddressDetail(double latitude, double longitude, LifecycleOwner mLifecycleOwner, onCallBack<MapboxAddressDetailBean> onCallBack) {
        Gson gson = new Gson();
        // Mapbox takes longitude before latitude, so latitude 13.75 and longitude 100.5 give
        // ".../mapbox.places/100.5,13.75.json". The URL is complete here, so no parameter map is
        // passed.
        NetWorkModel.getNoInterceptNoCommonParam("https://api.mapbox.com/geocoding/v5/mapbox.places/" + longitude + "," + latitude + ".json?language=" + LangHelper.getSystemLang() + "&access_token=" + AppManager.getAppManager().currentActivity().getResources().getString(R.string.mapbox_access_token), null, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                // The whole body is parsed with Gson and handed over; there is no result-code
                // check, so an empty result still arrives as a success.
                MapboxAddressDetailBean baseBean = gson.fromJson(s, MapboxAddressDetailBean.class);
                onCallBack.onSuccess(baseBean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Log.e("http", "onFail msg = " + msg);
                // Only the message is forwarded; errorCode is dropped.
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Forward-geocodes addressName, which is encoded into the URL path, with at most 20 results
     * limited to country code "th".
     */
    public void searchAddress(String addressName, LifecycleOwner mLifecycleOwner, onCallBack<MapboxSearchBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam("https://api.mapbox.com/geocoding/v5/mapbox.places/" + Uri.encode(addressName) + ".json?access_token=" + AppManager.getAppManager().currentActivity().getResources().getString(R.string.mapbox_access_token) + "&limit=20&country=th&language=" + LangHelper.getSystemLang(), null, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                MapboxSearchBean baseBean = gson.fromJson(s, MapboxSearchBean.class);
                onCallBack.onSuccess(baseBean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Log.e("http", "onFail msg = " + msg);
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Requests a cycling route between two points; the arguments come latitude first but the URL
     * needs longitude first.
     */
    public void getCycling(double startLatitude, double startLongitude, double endLatitude, double endLongitude, LifecycleOwner mLifecycleOwner, onCallBack<MapBoxRouteBean> onCallBack) {
        Gson gson = new Gson();
        // Waypoints are "lon,lat;lon,lat", so start (13.7, 100.5) and end (13.8, 100.6) give
        // "100.5,13.7;100.6,13.8".
        NetWorkModel.getNoInterceptNoCommonParam("https://api.mapbox.com/directions/v5/mapbox/cycling/" + startLongitude + "," + startLatitude + ";" + endLongitude + "," + endLatitude + "?access_token=" + AppManager.getAppManager().currentActivity().getResources().getString(R.string.mapbox_access_token) + "&language=" + LangHelper.getSystemLang(), null, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                MapBoxRouteBean baseBean = gson.fromJson(s, MapBoxRouteBean.class);
                onCallBack.onSuccess(baseBean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Log.e("http", "onFail msg = " + msg);
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Same request as getCycling with the driving profile.
     */
    public void getDriving(double startLatitude, double startLongitude, double endLatitude, double endLongitude, LifecycleOwner mLifecycleOwner, onCallBack<MapBoxRouteBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam("https://api.mapbox.com/directions/v5/mapbox/driving/" + startLongitude + "," + startLatitude + ";" + endLongitude + "," + endLatitude + "?access_token=" + AppManager.getAppManager().currentActivity().getResources().getString(R.string.mapbox_access_token) + "&language=" + LangHelper.getSystemLang(), null, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                MapBoxRouteBean baseBean = gson.fromJson(s, MapBoxRouteBean.class);
                onCallBack.onSuccess(baseBean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Log.e("http", "onFail msg = " + msg);
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Same request as getCycling with the walking profile.
     */
    public void getWalking(double startLatitude, double startLongitude, double endLatitude, double endLongitude, LifecycleOwner mLifecycleOwner, onCallBack<MapBoxRouteBean> onCallBack) {
        Gson gson = new Gson();
        NetWorkModel.getNoInterceptNoCommonParam("https://api.mapbox.com/directions/v5/mapbox/walking/" + startLongitude + "," + startLatitude + ";" + endLongitude + "," + endLatitude + "?access_token=" + AppManager.getAppManager().currentActivity().getResources().getString(R.string.mapbox_access_token) + "&language=" + LangHelper.getSystemLang(), null, mLifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("http", "onSuccess s = " + s);
                MapBoxRouteBean baseBean = gson.fromJson(s, MapBoxRouteBean.class);
                onCallBack.onSuccess(baseBean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Log.e("http", "onFail msg = " + msg);
                onCallBack.onFail(msg);
            }
        });
    }
}
