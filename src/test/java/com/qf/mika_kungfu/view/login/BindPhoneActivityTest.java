/*
 * Exercises replacing the phone number of a logged-in account. setUp builds BindPhoneActivity in
 * reset mode without the skip option. One test sends a code to a new number, types the code the
 * backend issued, and checks that the same user id now belongs to the new number and is stored
 * locally. The other types a code that cannot match and checks that the screen stays open and the
 * new number gets no account.
 */
package com.qf.mika_kungfu.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Replacing the account's phone: new number, SMS code, confirm. */
@RunWith(AppTestRunner.class)
public class BindPhoneActivityTest {
    /**
     * Built fresh in setUp for each test, already logged in as the account being changed.
     */
    private BindPhoneActivity screen;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000201"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000201"));
        // isReset true selects the replace-number path, whose success toast is reset_success.
        // isShowSkip false hides skipping.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("isReset", true).putExtra("isShowSkip", false);
        screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void theCodeSentToTheNewNumberMovesTheAccountToIt() {
        String uid = Backend.userId("922000201");
        screen.etPhone.setText("922000202");
        // tvGetCode is enabled once the phone field holds a number.
        assertTrue(screen.tvGetCode.isEnabled());
        screen.tvGetCode.performClick();
        // Backend.smsCode returns the code issued for a number, or null before any is sent. The
        // test waits for it instead of reading the screen.
        Await.until(() -> Backend.smsCode("922000202") != null);

        screen.etCode.setText(Backend.smsCode("922000202"));
        assertTrue(screen.tvBind.isEnabled());
        screen.tvBind.performClick();
        Await.until(screen::isFinishing);
        assertEquals(screen.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        // The user id that belonged to the old number now resolves from the new one, so the
        // account moved rather than a new one being made.
        assertEquals(uid, Backend.userId("922000202"));
        assertEquals("922000202", UserUtil.getInstanse().getUserPhone());
    }

    @Test
    public void aWrongCodeKeepsTheOldNumber() {
        screen.etPhone.setText("922000203");
        screen.tvGetCode.performClick();
        Await.until(() -> Backend.smsCode("922000203") != null);
        // Picks a six-digit code sure to differ from the issued one: "111111" if the issued code
        // is "000000", otherwise "000000".
        screen.etCode.setText(Backend.smsCode("922000203").equals("000000") ? "111111" : "000000");
        screen.tvBind.performClick();
        Await.until(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // No user id resolves from the new number, so the account stayed on the old one.
        assertEquals(null, Backend.userId("922000203"));
    }
}
