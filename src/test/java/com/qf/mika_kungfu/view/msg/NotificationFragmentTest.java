/*
 * Drives the notification list end to end for one signed-in user: it stores a backend token and
 * user id, hosts the fragment in a bare activity, waits for the list to load, opens a message and
 * then deletes it from the detail screen. The list and the detail screen share only the backend's
 * messages store. The test checks the read mark there, and after the delete it waits for the
 * still-attached list to lose the row.
 */
package com.qf.mika_kungfu.view.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Notifications: the user's list with unread dots; opening one reads it, deleting it drops it from the list. */
@RunWith(AppTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void aNotificationIsReadThenDeleted() {
        String mobile = "922001801";
        // The same mobile number keys both Backend lookups, so the token and the user id belong to
        // one seeded user; PreferenceManager is initialised before UserUtil is touched, as in
        // every test here.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getAppManager().addActivity(host);
        NotificationFragment tab = new NotificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();

        Await.until(() -> ViewTree.findText(root, "Welcome") != null);
        // The seeded store also holds a message for a different user, and its absence shows the
        // list keeps only the signed-in user's messages.
        assertNull(ViewTree.findText(root, "Your coupon is ready")); // another user's
        View row = ViewTree.row(ViewTree.findText(root, "Welcome"));
        // viewStatus is the unread dot, visible because this message has not been opened yet.
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewStatus).getVisibility());
        row.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        // The click starts the detail screen with the message id as a string extra, "1" for the
        // Welcome message.
        assertEquals("1", open.getStringExtra("id"));

        // Robolectric records started activities without launching them, so the captured intent is
        // replayed into a real detail activity.
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        Await.until(() -> "Welcome".contentEquals(detail.tvMsgTitle.getText()));
        // Loading the detail marks the message read: the backend JSON now lists exactly this
        // user's id under read_by.
        assertTrue(Backend.json("messages").contains("\"read_by\":[\"" + Backend.userId(mobile) + "\"]"));
        detail.ivDelete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete asks first; the confirm button is found by its label inside the latest dialog's
        // window.
        ViewTree.findText(confirm.getWindow().getDecorView(), "确定").performClick();
        Await.until(detail::isFinishing);
        // The fragment opened at the start must drop the row on its own, without the test
        // rebuilding it.
        Await.until(() -> ViewTree.findText(root, "Welcome") == null);
    }
}
