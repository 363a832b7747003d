/*
 * Submits the newer form as a rider. Picking a type in the dialog shows its label in tvType and
 * enables the name field. Name, phone and the backend's SMS code are then entered and the form is
 * submitted, with the same success checks as the older form.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The newer application form: the picked type's state opens the form, then a code and the application. */
@RunWith(AppTestRunner.class)
public class StoreSettleInNewActivityTest {

    @Test
    public void aRiderApplicationIsSubmitted() {
        String mobile = "955000006";
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        StoreSettleInNewActivity screen = Robolectric.buildActivity(StoreSettleInNewActivity.class).setup().get();

        screen.tvType.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick(); // the first type, rider
        // Waits for the picked type's label; the name field is checked as enabled only after this.
        Await.until(() -> "骑手加盟".equals(screen.tvType.getText().toString()));
        assertTrue(screen.etName.isEnabled());

        screen.etName.setText("Vy");
        screen.etPhone.setText(mobile);
        // Get code is enabled once a name and a phone are filled.
        assertTrue(screen.tvGetCode.isEnabled());
        screen.tvGetCode.performClick();
        Await.until(() -> !screen.tvGetCode.isEnabled()); // the code is sent: the countdown runs
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.etCode.setText(Backend.smsCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        screen.tvSubmit.performClick();
        Await.until(screen::isFinishing);
        assertEquals(SubmitSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The rider, first in the picker, is stored as type "2" and starts at status "0", matched
        // as raw JSON text.
        assertTrue(Backend.json("merchant_enters").contains("\"type\":\"2\",\"name\":\"Vy\",\"mobile\":\"955000006\",\"status\":\"0\""));
    }
}
