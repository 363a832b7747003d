/*
 * Runs SplashActivity from a cleared session. It expects the consent dialog first. Confirming it
 * must record the MobSDK policy grant and the local agreement flag. The advert view then shows,
 * and four seconds of looper time run its countdown, which starts MainActivity and finishes the
 * splash.
 */
package com.qf.mika_kungfu.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.mob.MobSDK;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: consent on the first run, the splash advert with its countdown, then the main screen. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentThenShowsTheAdvertAndOpensTheMainScreen() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Clearing UserUtil makes this a first run, so the consent dialog is shown.
        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the pending main-looper work so the consent dialog has been shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Confirming consent sets both the MobSDK policy grant and UserUtil's agree flag.
        consent.findViewById(R.id.tvConfirm).performClick();
        assertTrue(MobSDK.getPolicyGrantResult());
        assertTrue(UserUtil.getInstanse().getIsAgreeYS());

        View advert = splash.findViewById(R.id.clAdv);
        // The clAdv container becomes visible once the advert is ready; the countdown starts from
        // there.
        Await.until(() -> advert.getVisibility() == View.VISIBLE);
        // Advances the main looper's clock by four seconds so the countdown's delayed tasks run
        // and the splash moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash hands over to MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
