/*
 * Posts one picture to a trip place as a signed-in account. The test taps the add tile of the
 * picture grid, feeds back a temp file's path as the gallery result, and submits with tv_right.
 * With "isTrip" true the post lands in trip_photos under poi_id; PostingActivitiesTest sends the
 * same screen false and checks store_pics instead.
 */
package com.qf.mika_kungfu.view.index.findstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;

/** From a trip place's page: a picked photo is uploaded and posted to the place. */
@RunWith(AppTestRunner.class)
public class PostStorePicActivityTest {
    private static final String ME = "954000005";

    @Test
    public void photosArePostedToTheTripPlace() throws Exception {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        PostStorePicActivity screen = Robolectric.buildActivity(PostStorePicActivity.class,
                new Intent().putExtra("id", "1").putExtra("name", "Cu Chi Tunnels").putExtra("isTrip", true)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        ((ViewGroup) screen.findViewById(R.id.recyclerViewImg)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The picker launch is polled because it may not be recorded right after the tap.
        Await.until(() -> shadow.peekNextStartedActivityForResult() != null);
        File png = File.createTempFile("tunnel", ".png");
        // The file must exist before the result is delivered, because only its path is passed
        // back.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getAbsolutePath());
        // The recorded intent itself is passed to receiveResult so the result reaches the pending
        // request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));

        screen.findViewById(R.id.tv_right).performClick();
        // Finishing of the screen is the signal that the upload and the post both completed.
        Await.until(screen::isFinishing);
        // The images array holds a path starting with /upload/, with no backend origin in front,
        // unlike the article thumbnails in the community tests.
        assertTrue(Backend.json("trip_photos").contains("\"poi_id\":\"1\",\"user_id\":\"" + Backend.userId(ME) + "\",\"images\":[\"/upload/"));
    }
}
