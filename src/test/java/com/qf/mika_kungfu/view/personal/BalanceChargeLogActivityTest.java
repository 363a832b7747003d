/*
 * Checks the balance log and the top-up screen against the test backend, signed in as a seeded
 * user. The log opens with a balance extra. The test waits until the server's records have drawn,
 * then checks the header, a debit and a credit row with their signs, and a record's time. The
 * intent from the top-up tap is reused to build the charge screen, so its balance extra has to
 * carry across. The charge screen then shows the server's amounts, and its confirm button only
 * raises a toast.
 */
package com.qf.mika_kungfu.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The balance log, newest first with its sign, then the top-up screen with the server's amounts. */
@RunWith(AppTestRunner.class)
public class BalanceChargeLogActivityTest {

    @Test
    public void theLogShowsTheRecordsAndTheTopUpScreenTheServersAmounts() {
        // Preferences are initialised before UserUtil stores anything. Token and user id both come
        // from the backend for one mobile, so every request runs as that seeded user.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("922000002"));
        UserUtil.getInstanse().setUserId(Backend.userId("922000002"));
        BalanceChargeLogActivity log = Robolectric.buildActivity(BalanceChargeLogActivity.class,
                new Intent().putExtra("balance", "80")).setup().get();
        View root = log.getWindow().getDecorView();
        // The rows load asynchronously, so nothing is checked until the text of one record is on
        // screen.
        Await.until(() -> ViewTree.findText(root, "Order payment") != null);
        assertEquals("80", log.tvBalance.getText().toString());
        assertNotNull(ViewTree.findText(root, "- 20"));
        assertNotNull(ViewTree.findText(root, "+ 100"));
        assertNotNull(ViewTree.findText(root, "2024-03-02 12:30:00"));

        // The tap starts nothing for real under Robolectric; the started intent is read back from
        // the shadow instead.
        log.tvToCharge.performClick();
        Intent next = shadowOf(log).getNextStartedActivity();
        assertEquals("80", next.getStringExtra("balance"));
        // Building the charge screen from the captured intent is what lets the balance extra be
        // checked on both sides of the hop.
        BalanceChargeActivity charge = Robolectric.buildActivity(BalanceChargeActivity.class, next).setup().get();
        View chargeRoot = charge.getWindow().getDecorView();
        // The amount options also come from the server, so the test waits for one before checking
        // another.
        Await.until(() -> ViewTree.findText(chargeRoot, "200") != null);
        assertNotNull(ViewTree.findText(chargeRoot, "50"));
        charge.findViewById(R.id.tvConfirm).performClick();
        // Confirming shows the "please contact" string from resources, and the test only checks
        // that toast.
        assertEquals(charge.getString(R.string.please_contact_recharge), ShadowToast.getTextOfLatestToast());
    }
}
