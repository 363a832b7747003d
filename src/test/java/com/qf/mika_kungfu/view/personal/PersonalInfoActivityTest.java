/*
 * Checks profile editing for one seeded mobile, with the profile screen rebuilt before every test
 * and the stored user name set first. The nickname row opens a separate nickname screen and passes
 * the current name as the "nick" extra. Saving there updates the server, the profile's nickname
 * view and a success toast. An empty name is refused with a toast, and the screen stays open. The
 * portrait row opens the gallery; a picked file is uploaded, and the portrait URL stored in
 * UserUtil must match what the server holds.
 */
package com.qf.mika_kungfu.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;

/** Editing the profile: the nickname on its own screen, the portrait from the gallery. */
@RunWith(AppTestRunner.class)
public class PersonalInfoActivityTest {
    /**
     * One mobile serves every test here, and the nickname test changes that user's record on the
     * server.
     */
    private static final String MOBILE = "922000301";
    private PersonalInfoActivity screen;

    /**
     * The user name is set before the profile screen is built, so the screen starts with a known
     * name and openNick can check the extra passed on.
     */
    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        UserUtil.getInstanse().setUserName("Old name");
        screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    /**
     * Opens the nickname screen from the intent the profile started, after checking that it
     * carries the current name.
     */
    private SetNickActivity openNick() {
        screen.llNick.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("Old name", next.getStringExtra("nick"));
        return Robolectric.buildActivity(SetNickActivity.class, next).setup().get();
    }

    @Test
    public void aNewNicknameIsSavedAndShown() {
        SetNickActivity nick = openNick();
        nick.etNick.setText("Hoa");
        nick.tvConfirm.performClick();
        // The nickname screen finishing marks a completed save. After it, the profile screen,
        // still alive in this test, must already show the new name.
        Await.until(nick::isFinishing);

        assertTrue(Backend.json("users").contains("\"user_nickname\":\"Hoa\""));
        assertEquals("Hoa", screen.tvNick.getText().toString());
        assertEquals(nick.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        SetNickActivity nick = openNick();
        nick.etNick.setText("");
        nick.tvConfirm.performClick();
        // The refusal comes as a toast with this text, so the test waits for that text rather than
        // for a finish.
        Await.until(() -> "The nickname cannot be empty".equals(ShadowToast.getTextOfLatestToast()));
        // Not finishing is what separates a refusal from a save.
        assertFalse(nick.isFinishing());
    }

    @Test
    public void aPickedPictureBecomesThePortrait() throws Exception {
        File pic = File.createTempFile("portrait", ".png");
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(pic.getPath());
        // Grants the permissions the portrait picker may ask for, so the gallery is reached
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        screen.ivPortrait.performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The picked path goes back under "select_result", the same key the feedback screen reads.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // The portrait is stored once the upload has finished, so the test waits for an uploaded
        // path in UserUtil and then finds that same URL in the stored users.
        Await.until(() -> UserUtil.getInstanse().getUserPortrait().contains("/upload/"));
        String url = UserUtil.getInstanse().getUserPortrait();
        assertTrue(Backend.json("users").contains(url));
    }
}
