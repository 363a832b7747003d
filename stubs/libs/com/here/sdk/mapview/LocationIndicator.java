// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.mapview;

import com.here.sdk.core.Location;

/** The "you are here" indicator: keeps its style and last location. */
public class LocationIndicator implements MapViewLifecycleListener {
    public enum IndicatorStyle {
        PEDESTRIAN
    }

    private IndicatorStyle style = IndicatorStyle.PEDESTRIAN;
    /**
     * The location is only stored and nothing is drawn, whereas the SDK's indicator draws itself
     * at its last location on the map view it is added to.
     */
    private Location location;

    public LocationIndicator() {
    }

    public void setLocationIndicatorStyle(IndicatorStyle style) {
        this.style = style;
    }

    public IndicatorStyle getLocationIndicatorStyle() {
        return style;
    }

    public void updateLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
