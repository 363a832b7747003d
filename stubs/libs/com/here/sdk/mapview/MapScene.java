// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.mapview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The content of a MapView: the markers and polylines added to it. */
public class MapScene {
    public interface LoadSceneCallback {
        void onLoadScene(MapError mapError);
    }

    private final List<MapMarker> markers = new ArrayList<>();
    private final List<MapPolyline> polylines = new ArrayList<>();

    /** The view showing this scene: a load ends only once it is up (attached), as a real load does. */
    private final android.view.View view;

    MapScene() {
        this(null);
    }

    MapScene(android.view.View view) {
        this.view = view;
    }

    /**
     * A scene always loads: the callback gets a null error, on the main thread after this call
     * returns and after the work queued when the view was attached, as after a real load.
     */
    public void loadScene(MapScheme scheme, final LoadSceneCallback callback) {
        // The scheme is never read, so every scheme gives the same empty scene; the SDK loads the
        // map style that the scheme names.
        if (callback != null) {
            Runnable done = new Runnable() {
                @Override
                public void run() {
                    callback.onLoadScene(null);
                }
            };
            final Handler main = new Handler(Looper.getMainLooper());
            if (view != null) {
                // queued again once the view is up, so the work the window queued on attach runs first
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        main.post(done);
                    }
                });
                return;
            }
            main.post(done);
        }
    }

    public void addMapMarker(MapMarker marker) {
        if (marker != null && !markers.contains(marker)) {
            markers.add(marker);
        }
    }

    public void removeMapMarker(MapMarker marker) {
        markers.remove(marker);
    }

    public void addMapPolyline(MapPolyline polyline) {
        if (polyline != null && !polylines.contains(polyline)) {
            polylines.add(polyline);
        }
    }

    public void removeMapPolyline(MapPolyline polyline) {
        polylines.remove(polyline);
    }

    public List<MapMarker> getMapMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<MapPolyline> getMapPolylines() {
        return Collections.unmodifiableList(polylines);
    }
}
