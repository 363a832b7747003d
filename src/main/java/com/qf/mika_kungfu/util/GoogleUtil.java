/*
 * Fetches a route from the Directions web service, stores its metres, duration text and overview
 * polyline in UserUtil under the four coordinates, then reports metres and duration to the
 * optional callback. The API key is read from the current activity's string resources, so a call
 * needs a current activity. Every failure, whether an empty route list, unreadable JSON or a
 * network error, ends in callBack.onFail. The cache is written only after both distance and
 * duration have been parsed.
 */
package com.qf.mika_kungfu.util;

import android.util.Log;

import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Route distance between two points from the Google Directions API. The result is cached per
 * point pair in UserUtil (distance in metres, duration text, overview polyline), where
 * DistanceHelper reads it on later calls.
 */
public class GoogleUtil {

    public interface DistanceCallBack {
        /** distance in metres, time as Google's duration text (e.g. "12 mins"). */
        void onSuccess(int distance, String time);

        void onFail(String msg);
    }

    /**
     * Asks for the driving route from the start to the end point; callBack may be null.
     */
    public static void getDistance(double startLat, double startLng, double endLat, double endLng, DistanceCallBack callBack) {
        String key = AppManager.getAppManager().currentActivity().getResources().getString(R.string.google_map_key);
        // Coordinates go in as Java's default double text, e.g. origin=10.5,106.25, and the reply
        // language follows XUtil.getLanguage().
        String url = "https://maps.googleapis.com/maps/api/directions/json?origin=" + startLat + "," + startLng
                + "&destination=" + endLat + "," + endLng + "&language=" + XUtil.getLanguage() + "&key=" + key;
        // The reply arrives as a plain string and is parsed here with org.json.
        NetWorkModel.getNoInterceptNoCommonParam(url, null, null, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONArray routes = new JSONObject(s).getJSONArray("routes");
                    if (routes.length() == 0) {
                        if (callBack != null) callBack.onFail("no route");
                        return;
                    }
                    // Only the first route and its first leg are read; the request has no
                    // waypoints, so that leg covers the whole trip.
                    JSONObject route = routes.getJSONObject(0);
                    JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
                    int distance = leg.getJSONObject("distance").getInt("value");
                    String time = leg.getJSONObject("duration").getString("text");
                    // Both values are cached before the callback runs, so a caller reading
                    // UserUtil from onSuccess already sees them.
                    UserUtil.getInstanse().setPointDistance(startLat, startLng, endLat, endLng, distance);
                    UserUtil.getInstanse().setPointTime(startLat, startLng, endLat, endLng, time);
                    // The polyline is optional: without it nothing is stored for it, and the
                    // callback still gets distance and time.
                    JSONObject polyline = route.optJSONObject("overview_polyline");
                    if (polyline != null) {
                        UserUtil.getInstanse().setOverviewPolyline(startLat, startLng, endLat, endLng, polyline.optString("points"));
                    }
                    if (callBack != null) callBack.onSuccess(distance, time);
                } catch (JSONException e) {
                    Log.e("GoogleUtil", "directions reply unreadable " + e.getMessage());
                    // A missing routes, legs, distance or duration field also lands here, because
                    // the get* calls throw JSONException.
                    if (callBack != null) callBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Only the message is passed on; errorCode is dropped.
                if (callBack != null) callBack.onFail(msg);
            }
        });
    }
}
