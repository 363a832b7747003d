/*
 * Shows the personal tab fragment inside a bare FragmentActivity and checks what it draws and
 * where its entries lead. Each test clears the signed-in user, builds the host and registers it
 * with AppManager before the fragment is added. A signed-in user sees the server's greeting,
 * coupon count and balance, and the coupon entry opens the coupon list. The service entry opens a
 * chat only after an IM login. The merchant entry opens a web page, and a guest who taps an entry
 * is sent to login. Every started intent is read from the host's shadow.
 */
package com.qf.mika_kungfu.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.view.login.LoginActivity;
import com.qf.mika_kungfu.view.login.WebViewUrlActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The personal tab: the server's greeting, coupon count and balance; entries need a login. */
@RunWith(AppTestRunner.class)
public class PersonalNewFragmentTest {
    /**
     * The one host activity per test, so every started intent is found on its shadow.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Clearing the user first means a test that sets no token runs as a guest.
        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the main screen, a BaseActivity, is the current activity the POST requests look up
        AppManager.getAppManager().addActivity(host);
    }

    private PersonalNewFragment show() {
        PersonalNewFragment tab = new PersonalNewFragment();
        // commitNow attaches the fragment at once, so its views exist as soon as show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void aLoggedInUserSeesTheServersFiguresAndOpensCoupons() {
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000002"));
        UserUtil.getInstanse().setUserName("Minh");
        PersonalNewFragment tab = show();

        // The description view stays empty until the server replies, so any text in it means the
        // figures have arrived.
        Await.until(() -> tab.tvDesc.getText().length() > 0);
        // The greeting joins the prefix to the stored user name with no space after the comma.
        assertEquals("Hello,Minh", tab.tvName.getText().toString());
        assertEquals("Welcome back, have a nice day!", tab.tvDesc.getText().toString());
        assertEquals("1", tab.tvCouponNum.getText().toString());
        assertEquals("80", tab.tvBalance.getText().toString());

        tab.tvToCoupon.performClick();
        assertEquals(CouponActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServiceEntryOpensTheChatWithTheService() {
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000601"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000601"));
        // the app logs in to IM when the user logs in
        IMUtil.loginIM(host, "user" + Backend.userId("922000601"), "sig", new IMUtil.IMloginCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String message) {
            }
        });
        PersonalNewFragment tab = show();
        tab.llServer.performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        // The chat intent must name the chat activity, carry the service's fixed chatId and set
        // the platform-server flag to true.
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("iaNeIV0ey1t5YxWvr7f7KtCzE8QGpsul", chat.getStringExtra("chatId"));
        assertTrue(chat.getBooleanExtra("is_platform_server", false));
    }

    @Test
    public void theMerchantEntryOpensTheSignUpPage() {
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000602"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000602"));
        PersonalNewFragment tab = show();
        String entry = host.getString(R.string.merchant_entry);
        // The merchant entry is found by its resource string; the tap goes to its whole row, not
        // to the text view.
        Await.until(() -> ViewTree.findText(tab.getView(), entry) != null);
        ViewTree.row(ViewTree.findText(tab.getView(), entry)).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewUrlActivity.class.getName(), page.getComponent().getClassName());
        // Only the prefix of the url extra is checked.
        assertTrue(page.getStringExtra("url").startsWith("https://shop.example/"));
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        // With no token, the name view shows the "please login" string in place of a greeting.
        PersonalNewFragment tab = show();
        assertEquals(host.getString(R.string.please_login), tab.tvName.getText().toString());
        // The asset entry stands in for any entry that needs a login; for a guest, the started
        // intent is the login screen.
        tab.tvAssetList.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
