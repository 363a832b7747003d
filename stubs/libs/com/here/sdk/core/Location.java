// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.core;

import java.util.Date;

/** A position fix; the optional values stay null when unknown. */
public final class Location {
    public GeoCoordinates coordinates;
    public Double bearingInDegrees;
    public Double speedInMetersPerSecond;
    public Double horizontalAccuracyInMeters;
    public Date time;

    public Location(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
