/*
 * Checks the reply rules that every controller shares, through the real NetWorkModel: a ret other
 * than 200 comes back as onFail with the server's message, a transport error comes back as a fixed
 * message, an unknown token opens a dialog instead of calling back, and a POST made while offline
 * only shows a toast. setUp points the static NetWorkLink.baseUrl at the test server, and tearDown
 * restores it.
 */
package com.qf.mika_kungfu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.SmsCodeBean;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
/** The reply rules every controller shares, through the real NetWorkModel against the backend replacement. */
@RunWith(AppTestRunner.class)
public class ReplyRulesTest {
    /**
     * baseUrl is static and shared by every test in the run, so its value is saved here and put
     * back after each test.
     */
    private final String baseUrl = NetWorkLink.baseUrl;
    private PhoneAreaActivity screen;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        NetWorkLink.baseUrl = "https://vn.app-server.example/api/";
        screen = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkLink.baseUrl = baseUrl;
    }

    @Test
    public void retOtherThan200GivesItsMessage() {
        LoginControllerTest.Reply<SmsCodeBean> sent = new LoginControllerTest.Reply<>();
        // An empty mobile number makes the server answer with a ret other than 200. The test
        // expects that message to mention "mobile".
        new LoginController().getSms(1, "", "84", screen, sent);
        // The failure text is passed as the assertion message, so a failing run shows what
        // actually came back.
        assertTrue(sent.await().fail, sent.fail.contains("mobile"));
    }

    @Test
    public void transportFailureGivesNetWorkModelsMessage() {
        // No API answers under this path, so the request fails in transport instead of receiving a
        // reply.
        NetWorkLink.baseUrl = "https://vn.app-server.example/nowhere/";
        LoginControllerTest.Reply<PersonalBean> reply = new LoginControllerTest.Reply<>();
        new PersonalController().getBaseInfo(screen, reply);
        // This text is NetWorkModel's own message for transport failures; it does not come from
        // the server.
        assertEquals("系统繁忙", reply.await().fail);
    }

    @Test
    public void aTokenTheServerDoesNotKnowOpensTheTokenDialogInsteadOfTheCallback() throws Exception {
        // The server does not know this token, which should make it refuse the call.
        UserUtil.getInstanse().setToken("forged");
        UserUtil.getInstanse().setUserId("1");
        LoginControllerTest.Reply<PersonalBean> reply = new LoginControllerTest.Reply<>();
        new PersonalController().getBaseInfo(screen, reply);
        // The dialog is posted to the main looper from the network reply, so the loop keeps idling
        // the looper until the dialog appears or 15 seconds of wall time pass. The sleep gives the
        // network thread time to work between idles.
        long end = System.currentTimeMillis() + 15000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Neither callback fires in this case: the dialog takes their place.
        assertNull(reply.bean);
        assertNull(reply.fail);
    }

    @Test
    public void offlineAPostOnlyToasts() {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts itself offline, so getToken gives up before it
        // sends anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginControllerTest.Reply<PersonalBean> reply = new LoginControllerTest.Reply<>();
        new PersonalController().getToken(screen, reply);
        // This idles two seconds of main-looper time so that a posted toast, or any late callback,
        // would run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        assertNull(reply.bean);
        assertNull(reply.fail);
    }
}
