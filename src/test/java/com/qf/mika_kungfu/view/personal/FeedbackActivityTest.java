/*
 * Sends a feedback text with one picked picture and checks what the backend stored. The test
 * grants the permissions, writes a small temporary file and opens the screen. It taps the first
 * slot of the image grid and feeds the path back as the gallery result under the "select_result"
 * key. Then it types the text and submits. The screen finishing marks the end of the send, and
 * only after that is the stored feedback searched. The stored content and picture list must sit
 * next to each other, and the picture must be an uploaded path.
 */
package com.qf.mika_kungfu.view.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;

/** Feedback: a text and a picked picture are uploaded and sent; the server keeps both. */
@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void theTextAndThePictureAreSent() throws Exception {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("955000004"));
        UserUtil.getInstanse().setUserId(Backend.userId("955000004"));
        // The permissions are granted up front so the gallery opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        // Only the file's path is handed to the screen; its few bytes just give the upload
        // something to send.
        File pic = File.createTempFile("feedback", ".png");
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(pic.getPath());
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        screen.recyclerViewImg.getChildAt(0).performClick(); // the add slot opens the gallery
        // The result goes to whatever intent the add slot started, so this depends on that tap
        // having started an activity.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        screen.etContent.setText("The map does not load");
        screen.tvSubmit.performClick();
        // Finishing the screen is the signal that the submit has completed; checking the backend
        // earlier could see no row.
        Await.until(screen::isFinishing);
        // The match covers the content, then the thumbs array opening with an uploaded path, so
        // the text and the picture have to be in the same record.
        assertTrue(Backend.json("feedbacks").contains("\"content\":\"The map does not load\",\"thumbs\":[\"/upload/"));
    }
}
