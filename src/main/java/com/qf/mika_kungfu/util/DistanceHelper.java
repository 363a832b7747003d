/*
 * Computes distances between two latitude/longitude points. calculateDistance and
 * getGoogleDistance apply the spherical law of cosines and return kilometres, and
 * getGoogleDistance uses a value from UserUtil instead when that value is non-zero. getDistance
 * passes coordinates scaled by one million to Location.distanceBetween and returns metres.
 */
package com.qf.mika_kungfu.util;

import android.location.Location;

import com.eb.baselibrary.util.UserUtil;

public class DistanceHelper {
    /**
     * Earth radii in kilometres, statute miles and nautical miles, in the same order as the
     * KILOMETERS, STATUTE_MILES and NAUTICAL_MILES constants; calculateDistance uses index 0 only.
     */
    private static final double EARTHS_RADIUS[] = {6378.1, 3963.1676, 3443.89849};
    /**
     * Holds degrees per radian (about 57.2958); calclateArc divides by it to turn degrees into
     * radians.
     */
    private static final double DEGREES_TO_RADIANS = (180.0d / Math.PI);
    public static final int KILOMETERS = 0;
    public static final int STATUTE_MILES = 1;
    public static final int NAUTICAL_MILES = 2;

    private static double calclateArc(double startlatitude,
                                      double startLongtitud, double endLatitude, double endLongitude) {

        double degToRadDividor = DEGREES_TO_RADIANS;

        startlatitude = startlatitude / degToRadDividor;
        startLongtitud = startLongtitud / degToRadDividor;
        endLatitude = endLatitude / degToRadDividor;
        endLongitude = endLongitude / degToRadDividor;

        // This sum is the dot product of the two points' unit vectors on a sphere, and its arc
        // cosine is the central angle in radians.
        return Math.acos(Math.cos(startlatitude) * Math.cos(startLongtitud)
                * Math.cos(endLatitude) * Math.cos(endLongitude)
                + Math.cos(startlatitude) * Math.sin(startLongtitud)
                * Math.cos(endLatitude) * Math.sin(endLongitude)
                + Math.sin(startlatitude) * Math.sin(endLatitude));
    }

    public static double calculateDistance(double startlatitude,
                                           double startLongtitud, double endLatitude, double endLongitude) {
        double distance = calclateArc(startlatitude, startLongtitud, endLatitude, endLongitude)
                * EARTHS_RADIUS[0];
        return distance;
    }

    public static double getGoogleDistance(double startlatitude,
                                           double startLongtitud, double endLatitude, double endLongitude) {
        double EARTH_R = 6371.0;
        double Rad = Math.PI / 180;
        double radLat1 = startlatitude * Rad;
        double radLat2 = endLatitude * Rad;
        double b = startLongtitud * Rad - endLongitude * Rad;
        double s = Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(b)) * EARTH_R;
        // A non-zero UserUtil distance, divided by 1000, replaces the local estimate. Otherwise
        // GoogleUtil.getDistance is called with a null callback, and the spherical value computed
        // with radius 6371 km is returned.
        if (UserUtil.getInstanse().getPointDistance(startlatitude, startLongtitud, endLatitude, endLongitude) != 0) {
            s = UserUtil.getInstanse().getPointDistance(startlatitude, startLongtitud, endLatitude, endLongitude) / 1000.0;
        } else {
            GoogleUtil.getDistance(startlatitude, startLongtitud, endLatitude, endLongitude, null);
        }
        return s;
    }

    public static double getDistance(double startlatitude,
                                     double startLongtitud, double endLatitude, double endLongitude) {
        float[] results = new float[3];
        // Inputs are divided by 1E6, so callers pass degrees times one million, for example
        // 39904200 for 39.9042; results[0] receives the distance in metres.
        Location.distanceBetween(startlatitude / 1E6,
                startLongtitud / 1E6, endLatitude / 1E6,
                endLongitude / 1E6, results);
        return results[0];
    }
}
