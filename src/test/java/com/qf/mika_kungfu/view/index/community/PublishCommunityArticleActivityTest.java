/*
 * Walks the whole publish flow as one signed-in account. The test chooses a topic tag, fills in
 * title and content, picks a store through StoreSelectActivity after narrowing its list by search,
 * adds one picture and publishes. The store picker runs as a separate activity, and its recorded
 * result is handed back with receiveResult. Afterwards the stored article row is checked by its
 * serialized fields, and the author's page is opened to see the new title listed.
 */
package com.qf.mika_kungfu.view.index.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;

/** C5: an article with its topic, a picture and a store found in the store picker is stored and listed on the author's page. */
@RunWith(AppTestRunner.class)
public class PublishCommunityArticleActivityTest {
    private static final String ME = "954000003";

    @Test
    public void publishesAnArticleWithAPictureAndAStore() throws Exception {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(ME));
        UserUtil.getInstanse().setUserId(Backend.userId(ME));
        PublishCommunityArticleActivity screen = Robolectric.buildActivity(PublishCommunityArticleActivity.class,
                new Intent().putExtra("lat", 0.0).putExtra("lng", 0.0)).setup().get();
        View root = screen.getWindow().getDecorView();
        // Topic tags come from the server, so the tap waits until the "# Travel" tag is drawn.
        Await.until(() -> ViewTree.findText(root, "# Travel") != null);
        ViewTree.findText(root, "# Travel").performClick();
        screen.etTitle.setText("Coffee by the canal");
        screen.etContent.setText("Iced coffee with a view of the boats.");

        ShadowActivity shadow = shadowOf(screen);
        screen.tvStore.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        StoreSelectActivity stores = Robolectric.buildActivity(StoreSelectActivity.class, pick).setup().get();
        // Waiting for the unfiltered list first makes the search below replace loaded rows instead
        // of racing the first load.
        Await.until(() -> ViewTree.findText(stores.recyclerView, "Pho Corner") != null);
        stores.et.setText("coffee");
        stores.et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The disappearance of "Pho Corner" shows that the "coffee" results have replaced the
        // initial list.
        Await.until(() -> ViewTree.findText(stores.recyclerView, "Pho Corner") == null);
        ViewTree.row(ViewTree.findText(stores.recyclerView, "River Coffee")).performClick();
        // The picker's recorded result code and intent are forwarded to the publishing screen,
        // which must then show the chosen store in tvStore.
        shadow.receiveResult(pick, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals("River Coffee", screen.tvStore.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        ((ViewGroup) screen.recyclerViewImg).getChildAt(0).performClick();
        // The first child of the picture grid is tapped as the add tile, and the picker launch is
        // awaited because it may not be recorded right after the tap.
        Await.until(() -> shadow.peekNextStartedActivityForResult() != null);
        File png = File.createTempFile("canal", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getAbsolutePath());
        // The same recorded intent is passed back, so receiveResult can match it to the pending
        // request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));

        screen.tvPublish.performClick();
        // The screen finishing is taken as the signal that publishing completed.
        Await.until(screen::isFinishing);
        // The row must hold the chosen topic id and store id next to the title in this exact
        // order.
        assertTrue(Backend.json("articles").contains("\"article_type_id\":\"2\",\"store_id\":\"2\",\"title\":\"Coffee by the canal\""));
        // The thumbnail list must start with an uploaded URL under the backend origin.
        assertTrue(Backend.json("articles").contains("\"thumbnail\":[\"" + Backend.ORIGIN + "/upload/"));

        // A fresh user page for the same account must list the new title, which proves the article
        // is readable back, not only stored.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CommunityUserIndexActivity.class).putExtra("user_id", Backend.userId(ME));
        CommunityUserIndexActivity mine = Robolectric.buildActivity(CommunityUserIndexActivity.class, page).setup().get();
        Await.until(() -> ViewTree.findText(mine.getWindow().getDecorView(), "Coffee by the canal") != null);
    }
}
