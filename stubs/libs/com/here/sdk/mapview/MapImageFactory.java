// Stand-in for the HERE SDK for Android 4.x (com.here.sdk), which ships only as a downloaded AAR
// with native code: a plain Java replacement holding only what this app calls.
package com.here.sdk.mapview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MapImageFactory {
    public static MapImage fromBitmap(Bitmap bitmap) {
        return new MapImage(bitmap);
    }

    /** The bitmap is null when the resource is not a bitmap (e.g. an XML drawable). */
    public static MapImage fromResource(Resources resources, int resourceId) {
        return new MapImage(BitmapFactory.decodeResource(resources, resourceId));
    }
}
