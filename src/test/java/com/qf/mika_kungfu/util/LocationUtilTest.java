/*
 * Starts LocationUtil on a plain activity and feeds it one location fix by calling its callback
 * directly. The fix is then saved to UserUtil together with a route and a city that come from the
 * server's geocode and place-details answers.
 */
package com.qf.mika_kungfu.util;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.android.gms.location.LocationResult;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Location tracking: a fix is saved and named through the geocode and place-details lookups. */
@RunWith(AppTestRunner.class)
public class LocationUtilTest {

    @Test
    public void aFixIsSavedWithItsPlaceName() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // The route is reset to empty so that the wait below passes only after this fix has been
        // named.
        UserUtil.getInstanse().setLastLocationAddressRoute("");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity is registered with AppManager as well as passed to start.
        AppManager.getAppManager().addActivity(main);
        LocationUtil tracker = new LocationUtil();
        tracker.start(main);

        // the fused location provider reports a fix at the Opera House
        Location fix = new Location("fused");
        fix.setLatitude(10.7767);
        fix.setLongitude(106.7031);
        // Calling locationCallback directly delivers the fix without any real location provider.
        tracker.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        // The route is filled in by the asynchronous lookups, so the test waits for it before
        // checking the latitude, route and city together.
        Await.until(() -> !UserUtil.getInstanse().getLastLocationAddressRoute().isEmpty());
        assertEquals(10.7767, UserUtil.getInstanse().getLastLocationLat(), 1e-6);
        // The route and city are whatever the lookups returned for these coordinates.
        assertEquals("7,Saigon Opera House", UserUtil.getInstanse().getLastLocationAddressRoute());
        assertEquals("Ho Chi Minh City", UserUtil.getInstanse().getLastLocationCity());
    }
}
