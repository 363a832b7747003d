// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.core;

/** A point in view pixels. */
public final class Point2D {
    public double x;
    public double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
