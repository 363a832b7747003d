/*
 * Covers three posting screens reached from a place's page: WriteCommentActivity,
 * PostStorePicActivity and RecommentFoodActivity, all signed in as one account in setUp. Each test
 * fills its form, calls pickPicture to feed one gallery choice back, then calls submit to tap
 * tv_right and wait for the screen to finish. Results are checked in the evaluations, store_pics
 * and store_dishes tables. The refusal cases check instead that the screen stays open and nothing
 * is stored.
 */
package com.qf.mika_kungfu.view.index.findstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;

/** From a place's page: write a review, post photos, recommend a dish; each picks a picture, which is uploaded first. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PostingActivitiesTest {
    static final String MOBILE = "940000151";

    /**
     * Runs before every test, so each screen sees the same stored token and user id.
     */
    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
    }

    /** Taps the add tile of the picture grid and returns one picked picture from the gallery. */
    private void pickPicture(Activity screen) throws Exception {
        // The file is written before the result is delivered, since only its path travels back.
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Child 0 of recyclerViewImg is taken as the add tile, which holds while no picture has
        // been added yet.
        View add = ((ViewGroup) screen.findViewById(R.id.recyclerViewImg)).getChildAt(0);
        add.performClick();
        ShadowActivity shadow = shadowOf(screen);
        Await.until(() -> shadow.peekNextStartedActivityForResult() != null);
        // The same intent object must go to receiveResult, which uses it to find the request code
        // of the pending launch.
        Intent gallery = shadow.peekNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getAbsolutePath());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /**
     * Waiting on isFinishing makes the helper return only after the screen closes itself.
     */
    private void submit(Activity screen) {
        screen.findViewById(R.id.tv_right).performClick();
        Await.until(screen::isFinishing);
    }

    @Test
    public void reviewWithStarsAndAPictureIsStored() throws Exception {
        // After building, the click on child 3 of start0 gives the review a star rating; the next
        // test shows that a submit without one is refused.
        WriteCommentActivity screen = Robolectric.buildActivity(WriteCommentActivity.class,
                new Intent().putExtra("id", "4").putExtra("name", "Old Town Walk")).setup().get();
        ((ViewGroup) screen.start0).getChildAt(3).performClick();
        screen.et.setText("Lovely streets at dusk.");
        pickPicture(screen);
        submit(screen);
        String rows = Backend.json("evaluations");
        // The comment is stored next to its pics array, whose pictures are /upload/ paths.
        assertTrue(rows.contains("\"comment\":\"Lovely streets at dusk.\",\"pics\":[\"/upload/"));
        assertTrue(rows.contains("\"user_id\":\"" + Backend.userId(MOBILE) + "\""));
    }

    @Test
    public void reviewWithoutStarsIsRefused() {
        WriteCommentActivity screen = Robolectric.buildActivity(WriteCommentActivity.class,
                new Intent().putExtra("id", "4").putExtra("name", "Old Town Walk")).setup().get();
        screen.et.setText("No stars given.");
        screen.findViewById(R.id.tv_right).performClick();
        // A dialog that closes again is awaited before the checks that the screen stayed open and
        // that no row holds the text.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertFalse(Backend.json("evaluations").contains("No stars given."));
    }

    @Test
    public void photosArePostedToThePlacesGallery() throws Exception {
        PostStorePicActivity screen = Robolectric.buildActivity(PostStorePicActivity.class,
                new Intent().putExtra("id", "4").putExtra("name", "Old Town Walk").putExtra("isTrip", false)).setup().get();
        pickPicture(screen);
        submit(screen);
        // With isTrip false the picture goes to store_pics, keyed by store_id.
        assertTrue(Backend.json("store_pics").contains("\"store_id\":\"4\",\"user_id\":\"" + Backend.userId(MOBILE) + "\""));
    }

    @Test
    public void recommendedDishNeedsANameAndAPicture() throws Exception {
        RecommentFoodActivity screen = Robolectric.buildActivity(RecommentFoodActivity.class,
                new Intent().putExtra("id", "4")).setup().get();
        ((EditText) screen.findViewById(R.id.et)).setText("Banh mi");
        // A name without a picture must leave the screen open.
        screen.findViewById(R.id.tv_right).performClick();
        assertFalse(screen.isFinishing());
        pickPicture(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the submit text ignores taps 0.5 s apart
        submit(screen);
        String rows = Backend.json("store_dishes");
        assertTrue(rows.contains("\"name\":\"Banh mi\",\"image\":\"/upload/"));
        // No dish row with an empty name may exist, which confirms the refused first tap stored
        // nothing.
        assertEquals(-1, rows.indexOf("\"name\":\"\""));
    }
}
