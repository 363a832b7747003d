/*
 * Tests LoginActivity from a cleared session. The SMS test agrees to the terms, asks for a code
 * and waits for the keypad dialog, then taps the issued code digit by digit. Login must finish the
 * screen, store the user id and a token. The WeChat test hands the ShareSDK Wechat platform a
 * completed user-info result, then expects a new user in the backend, a token, and
 * BindPhoneActivity opened with skip allowed. The last test shows that no code is sent and the
 * pager stays on the phone page until the terms are agreed.
 */
package com.qf.mika_kungfu.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.Backend;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Logging in with an SMS code as a person does: agree, phone, get code, six keypad taps. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    /**
     * Built in setUp after UserUtil is cleared, so every test starts logged out.
     */
    private LoginActivity screen;

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types the number into the phone-input fragment and taps its get-code button; the agreement
     * state decides what follows.
     */
    private void askCode(String mobile) {
        screen.loginInputPhoneFragment.etPhone.setText(mobile);
        screen.loginInputPhoneFragment.tvGetCode.performClick();
    }

    /** Taps one key of the keypad dialog: 1-9 are rows 0-8, 0 is row 10. */
    private static void tapKey(RecyclerView keys, char digit) {
        int d = digit - '0';
        keys.findViewHolderForAdapterPosition(d == 0 ? 10 : d - 1).itemView.performClick();
    }

    @Test
    public void theSmsCodeTypedOnTheKeypadLogsInAndClosesTheScreen() {
        String mobile = "9220001010";
        // rlWechat becoming visible is taken as the screen having finished its setup.
        Await.until(() -> screen.rlWechat.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.llAgree).performClick();
        askCode(mobile);

        // Waits both for the backend to issue the code and for the keypad dialog to be showing.
        Await.until(() -> Backend.smsCode(mobile) != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Page 1 of the view pager is the code-input page, and its phone text ends with the
        // number.
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertTrue(screen.loginInputCodeFragment.tvPhone.getText().toString().endsWith(mobile));
        Dialog keypad = ShadowDialog.getLatestDialog();
        RecyclerView keys = keypad.findViewById(R.id.recyclerView);
        // The RecyclerView must be measured and laid out by hand. Otherwise it has no view holders
        // and findViewHolderForAdapterPosition returns null.
        keys.measure(0, 0);
        keys.layout(0, 0, 1000, 1000);
        // Taps each digit of the issued code in order, which is what completes the login.
        for (char c : Backend.smsCode(mobile).toCharArray()) tapKey(keys, c);

        Await.until(screen::isFinishing);
        assertEquals(screen.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Backend.userId(mobile), UserUtil.getInstanse().getUserId());
        assertFalse(UserUtil.getInstanse().getToken().isEmpty());
    }

    @Test
    public void aNewWeChatUserIsLoggedInAndAskedToBindAPhone() {
        Await.until(() -> screen.rlWechat.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.llAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        screen.rlWechat.performClick();
        // Profile map in the shape of a WeChat user-info result; the openid is what the backend
        // stores for this user.
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", "wx-openid-a2-login");
        user.put("nickname", "Wei");
        user.put("headimgurl", "https://images.example/img/avatar.png");
        // Delivers a completed ACTION_USER_INFOR to the Wechat platform, standing in for the real
        // authorisation round trip.
        ShareSDK.getPlatform(Wechat.NAME).deliverComplete(Platform.ACTION_USER_INFOR, user);

        Await.until(screen::isFinishing);
        // The openid appearing in the users data shows that a new account was created for this
        // WeChat user.
        assertTrue(Backend.json("users").contains("wx-openid-a2-login"));
        assertFalse(UserUtil.getInstanse().getToken().isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The bind screen must be started with isShowSkip true, unlike the replace-number path.
        assertTrue(next.getBooleanExtra("isShowSkip", false));
    }

    @Test
    public void noCodeIsSentBeforeTheTermsAreAgreed() {
        // The terms were never agreed, so asking for a code must be stopped at once.
        String mobile = "9220001011";
        askCode(mobile);
        // The refusal shows the please_read_private_agree toast, no code exists for the number,
        // and the pager stays on page 0.
        assertEquals(screen.getString(R.string.please_read_private_agree), ShadowToast.getTextOfLatestToast());
        assertNull(Backend.smsCode(mobile));
        assertEquals(0, screen.viewPager.getCurrentItem());
    }
}
