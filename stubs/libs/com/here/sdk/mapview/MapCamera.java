// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoCoordinates;

import java.util.ArrayList;
import java.util.List;

/** The camera of a MapView: a target and a distance to it. Listeners hear of every lookAt. */
public class MapCamera {
    /** Where the camera looks before the first lookAt: (0, 0) from 10 km. */
    static final double DEFAULT_DISTANCE_METERS = 10000;

    public static final class State {
        public GeoCoordinates targetCoordinates;
        public double distanceToTargetInMeters;

        State(GeoCoordinates targetCoordinates, double distanceToTargetInMeters) {
            this.targetCoordinates = targetCoordinates;
            this.distanceToTargetInMeters = distanceToTargetInMeters;
        }
    }

    private final List<MapCameraListener> listeners = new ArrayList<>();
    private final Runnable onChange;
    private GeoCoordinates target = new GeoCoordinates(0, 0);
    private double distanceInMeters = DEFAULT_DISTANCE_METERS;

    MapCamera(Runnable onChange) {
        this.onChange = onChange;
    }

    public void lookAt(GeoCoordinates target, MapMeasure zoom) {
        this.target = new GeoCoordinates(target.latitude, target.longitude);
        if (zoom != null && zoom.value > 0) {
            distanceInMeters = zoom.value;
        }
        onChange.run();
        State state = getState();
        for (MapCameraListener listener : new ArrayList<>(listeners)) {
            listener.onMapCameraUpdated(state);
        }
    }

    public State getState() {
        return new State(new GeoCoordinates(target.latitude, target.longitude), distanceInMeters);
    }

    public void addListener(MapCameraListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MapCameraListener listener) {
        listeners.remove(listener);
    }

    public void removeListeners() {
        listeners.clear();
    }
}
