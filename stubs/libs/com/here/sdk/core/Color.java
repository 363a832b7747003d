// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.core;

/** A colour, kept as the ARGB int it was made from. */
public final class Color {
    public final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    public static Color valueOf(int argb) {
        return new Color(argb);
    }
}
