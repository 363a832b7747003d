/*
 * Opens a user's page as a chosen signed-in account and drives it through the page fragment's
 * public fields. The tests follow another author, edit your own signature through the nickname
 * screen, and replace your avatar through a gallery result. open() must come first in each test
 * because it initializes preferences and stores the token and user id that the screen's requests
 * use. Assertions read the backend tables as serialized JSON text, so they depend on the field
 * order in that text.
 */
package com.qf.mika_kungfu.view.index.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.personal.SetNickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** C3 and C4: a user's page shows the profile and articles and can be followed; on your own page a new avatar is uploaded and saved. */
@RunWith(AppTestRunner.class)
public class CommunityUserIndexActivityTest {

    /**
     * Returns the fragment held in R.id.fm rather than the activity, because the views the tests
     * click and read are fields of that fragment. The cast fails if another fragment type is
     * hosted there.
     */
    private CommunityPersonalInfoFragment open(String mobile, String userId) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityUserIndexActivity.class).putExtra("user_id", userId);
        CommunityUserIndexActivity screen = Robolectric.buildActivity(CommunityUserIndexActivity.class, intent).setup().get();
        return (CommunityPersonalInfoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fm);
    }

    @Test
    public void showsAnAuthorAndFollowsThem() {
        CommunityPersonalInfoFragment page = open("9660000009", "1");
        View root = page.getActivity().getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Best pho in District 1") != null);
        // info is filled once the profile request returns, and tvFans is read only after that, so
        // the count is the server's and not the layout default.
        Await.until(() -> page.info != null);
        String fans = page.tvFans.getText().toString();

        page.llFollow.performClick();
        Await.until(() -> page.getString(R.string.followed).contentEquals(page.tvFollowBtn.getText()));
        String me = Backend.userId("9660000009");
        assertTrue(Backend.json("social_follows").contains("\"user_id\":\"" + me + "\",\"follow_uid\":\"1\""));
        // The follower count shown before the click, plus one, must equal the follow rows for user
        // "1" afterwards; for example, a shown "3" expects four rows.
        assertEquals(Integer.parseInt(fans) + 1, countFollowersOf("1"));
    }

    /**
     * Scans the users table for the row whose id matches the account and returns its avatar.
     */
    private static String avatarOf(String mobile) {
        for (JsonElement u : JsonParser.parseString(Backend.json("users")).getAsJsonArray()) {
            if (Backend.userId(mobile).equals(u.getAsJsonObject().get("id").getAsString())) {
                return u.getAsJsonObject().get("avatar").getAsString();
            }
        }
        // When no row matches, an empty string is returned, so a polling check keeps waiting
        // instead of throwing.
        return "";
    }

    private static int countFollowersOf(String uid) {
        // Counts matches by splitting on the follow_uid fragment with limit -1, which keeps
        // trailing empty pieces; n matches give n+1 pieces, so text "a X b X" splits into 3 pieces
        // and counts 2.
        return Backend.json("social_follows").split("\"follow_uid\":\"" + uid + "\"", -1).length - 1;
    }

    @Test
    public void editsYourOwnSignature() {
        String mobile = "9660000018";
        CommunityPersonalInfoFragment page = open(mobile, Backend.userId(mobile));
        Await.until(() -> page.info != null);
        page.ivEdit.performClick();
        // Robolectric records started activities instead of launching them, so the captured intent
        // is used below to build SetNickActivity by hand.
        Intent edit = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SetNickActivity.class.getName(), edit.getComponent().getClassName());

        SetNickActivity nick = Robolectric.buildActivity(SetNickActivity.class, edit).setup().get();
        ((android.widget.EditText) nick.findViewById(R.id.etNick)).setText("Noodle hunter");
        nick.findViewById(R.id.tvConfirm).performClick();
        // Both the page's description view and the backend users row must end up holding the new
        // signature.
        Await.until(() -> "Noodle hunter".contentEquals(page.tvDesc.getText()));
        assertTrue(nick.isFinishing());
        assertTrue(Backend.json("users").contains("\"signature\":\"Noodle hunter\""));
    }

    @Test
    public void uploadsANewAvatarOnYourOwnPage() throws Exception {
        String mobile = "9660000010";
        CommunityPersonalInfoFragment page = open(mobile, Backend.userId(mobile));
        Await.until(() -> page.info != null);
        // The permissions are granted before the portrait tap, so the shadow application reports
        // them as held when the tap checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.ivPortrait.performClick();
        // peek leaves the recorded launch queued while polling; get then takes it once it exists.
        Await.until(() -> shadowOf(page.getActivity()).peekNextStartedActivityForResult() != null);
        Intent gallery = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;

        // A small temp file with a .png suffix is written as the picked picture. Only its path is
        // passed back, under the "select_result" extra.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getAbsolutePath());
        shadowOf(page.getActivity()).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Success means the users row's avatar now starts with the backend origin followed by
        // /upload/.
        Await.until(() -> avatarOf(mobile).startsWith(Backend.ORIGIN + "/upload/"));
    }
}
