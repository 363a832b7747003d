/*
 * Checks the store map screen. Built from lat, lng, store name and address extras, it places
 * markers on a map view and centres the camera on the store, and its guide button hands off to
 * Google Maps. The first guide tap runs with Google Maps absent and expects a toast. The test then
 * registers a Google Maps package with Robolectric's package manager and taps again, so the order
 * of the two taps matters.
 */
package com.qf.mika_kungfu.view.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J12: the store on a map, and navigation there in Google Maps when it is installed. */
@RunWith(AppTestRunner.class)
public class StoreLocationMapActivityTest {

    @Test
    public void showsTheStoreAndNavigatesWithGoogleMaps() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreLocationMapActivity.class)
                .putExtra("lat", 10.7731).putExtra("lng", 106.6995)
                .putExtra("storeName", "Pho Corner").putExtra("address", "12 Le Loi, District 1");
        StoreLocationMapActivity screen = Robolectric.buildActivity(StoreLocationMapActivity.class, intent).setup().get();
        MapView map = screen.findViewById(R.id.map_view);
        // The test waits for two markers and reads the camera target only after they appear.
        Await.until(() -> map.getMapScene().getMapMarkers().size() == 2);
        assertEquals("Pho Corner", ((TextView) screen.findViewById(R.id.tvStoreName)).getText().toString());
        // The latitude is a double, so it is compared with a 1e-9 tolerance.
        assertEquals(10.7731, map.getCamera().getState().targetCoordinates.latitude, 1e-9);

        OrderDetailLegWorkActivityTest.tap(screen.findViewById(R.id.ivGuide));
        assertEquals("Google Maps is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Only the package name is registered, and that is enough for the second tap to take the
        // navigation path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        OrderDetailLegWorkActivityTest.tap(screen.findViewById(R.id.ivGuide));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The navigation URI joins the same lat and lng extras with a comma, and the intent is
        // pinned to the maps package.
        assertEquals("google.navigation:q=10.7731,106.6995", next.getData().toString());
        assertEquals("com.google.android.apps.maps", next.getPackage());
    }
}
