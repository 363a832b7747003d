/*
 * Builds a HERE Route from two waypoints and a fixed speed and hands it to a callback. The two
 * public calls differ only in the speed constant they pass to calculate, which does all the work.
 */
package com.qf.mika_kungfu.util;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.routing.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes between two points through the HERE routing, and the camera distance the HERE maps
 * open at. The route is handed back on the main thread after the call returns, as the routing
 * engine does.
 */
public class HereLocationUtil {

    /**
     * Camera distance from the ground in metres for MapMeasure.Kind.DISTANCE.
     */
    public static final double Here_Map_Zoom = 2000;

    /**
     * Route for a rider on a two-wheeler.
     */
    public static void getDistance(double startLat, double startLng, double endLat, double endLng, RouteCallBack routeCallBack) {
        calculate(startLat, startLng, endLat, endLng, Route.TWO_WHEELER_SPEED_METERS_PER_SECOND, routeCallBack);
    }

    /**
     * Route by car.
     */
    public static void getCarDistance(double startLat, double startLng, double endLat, double endLng, RouteCallBack routeCallBack) {
        calculate(startLat, startLng, endLat, endLng, Route.CAR_SPEED_METERS_PER_SECOND, routeCallBack);
    }

    private static void calculate(double startLat, double startLng, double endLat, double endLng,
                                  double speedMetersPerSecond, RouteCallBack routeCallBack) {
        List<GeoCoordinates> waypoints = new ArrayList<>();
        waypoints.add(new GeoCoordinates(startLat, startLng));
        waypoints.add(new GeoCoordinates(endLat, endLng));
        // Waypoint order sets the direction: start first, end second.
        Route route = new Route(waypoints, speedMetersPerSecond);
        // Posting to the main looper means the callback never runs inside calculate, even on the
        // main thread, and a call from a background thread still delivers on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> routeCallBack.routeCallBack(route));
    }

    public interface RouteCallBack {
        void routeCallBack(Route route);
    }
}
