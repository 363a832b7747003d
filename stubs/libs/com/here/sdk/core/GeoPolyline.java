// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.core;

import com.here.sdk.core.errors.InstantiationErrorCode;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.ArrayList;
import java.util.List;

/** A line through two or more coordinates. */
public final class GeoPolyline {
    public List<GeoCoordinates> vertices;

    /** Throws, as the real one does, when given fewer than two vertices. */
    public GeoPolyline(List<GeoCoordinates> vertices) throws InstantiationErrorException {
        if (vertices == null || vertices.size() < 2) {
            throw new InstantiationErrorException(InstantiationErrorCode.ILLEGAL_ARGUMENTS);
        }
        this.vertices = new ArrayList<>(vertices);
    }
}
