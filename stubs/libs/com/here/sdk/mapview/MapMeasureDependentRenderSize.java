// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.mapview;

/** A line width; the stand-in keeps one size for every zoom. */
public final class MapMeasureDependentRenderSize {
    public enum InstantiationErrorCode {
        ILLEGAL_ARGUMENT
    }

    public static class InstantiationException extends Exception {
        public final InstantiationErrorCode error;

        public InstantiationException(InstantiationErrorCode error) {
            super(error.toString());
            this.error = error;
        }
    }

    public final RenderSize.Unit unit;
    public final double size;

    /** A negative size is refused. */
    public MapMeasureDependentRenderSize(RenderSize.Unit unit, double size) throws InstantiationException {
        if (size < 0) {
            throw new InstantiationException(InstantiationErrorCode.ILLEGAL_ARGUMENT);
        }
        this.unit = unit;
        this.size = size;
    }
}
