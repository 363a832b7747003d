/*
 * Checks what UserUtil reads back from the preferences after setUp has cleared the store: the
 * balance text, the per-order completion flag, and the signed-out state that clear leaves.
 */
package com.eb.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qf.mika_kungfu.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The per-user values every screen reads back from the preferences. */
@RunWith(AppTestRunner.class)
public class UserUtilTest {
    private final UserUtil user = UserUtil.getInstanse();

    @Before
    public void setUp() {
        // The preferences must be initialised before clear or any getter touches them.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        user.clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void balanceDropsAWholeFractionAndReadsZeroWhenUnset() {
        // An unset balance reads "0"; "12.0" drops its whole-number fraction, while "12.5" is
        // returned unchanged.
        assertEquals("0", user.getBalance());
        user.setBalance("12.0");
        assertEquals("12", user.getBalance());
        user.setBalance("12.5");
        assertEquals("12.5", user.getBalance());
    }

    @Test
    public void anOrderNeverRecordedReadsComplete() {
        // An order id never written reads as complete (true) until it is set to false.
        assertTrue(user.getOrderComplete("7"));
        user.setOrderComplete("7", false);
        assertFalse(user.getOrderComplete("7"));
    }

    @Test
    public void clearSignsTheUserOut() {
        user.setToken("t1");
        user.setUserId("42");
        user.clear(RuntimeEnvironment.getApplication());
        // After clear, token and user id read as empty strings and the language reads -1.
        assertEquals("", user.getToken());
        assertEquals("", user.getUserId());
        assertEquals(-1, user.getDefLanguage());
    }
}
