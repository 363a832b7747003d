// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A route through the given waypoints in straight lines (no road network here): its length is
 * the sum of the great-circle distances between consecutive points, its duration that length at
 * a constant speed.
 */
public class Route {
    /** Speeds for the modes of travel, in metres per second. */
    public static final double CAR_SPEED_METERS_PER_SECOND = 40 / 3.6;          // 40 km/h
    public static final double TWO_WHEELER_SPEED_METERS_PER_SECOND = 30 / 3.6;  // 30 km/h
    public static final double PEDESTRIAN_SPEED_METERS_PER_SECOND = 5 / 3.6;    // 5 km/h

    private final GeoPolyline geometry;
    private final double lengthInMeters;
    private final double speedMetersPerSecond;

    /** Needs at least two waypoints (start and destination) and a positive speed. */
    public Route(List<GeoCoordinates> waypoints, double speedMetersPerSecond) {
        if (speedMetersPerSecond <= 0) {
            throw new IllegalArgumentException("speed must be positive");
        }
        try {
            geometry = new GeoPolyline(waypoints);
        } catch (InstantiationErrorException e) {
            throw new IllegalArgumentException("a route needs at least two waypoints");
        }
        double length = 0;
        List<GeoCoordinates> points = new ArrayList<>(waypoints);
        for (int i = 1; i < points.size(); i++) {
            length += points.get(i - 1).distanceTo(points.get(i));
        }
        this.lengthInMeters = length;
        this.speedMetersPerSecond = speedMetersPerSecond;
    }

    public int getLengthInMeters() {
        return (int) Math.round(lengthInMeters);
    }

    public Duration getDuration() {
        return Duration.ofSeconds(Math.round(lengthInMeters / speedMetersPerSecond));
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }
}
