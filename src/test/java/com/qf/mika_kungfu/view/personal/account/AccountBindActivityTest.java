/*
 * Runs the linked-accounts screen against Backend for a user logged in by open(), which sets the
 * token and user id and then builds AccountBindActivity. Rows come from the server. A WeChat bind
 * is completed by delivering a result to the ShareSDK WeChat platform, and an unbind goes through
 * the confirm dialog's tvConfirm. Each test checks both the "users" table, by searching its JSON
 * for the third-party id, and the row labels.
 */
package com.qf.mika_kungfu.view.personal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.HashMap;

import backend.Backend;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Linked accounts: the server's rows; WeChat is bound after its sign-in and unbound after a confirm. */
@RunWith(AppTestRunner.class)
public class AccountBindActivityTest {

    @Test
    public void weChatIsBoundThenUnbound() {
        String mobile = "922000701";
        AccountBindActivity screen = open(mobile);
        View root = screen.getWindow().getDecorView();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);

        // The rows arrive from the server, so the test waits for the WeChat row before expecting
        // the mobile number and three rows in all.
        Await.until(() -> ViewTree.findText(root, "WeChat") != null);
        assertNotNull(ViewTree.findText(root, mobile));
        assertEquals(3, rows.getAdapter().getItemCount());

        // Tapping the row starts the WeChat sign-in; deliverComplete below plays the platform's
        // ACTION_USER_INFOR answer with openid, nickname and headimgurl.
        ViewTree.row(ViewTree.findText(root, "WeChat")).performClick();
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", "wx-openid-a2-701");
        user.put("nickname", "Wei");
        user.put("headimgurl", "");
        ShareSDK.getPlatform(Wechat.NAME).deliverComplete(Platform.ACTION_USER_INFOR, user);
        // Both conditions must hold: the openid stored in the backend and a row reading "Bound".
        Await.until(() -> Backend.json("users").contains("wx-openid-a2-701")
                && ViewTree.findText(root, "Bound") != null);

        // A second tap on the now bound row opens a confirm dialog rather than signing in again.
        ViewTree.row(ViewTree.findText(root, "WeChat")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tvConfirm).performClick();
        // After the confirm, the openid must leave the users table and no row may still read
        // "Bound".
        Await.until(() -> !Backend.json("users").contains("wx-openid-a2-701")
                && ViewTree.findText(root, "Bound") == null);
        assertFalse(screen.isFinishing());
    }

    /** A WeChat sign-in that answers with something other than the user's info takes the loading dialog down. */
    @Test
    public void weChatAnswerWithoutUserInfoDismissesTheLoadingDialog() {
        AccountBindActivity screen = open("982000001");
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "WeChat") != null);

        ViewTree.row(ViewTree.findText(root, "WeChat")).performClick();
        // The latest dialog right after the tap is the loading dialog shown while the sign-in
        // runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("openid", "wx-openid-982000001");
        // ACTION_AUTHORIZING is an answer other than user info; the screen must dismiss the
        // loading dialog and bind nothing.
        ShareSDK.getPlatform(Wechat.NAME).deliverComplete(Platform.ACTION_AUTHORIZING, answer);
        // Lets pending replies finish, so the dialog and backend state checked below are final.
        Await.replies();
        assertFalse("the loading dialog is still showing", loading.isShowing());
        assertFalse(Backend.json("users").contains("wx-openid-982000001"));
    }

    /** Confirming the unbind on a bound Google row unbinds it in the backend (bind type 8) and the row shows it. */
    @Test
    public void googleIsUnboundAfterAConfirm() {
        String mobile = "982000002";
        // Creates the user with a Google id already stored, so the screen opens with a "Bound" row
        // to unbind.
        Backend.insertJson("users", "{\"mobile\": \"" + mobile + "\", \"user_nickname\": \"Nga\", \"avatar\": \"\","
                + " \"sex\": \"2\", \"balance\": \"0.00\", \"third\": {\"8\": \"google-id-982000002\"}}");
        AccountBindActivity screen = open(mobile);
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Bound") != null);

        ViewTree.row(ViewTree.findText(root, "Google")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Replies are flushed before the backend check, and the row label is then awaited on its
        // own.
        Await.replies();
        assertFalse("Google is still bound in the backend", Backend.json("users").contains("google-id-982000002"));
        Await.until(() -> ViewTree.findText(root, "Bound") == null);
        // Reads tvValue inside Google's row, the text that shows its bind state.
        TextView google = ViewTree.row(ViewTree.findText(root, "Google")).findViewById(R.id.tvValue);
        assertEquals("Not bound", google.getText().toString());
    }

    /** Logs the user in and opens the screen. */
    private static AccountBindActivity open(String mobile) {
        // PreferenceManager.init runs ahead of the UserUtil setters, as in the other tests.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        return Robolectric.buildActivity(AccountBindActivity.class).setup().get();
    }
}
