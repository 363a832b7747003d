// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.mapview;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoPolyline;

/** A line on the map: a GeoPolyline drawn with a representation. It shows once added to a MapScene. */
public class MapPolyline {
    public static class Representation {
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

        Representation() {
        }
    }

    /** A solid line of one width and colour. */
    public static final class SolidRepresentation extends Representation {
        public final MapMeasureDependentRenderSize lineWidth;
        public final Color lineColor;
        public final LineCap capShape;

        /** A missing width or colour is refused. */
        public SolidRepresentation(MapMeasureDependentRenderSize lineWidth, Color lineColor, LineCap capShape)
                throws Representation.InstantiationException {
            if (lineWidth == null || lineColor == null) {
                throw new Representation.InstantiationException(Representation.InstantiationErrorCode.ILLEGAL_ARGUMENT);
            }
            this.lineWidth = lineWidth;
            this.lineColor = lineColor;
            this.capShape = capShape;
        }
    }

    private final GeoPolyline geometry;
    private final Representation representation;

    public MapPolyline(GeoPolyline geometry, Representation representation) {
        this.geometry = geometry;
        this.representation = representation;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    public Representation getRepresentation() {
        return representation;
    }
}
