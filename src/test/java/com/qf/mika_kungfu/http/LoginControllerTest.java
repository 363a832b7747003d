/*
 * Drives LoginController and PersonalController the way the app does: request an SMS code, log in
 * with it, then make a call that needs the stored token. Every test starts from a cleared UserUtil
 * and a fresh PhoneAreaActivity to use as the controllers' context. Reply records whichever
 * callback fires and waits for one of them.
 */
package com.qf.mika_kungfu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.donkingliang.imageselector.utils.MD5Utils;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.bean.LoginBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.SmsCodeBean;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Logging in with an SMS code through the real controllers against the backend replacement. */
@RunWith(AppTestRunner.class)
public class LoginControllerTest {
    /**
     * This one number is used both for requesting the code and for logging in, so that
     * Backend.smsCode and Backend.userId look up the same user.
     */
    static final String MOBILE = "912345678";

    /** What a callback received: the bean, or the failure text. */
    static class Reply<T> implements onCallBack<T> {
        /**
         * Only one of bean and fail is set per call. await stops as soon as either one is not
         * null.
         */
        T bean;
        String fail;

        @Override
        public void onSuccess(T t) {
            bean = t;
        }

        @Override
        public void onFail(String s) {
            fail = s;
        }

        Reply<T> await() {
            Await.until(() -> bean != null || fail != null);
            return this;
        }
    }

    private FragmentActivity screen;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Clearing the stored user means an empty token before login, which the wrong-code test
        // relies on.
        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
    }

    private void sendCode() {
        Reply<SmsCodeBean> sent = new Reply<>();
        new LoginController().getSms(1, MOBILE, "84", screen, sent);
        // Login needs a code to have been sent first, which is why each login test calls this
        // before logging in.
        assertNotNull(sent.await().bean);
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        sendCode();
        String right = Backend.smsCode(MOBILE);
        Reply<LoginBean> login = new Reply<>();
        // The code sent is always different from the right one: if the right code is "000000" it
        // sends "111111", and otherwise it sends "000000".
        new LoginController().login(MOBILE, right.equals("000000") ? "111111" : "000000", screen, login);
        assertEquals("Wrong verification code", login.await().fail);
        // A failed login must leave no token behind; UserUtil still returns the empty string set
        // by clear.
        assertEquals("", UserUtil.getInstanse().getToken());
    }

    @Test
    public void rightCodeGivesATokenThatLaterCallsCarry() {
        sendCode();
        Reply<LoginBean> login = new Reply<>();
        new LoginController().login(MOBILE, Backend.smsCode(MOBILE), screen, login);
        assertNotNull(login.await().bean);
        // The token comes from the first entry of the reply's info list. It must match the one
        // UserUtil saved, which proves the controller stores it on success.
        String token = login.bean.data.info.get(0).token;
        assertEquals(token, UserUtil.getInstanse().getToken());
        assertEquals(Backend.userId(MOBILE), UserUtil.getInstanse().getUserId());

        Reply<PersonalBean> me = new Reply<>();
        // getBaseInfo is given no credentials here, so the reply that comes back for MOBILE shows
        // it sent the token and user id that login stored.
        new PersonalController().getBaseInfo(screen, me);
        assertEquals(MOBILE, me.await().bean.data.info.get(0).mobile);
    }

    @Test
    public void aThirdPartySignInSignedAsTheAppDoesMakesAUserWithoutAPhone() {
        // The signature is an MD5 of the same openid and type pairs that are sent, with the key
        // appended.
        String sign = MD5Utils.md5("openid=wx-openid-1&type=2&" + "SIGN_KEY_PLACEHOLDER");
        Reply<LoginBean> forged = new Reply<>();
        // Appending "0" makes the signature differ from the one the server expects, so this call
        // must fail before the correctly signed one succeeds.
        new LoginController().loginByThird("wx-openid-1", 2, "Wei", "", sign + "0", screen, forged);
        assertNotNull(forged.await().fail);

        Reply<LoginBean> login = new Reply<>();
        new LoginController().loginByThird("wx-openid-1", 2, "Wei", "", sign, screen, login);
        assertEquals("", login.await().bean.data.info.get(0).mobile);
        assertEquals(login.bean.data.info.get(0).token, UserUtil.getInstanse().getToken());
    }
}
