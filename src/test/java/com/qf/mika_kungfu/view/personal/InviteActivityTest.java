/*
 * Checks the invite screen for a seeded user, which shows the server's invite count, reward amount
 * and tip text. A tap on the invite button starts a chooser. The real share intent sits inside
 * that chooser as its EXTRA_INTENT, and its text must end with the user's invite code.
 */
package com.qf.mika_kungfu.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Invite friends: the server's figures for the user, and a share text carrying the user's code. */
@RunWith(AppTestRunner.class)
public class InviteActivityTest {

    @Test
    public void showsTheInvitedCountAndSharesTheCode() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000002"));
        InviteActivity screen = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The invite count view stays empty until the server replies, so any text in it means the
        // figures have arrived.
        Await.until(() -> screen.tvNum.getText().length() > 0);
        assertEquals("1", screen.tvNum.getText().toString());
        // The amount is compared as the exact string, two decimals included.
        assertEquals("10.00", screen.tvPrice.getText().toString());
        assertEquals("10 off orders from 100", screen.tvInviteTip.getText().toString());

        screen.tvInvite.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the share intent, so the text is read from the inner intent and not
        // from the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("invite=MKA28"));
    }
}
