// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.gestures;

/** Keeps the tap listener; the MapView calls it when the view is tapped. */
public class Gestures {
    private TapListener tapListener;

    /** The stand-in map has no default gesture actions (zoom on double tap etc.), so nothing to turn off. */
    public void disableDefaultAction(GestureType type) {
    }

    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    public TapListener getTapListener() {
        return tapListener;
    }
}
