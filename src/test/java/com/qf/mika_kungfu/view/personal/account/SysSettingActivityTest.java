/*
 * Checks the settings screen for four separate seeded mobiles, each signed in by the open helper.
 * Each test needs its own mobile, because deleting the account removes the user from the backend.
 * Destroy, logout and language each open a dialog that is driven through ShadowDialog. Deleting
 * the account and logging out both clear the stored token. The update check compares the installed
 * version name with the server's and shows the release notes.
 */
package com.qf.mika_kungfu.view.personal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.login.LoginActivity;
import com.qf.mika_kungfu.view.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/** Settings: deleting the account on the server, and logging out. */
@RunWith(AppTestRunner.class)
public class SysSettingActivityTest {

    /**
     * Preferences are set up, then the token and user id for this mobile, before the screen is
     * built.
     */
    private SysSettingActivity open(String mobile) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        return Robolectric.buildActivity(SysSettingActivity.class).setup().get();
    }

    /** Taps the dialog's button with this label. */
    private static void tapInLatestDialog(String label) {
        // Always works on the newest dialog, and fails at once if it is not showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The button is found by its label text, so the label passed in must match the dialog's
        // text exactly.
        ViewTree.findText(d.getWindow().getDecorView(), label).performClick();
    }

    @Test
    public void aDeletedAccountIsGoneFromTheServerAndTheApp() {
        SysSettingActivity screen = open("922000801");
        screen.findViewById(R.id.rlDestroy).performClick();
        tapInLatestDialog(screen.getString(R.string.confirm_destroy));
        // Both results must hold: the backend no longer maps the mobile to a user, and the token
        // stored in the app is empty.
        Await.until(() -> Backend.userId("922000801") == null && UserUtil.getInstanse().getToken().isEmpty());
        // A fresh dialog follows the deletion, and its message must be the success string.
        Await.until(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.account_destroy_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void aNewerServerVersionOffersTheUpdate() {
        SysSettingActivity screen = open("922000803");
        PackageInfo installed = shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName());
        // The installed version name is lowered through the package manager's shadow, so the
        // server's version counts as newer.
        installed.versionName = "0.9.0";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        screen.findViewById(R.id.rlUpdata).performClick();
        // The wait needs a dialog that has a description view, not just any dialog, so an earlier
        // dialog without one cannot end the wait.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc) != null);
        assertEquals("Bug fixes and smaller improvements.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void choosingVietnameseRestartsTheAppInIt() {
        SysSettingActivity screen = open("922000804");
        screen.findViewById(R.id.rlLanguage).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPickerView) picker.findViewById(R.id.picker)).smoothScrollToValue(1, true); // the swipe
        picker.findViewById(R.id.tvConfirm).performClick();

        // Confirming stores language code 3, then restarts through the splash screen and finishes
        // settings.
        assertEquals(3, UserUtil.getInstanse().getDefLanguage());
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loggingOutClearsTheTokenAndOpensTheLogin() {
        SysSettingActivity screen = open("922000802");
        screen.findViewById(R.id.rlLogout).performClick();
        tapInLatestDialog(screen.getString(R.string.confirm_logout));
        // Finishing the screen marks that the logout has completed; after it the token is empty
        // and the login screen is the started intent.
        Await.until(screen::isFinishing);
        assertTrue(UserUtil.getInstanse().getToken().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
