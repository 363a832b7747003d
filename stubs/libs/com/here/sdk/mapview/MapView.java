// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.mapview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.Point2D;
import com.here.sdk.gestures.Gestures;
import com.here.sdk.gestures.TapListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain view with no map tiles. It keeps a camera, a scene (markers, polylines) and the views
 * pinned to coordinates. View points and coordinates map linearly around the camera target: the
 * view's height spans the camera's distance to the target, in metres.
 */
public class MapView extends FrameLayout {
    private static final double METERS_PER_DEGREE_LATITUDE = 111320.0;

    private final MapScene mapScene = new MapScene(this);
    private final MapCamera camera = new MapCamera(new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    });
    private final Gestures gestures = new Gestures();
    private final Map<View, GeoCoordinates> pinnedViews = new LinkedHashMap<>();
    private final List<MapViewLifecycleListener> lifecycleListeners = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in draws no labels, so the language changes nothing. */
    public static void setPrimaryLanguage(LanguageCode languageCode) {
    }

    // The lifecycle calls have nothing to start or free in the stand-in.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public MapScene getMapScene() {
        return mapScene;
    }

    public MapCamera getCamera() {
        return camera;
    }

    public Gestures getGestures() {
        return gestures;
    }

    public void addLifecycleListener(MapViewLifecycleListener listener) {
        // Listeners are only kept: this view never calls them, while the SDK passes attachment and
        // the lifecycle calls on to each listener.
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void removeLifecycleListener(MapViewLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    public List<MapViewLifecycleListener> getLifecycleListeners() {
        return new ArrayList<>(lifecycleListeners);
    }

    /** Adds the view as a child, centred on the coordinates (moved again on every camera change). */
    public void pinView(View view, GeoCoordinates coordinates) {
        if (view.getParent() != this) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        pinnedViews.put(view, coordinates);
        requestLayout();
    }

    public void unpinView(View view) {
        if (pinnedViews.remove(view) != null) {
            removeView(view);
        }
    }

    public GeoCoordinates viewToGeoCoordinates(Point2D viewCoordinates) {
        GeoCoordinates target = camera.getState().targetCoordinates;
        double metersPerPixel = metersPerPixel();
        double north = (getHeight() / 2.0 - viewCoordinates.y) * metersPerPixel;
        double east = (viewCoordinates.x - getWidth() / 2.0) * metersPerPixel;
        return new GeoCoordinates(target.latitude + north / METERS_PER_DEGREE_LATITUDE,
                target.longitude + east / metersPerDegreeLongitude(target.latitude));
    }

    public Point2D geoToViewCoordinates(GeoCoordinates coordinates) {
        GeoCoordinates target = camera.getState().targetCoordinates;
        double metersPerPixel = metersPerPixel();
        if (metersPerPixel == 0) {
            return new Point2D(getWidth() / 2.0, getHeight() / 2.0);
        }
        double north = (coordinates.latitude - target.latitude) * METERS_PER_DEGREE_LATITUDE;
        double east = (coordinates.longitude - target.longitude) * metersPerDegreeLongitude(target.latitude);
        return new Point2D(getWidth() / 2.0 + east / metersPerPixel, getHeight() / 2.0 - north / metersPerPixel);
    }

    private double metersPerPixel() {
        return getHeight() > 0 ? camera.getState().distanceToTargetInMeters / getHeight() : 0;
    }

    private static double metersPerDegreeLongitude(double latitude) {
        return METERS_PER_DEGREE_LATITUDE * Math.max(Math.cos(Math.toRadians(latitude)), 1e-6);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<View, GeoCoordinates> entry : pinnedViews.entrySet()) {
            View child = entry.getKey();
            Point2D point = geoToViewCoordinates(entry.getValue());
            int childLeft = (int) Math.round(point.x - child.getMeasuredWidth() / 2.0);
            int childTop = (int) Math.round(point.y - child.getMeasuredHeight() / 2.0);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    /** A tap (touch down then up) reaches the tap listener with the view point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP counts as a tap, even one that ends a drag, and no touch moves the
        // camera; the SDK tells taps from pans and pans or zooms the map on drags and pinches.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            TapListener listener = gestures.getTapListener();
            if (listener != null) {
                listener.onTap(new Point2D(event.getX(), event.getY()));
            }
            performClick();
        }
        return true;
    }
}
