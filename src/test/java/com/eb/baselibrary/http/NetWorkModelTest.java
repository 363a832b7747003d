/*
 * Checks the shared parameters that NetWorkModel.addCommonParam adds to a request map. setUp
 * resets the user store and puts in a last location fix. The tests then show which position wins,
 * that a value the caller already set is kept, which language code is sent, and that the token and
 * uid appear only when the user is signed in.
 */
package com.eb.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The common parameters every request carries. */
@RunWith(AppTestRunner.class)
public class NetWorkModelTest {
    /**
     * The singleton lives on between tests, which is why setUp clears it every time.
     */
    private final UserUtil user = UserUtil.getInstanse();

    @Before
    public void setUp() {
        // The preferences are set up before anything in UserUtil reads them, and clearing wipes
        // whatever an earlier test left behind.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        user.clear(RuntimeEnvironment.getApplication());
        user.setLastLocationLat(10.77);
        user.setLastLocationLng(106.70);
    }

    @Test
    public void positionIsTheLastFixUntilAnAddressIsChosen() {
        // With no address selected, lat and lng come from the last location fix (10.77, 106.70).
        Map<String, Object> p = NetWorkModel.addCommonParam(new HashMap<>());
        assertEquals(10.77, (double) p.get("lat"), 1e-9);
        assertEquals(106.70, (double) p.get("lng"), 1e-9);

        // Once an address id is set (5 here), the selected address's coordinates take the place of
        // the last fix.
        user.setSelectAddressId(5);
        user.setSelectAddressLat(21.03);
        user.setSelectAddressLng(105.85);
        p = NetWorkModel.addCommonParam(new HashMap<>());
        assertEquals(21.03, (double) p.get("lat"), 1e-9);
        assertEquals(105.85, (double) p.get("lng"), 1e-9);

        // A lat the caller has already put in the map survives: 1.5 comes back, not the selected
        // 21.03.
        Map<String, Object> given = new HashMap<>();
        given.put("lat", 1.5);
        assertEquals(1.5, NetWorkModel.addCommonParam(given).get("lat"));
    }

    @Test
    public void languageIsThaiUnlessChinese() {
        // Language 3 gives "th" and 0 gives "zh"; only 0 is shown to give Chinese here.
        user.setDefLanguage(3);
        assertEquals("th", NetWorkModel.addCommonParam(new HashMap<>()).get("lang"));
        user.setDefLanguage(0);
        assertEquals("zh", NetWorkModel.addCommonParam(new HashMap<>()).get("lang"));
    }

    @Test
    public void tokenAndUidOnlyWhenSignedIn() {
        // Right after clear there is no token or uid key at all, while source is 1 either way.
        Map<String, Object> p = NetWorkModel.addCommonParam(new HashMap<>());
        assertFalse(p.containsKey("token"));
        assertFalse(p.containsKey("uid"));
        assertEquals(1, p.get("source"));

        user.setToken("tok");
        user.setUserId("9");
        p = NetWorkModel.addCommonParam(new HashMap<>());
        assertEquals("tok", p.get("token"));
        assertEquals("9", p.get("uid"));
    }
}
